/*
 * Profile-completion screen opened from the mine page. init runs the base setup, then requests
 * account info with from=mine. On success it passes the returned profile to addFragment and loads
 * its avatar into ivHead. Submission is allowed only when ivHead holds a drawable.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;

import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * Function:我的页面完善用户信息
 */
public class CompleteFromMineActivity extends BaseCompleteActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, CompleteFromMineActivity.class));
    }

    @Override
    protected void init() {
        super.init();
        getData();
    }

    @Override
    protected boolean checkAvatar() {
        if (ivHead.getDrawable() == null) {
            toast("请上传头像");
            return false;
        }
        return true;
    }

    @Override
    protected CompleteCallback completeLogic() {
        return null;
    }

    private void getData() {
        final HashMap<String, String> maps = new HashMap<>();
        maps.put("from", "mine");
        // addFragment receives the server profile only on success; on error only the message is
        // toasted.
        requestFactory.accountInfo(maps, new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean response) {
                addFragment(response);
                Glide.with(mContext).load(response.getAvatar()).into(ivHead);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    @Override
    protected CompleteAddModel completeAddModel() {
        return null;
    }

}
