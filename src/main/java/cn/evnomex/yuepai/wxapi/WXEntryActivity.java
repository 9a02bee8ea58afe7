/*
 * Declares no members; all its behavior comes from the inherited WXCallbackActivity.
 */
package cn.evnomex.yuepai.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
