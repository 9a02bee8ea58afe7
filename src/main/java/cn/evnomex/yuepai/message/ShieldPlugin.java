/*
 * Adds a block and unblock button to the chat extension panel for the conversation's target.
 * obtainTitle reads a stored flag to pick the label and to set inBlack. onClick uses that field to
 * decide whether to add the target to the RongIM blacklist or remove it. On success it flips the
 * field, writes the flag back, shows a toast and posts an "inBlack" event on EventBus.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.fragment.ConversationFragmentEx;
import cn.evnomex.yuepai.util.SPUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义更多功能 屏蔽、取消屏蔽
 */
public class ShieldPlugin implements IPluginModule {

    /**
     * Holds the state last read in obtainTitle or written by a successful click; onClick needs
     * obtainTitle to have run first for it to match the stored flag.
     */
    private boolean inBlack = false;

    private String title = "屏蔽";


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_shield);
    }

    @Override
    public String obtainTitle(Context context) {
        // The stored key is one global entry, not one per target.
        inBlack = (boolean) SPUtils.get("inBlack", false);
        if (inBlack) {
            title = "已屏蔽";
        } else {
            title = "屏蔽";
        }
        return title;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The panel's fragment must be a ConversationFragmentEx; any other fragment makes this
        // cast throw.
        String targetId = ((ConversationFragmentEx) currentFragment).getmTargetId();
        if (inBlack) {
            RongIM.getInstance().removeFromBlacklist(targetId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    inBlack = false;
                    title = "已取消屏蔽";
                    Toast.makeText(PaiApplication.getInstance(), title, Toast.LENGTH_SHORT).show();
                    SPUtils.put("inBlack", false);
                    EventBus.getDefault().post(EventMessage.getInstance("inBlack"));
                }

                // Errors leave the field, the stored flag and the label unchanged, and the user
                // sees no message.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            RongIM.getInstance().addToBlacklist(targetId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    inBlack = true;
                    title = "已屏蔽";
                    Toast.makeText(PaiApplication.getInstance(), title, Toast.LENGTH_SHORT).show();
                    SPUtils.put("inBlack", true);
                    EventBus.getDefault().post(EventMessage.getInstance("inBlack"));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
