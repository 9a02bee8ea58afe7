// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity.mine.complete;

import java.util.HashMap;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.playenum.SexType;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public abstract class BaseCompleteActivity extends BaseToolbarActivity {
    RoundAngleImageView ivHead;
    protected String mAvatarPath = "";
    UserInformationBean shownInfo;

    @Override
    protected void bindLayout() {
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.include_toolbar, root, true);
        ivHead = new RoundAngleImageView(this);
        root.addView(ivHead);
        setContentView(root);
    }

    protected void addFragment(UserInformationBean userInformationBean) {
        shownInfo = userInformationBean;
    }

    protected abstract boolean checkAvatar();

    protected abstract CompleteCallback completeLogic();

    protected abstract CompleteAddModel completeAddModel();

    interface CompleteCallback {
        void onSuccess(SexType sex);
    }

    interface CompleteAddModel {
        void onSuccess(HashMap<String, String> params);
    }
}
