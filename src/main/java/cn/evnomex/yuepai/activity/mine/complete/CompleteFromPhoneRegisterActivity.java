/*
 * Completes the user's profile after a phone sign-up, on top of the shared completion screen in
 * BaseCompleteActivity. On start it fetches the account with from=mine and hands the result to
 * addFragment. When completion succeeds, the callback from completeLogic picks the next screen
 * from PaiApplication.identity and then closes this one. There is no add-model step here, and the
 * avatar must be both shown and uploaded before the check passes.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.SexType;

import java.util.HashMap;

public class CompleteFromPhoneRegisterActivity extends BaseCompleteActivity {

    public CompleteFromPhoneRegisterActivity() {
    }

    /**
     * Starts the screen with a bare intent; it carries no extras because everything it needs is
     * fetched from the server in init.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, CompleteFromPhoneRegisterActivity.class));
    }

    @Override
    protected void init() {
        // Base setup runs before this screen hides the left header button and starts the account
        // request.
        super.init();
        mIbLeft.setVisibility(View.GONE);
        getData();
    }

    @Override
    protected CompleteCallback completeLogic() {
        // Routes on PaiApplication.identity. For example, "2" opens ModelApplyAdmissionActivity
        // with entrance=true, "1" opens InvitationActivity and "3" opens ApplyMangerActivity. Any
        // other value opens nothing.
        return new CompleteCallback() {
            @Override
            public void onSuccess(SexType sex) {
                if (PaiApplication.identity.equals("2")) {
                    Intent intent = new Intent(mContext, ModelApplyAdmissionActivity.class);
                    intent.putExtra("entrance", true);
                    startActivity(intent);
                } else if (PaiApplication.identity.equals("1")) {
                    startActivity(new Intent(CompleteFromPhoneRegisterActivity.this, InvitationActivity.class));
                }else if (PaiApplication.identity.equals("3")) {
                    Intent intent = new Intent(mContext, ApplyMangerActivity.class);
                    startActivity(intent);
                }
                // Runs after every branch, including an unmatched identity, so this screen always
                // closes once completion succeeds.
                finish();
            }
        };
    }

    @Override
    protected CompleteAddModel completeAddModel() {
        // Returning null means this flow supplies no add-model callback.
        return null;
    }

    @Override
    protected boolean checkAvatar() {
        // The drawable is checked first. If an image is shown but mAvatarPath is still empty, the
        // second toast asks the user to pick the avatar again.
        if (ivHead.getDrawable() == null) {
            toast("请上传头像");
            return false;
        } else if (empty(mAvatarPath)) {
            toast("上传失败，请重新选择头像上传");
            return false;
        }
        return true;
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        ProgressSubscriber<UserInformationBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean data) {
                // The fetched profile is passed to addFragment so the form starts from the stored
                // account data.
                addFragment(data);
            }

            @Override
            public void onError(int code, String error) {
                toast(error);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true);
        // The account request runs through a ProgressSubscriber built with mContext and true.
        // Failures are only toasted, and a cancel does nothing.
        requestFactory.accountInfo(params, subscriber);
    }

}
