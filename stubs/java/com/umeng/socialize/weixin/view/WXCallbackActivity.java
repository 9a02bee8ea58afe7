// Stand-in for Umeng Share's com.umeng.socialize.weixin.view.WXCallbackActivity, the screen the
// WeChat client opens to hand back a share or sign-in result. No WeChat client exists here (the share
// and sign-in stand-ins answer their listeners directly), so no result arrives through it: the screen
// closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
