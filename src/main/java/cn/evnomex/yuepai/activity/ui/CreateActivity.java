package cn.evnomex.yuepai.activity.ui;

import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

/**
 * Publish entry opened by the feed's publish button (for result 10086) and the bottom bar's add
 * button: works go to CreatePicActivity; invitations go to SendInviteActivity, which serves the
 * photographer (identity 1, style cards) and the model (identity 2, own photos). Both openers
 * gate it first: logged in, and a model verified.
 */
public class CreateActivity extends BaseToolbarActivity {

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_create);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("发布");
        // Identity is read once when the screen opens; a later change does not reach the invite
        // button.
        final String identity = PaiApplication.identity;
        findViewById(R.id.tv_works).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePicActivity.action(mContext, "");
                // Finishing removes this chooser, so going back from the editor skips it.
                finish();
            }
        });
        View invite = findViewById(R.id.tv_invite);
        // Only identity "1" or "2" may send an invitation; any other value, null included, hides
        // the button. Calling equals on the literal keeps a null identity from throwing.
        if ("1".equals(identity) || "2".equals(identity)) {
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendInviteActivity.action(mContext, identity);
                    finish();
                }
            });
        } else {
            invite.setVisibility(View.GONE);
        }
    }
}
