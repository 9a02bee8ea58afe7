/*
 * Completes the profile of a user who signed up through a third-party login, using a
 * LoginCompleteBean passed in the intent. When the bean has an avatar URL, the image is downloaded
 * on the io scheduler, written to a file by FileUtil and passed to saveImage. At the same time,
 * Glide shows the same URL in ivHead. The form is seeded with a UserInformationBean that carries
 * only the nickname and the avatar URL. Completion routing and the avatar check work as in the
 * phone sign-up flow.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.bean.LoginCompleteBean;
import cn.evnomex.yuepai.bean.MineCustomBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.playenum.SexType;
import cn.evnomex.yuepai.util.FileUtil;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CompleteFromThirdPartyRegisterActivity extends BaseCompleteActivity {

    public CompleteFromThirdPartyRegisterActivity() {
    }

    /**
     * A null bean is simply not put into the intent, so the "bean" extra is absent.
     */
    public static void action(Context context, LoginCompleteBean data) {
        Intent intent = new Intent(context, CompleteFromThirdPartyRegisterActivity.class);
        if (data != null) {
            intent.putExtra("bean", data);
        }
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        mIbLeft.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Reads back the bean that action stored under "bean".
        LoginCompleteBean data = (LoginCompleteBean) intent.getSerializableExtra("bean");
        if (!TextUtils.isEmpty(data.getUrl())) { //下载第三方头像并保存到本地
            // observeOn(Schedulers.io()) delivers the URL on an io thread. This keeps the blocking
            // download in loadImageFromNetwork off the calling thread.
            Observable.just(data.getUrl()).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // If the download fails, loadImageFromNetwork returns null, and that result is
                    // handed on to FileUtil.saveImage as is.
                    String imagePath = FileUtil.saveImage(mContext, loadImageFromNetwork(s));
                    saveImage(imagePath);
                }
            });
        }
        // Glide loads the URL directly, so the header shows the avatar without waiting for the
        // local copy to be saved.
        Glide.with(mContext).load(data.getUrl()).into(ivHead);
        // Only the second argument (nickname) and the eighth (avatar URL) carry data. Every other
        // string is empty, the list is a new empty ArrayList, and MineCustomBean is all empty
        // strings.
        UserInformationBean sos = new UserInformationBean("", data.getNickname(), "", "", "", "", "", data.getUrl(), "", "", "", "", "", "", "", "", "", "", "", "", new ArrayList<>(), "", "", "", "", "", "", "", "", new MineCustomBean("", "", "", "", "", "", ""));
        addFragment(sos);
    }

    @Override
    protected CompleteCallback completeLogic() {
        return new CompleteCallback() {
            @Override
            public void onSuccess(SexType sex) {
                // Same routing as the phone flow: "2" leads to model admission with entrance=true,
                // "1" to invitation and "3" to ApplyMangerActivity.
                if (PaiApplication.identity.equals("2")) {
                    Intent intent = new Intent(mContext, ModelApplyAdmissionActivity.class);
                    intent.putExtra("entrance", true);
                    startActivity(intent);
                } else if (PaiApplication.identity.equals("1")) {
                    startActivity(new Intent(CompleteFromThirdPartyRegisterActivity.this, InvitationActivity.class));
                }else if (PaiApplication.identity.equals("3")) {
                    Intent intent = new Intent(mContext, ApplyMangerActivity.class);
                    startActivity(intent);
                }
                // Closes the screen whether or not any identity branch matched.
                finish();
            }
        };
    }

    @Override
    protected CompleteAddModel completeAddModel() {
        return null;
    }

    @Override
    protected boolean checkAvatar() {
        // Both checks must pass: an image must be in ivHead and mAvatarPath must be non-empty,
        // which saveImage is expected to provide after the download.
        if (ivHead.getDrawable() == null) {
            toast("请上传头像");
            return false;
        } else if (empty(mAvatarPath)) {
            toast("上传失败，请重新选择头像上传");
            return false;
        }
        return true;
    }

    /**
     * Opens the URL's stream and decodes it with Drawable.createFromStream, using "image.jpg" as
     * the source name. On IOException the stack trace is printed and null is returned.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

}
