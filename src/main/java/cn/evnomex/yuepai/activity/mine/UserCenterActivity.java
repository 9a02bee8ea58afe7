/*
 * Activity whose init and layout hooks are empty; action starts it from any Context and passes the
 * given targetId string as the "targetId" extra.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;

import cn.evnomex.yuepai.activity.base.BaseActivity;

//个人中心
public class UserCenterActivity extends BaseActivity {

    @Override
    protected void init() {
    }

    @Override
    protected void bindLayout() {
    }

    public static void action(Context mContext, String targetId) {
        Intent intent = new Intent(mContext, UserCenterActivity.class);
        intent.putExtra("targetId", targetId);
        mContext.startActivity(intent);
    }
}
