/*
 * Shows which QQ and WeChat accounts are bound to the signed-in user and lets the user bind either
 * one. getData fetches account info into userInformation, and refshData redraws the phone row and
 * both bind buttons from it. Tapping a bind button starts that platform's authorization. QQ
 * results come back through onActivityResult into loginListener, then initOpenidAndToken and
 * updateUserInfo; WeChat results come back through a UMAuthListener. Both paths end in bind, which
 * posts the platform letter and its openid to reverseBind and then calls getData again, so the
 * buttons show the new state.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ChangePhoneNumberActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.LoginCompleteBean;
import cn.evnomex.yuepai.bean.UserIDBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.BindType;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting_account_bindingActivity extends BaseToolbarActivity {

    /**
     * 账户绑定
     */

    @BindView(cn.evnomex.madou.R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.tb)
    RelativeLayout lauo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phone_text)
    TextView phone_text;
    @BindView(R.id.bind_wx_btn)
    QMUIRoundButton bind_wx_btn;
    @BindView(R.id.iv_round_image_qq)
    RoundAngleImageView iv_round_image_qq;
    @BindView(R.id.iv_round_image_wx)
    RoundAngleImageView iv_round_image_wx;
    @BindView(R.id.bind_qq_btn)
    QMUIRoundButton bind_qq_btn;

    //qq登录
    Tencent mTencent;//qq登录实例
    UserInfo mInfo;//QQ用户信息
    LoginCompleteBean loginBean = new LoginCompleteBean();//登录用户信息实体
    /**
     * Null until the first accountInfo call succeeds; refshData and bind both read it, so they
     * depend on getData having completed.
     */
    UserInformationBean userInformation;
    String mFlag = "";

    public static void action(Context context) {
        context.startActivity(new Intent(context, Setting_account_bindingActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_setting_account_binding);
    }

    @Override
    protected void init() {
        showToolBar(true);
        tvTitle.setText("帐号绑定");

        // The status bar is made translucent before StatusBarUtil pads the toolbar layout and the
        // layout gets its own background color.
        QMUIStatusBarHelper.translucent(this);
        StatusBarUtil.setPaddingSmart(mContext, lauo);
        lauo.setBackgroundColor(getResources().getColor(R.color.color_FFC004));


        // Loads account info at once, so the bind buttons reflect the server's state rather than
        // the layout defaults.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The request is tagged with from=mine, and the same call is repeated after each
        // successful bind to refresh the screen.
        map.put("from", "mine");
        requestFactory.accountInfo(map, new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean userInformationBean) {
                // Stored before refshData runs, because refshData and every later bind call read
                // the phone from this field.
                userInformation = userInformationBean;
                refshData();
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

    private void refshData() {
        // Keeps the first three and last five characters with three asterisks between them, so
        // 13812345678 becomes 138***45678. The phone needs at least five characters, or substring
        // throws.
        String phone = userInformation.getPhone().substring(0, 3) + "***" + userInformation.getPhone().substring(userInformation.getPhone().length() - 5, userInformation.getPhone().length());
        phone_text.setText(phone);


        // bindStr carries one letter per bound platform, with w for WeChat and q for QQ as in
        // bind. For example, bindStr "q" marks QQ as bound and leaves the WeChat row bindable.
        boolean bindwx = userInformation.getBindStr().contains("w");
        boolean bindqq = userInformation.getBindStr().contains("q");
        boolean bindphone_ = userInformation.getBindStr().contains("y");


        // A bound WeChat account shows bind_wx_n, text and stroke in color_666666, the bind_dui
        // drawable and a disabled button, so it cannot be bound twice. An unbound one shows
        // bind_wx_h, color_ffffc004, bind_jia and an enabled button.
        Glide.with(mContext).load(bindwx ? R.drawable.bind_wx_n : R.drawable.bind_wx_h).into(iv_round_image_wx);
        bind_wx_btn.setText(bindwx ? "已绑定" : "  绑定");
        bind_wx_btn.setTextColor(bindwx ? getResources().getColor(R.color.color_666666) : getResources().getColor(R.color.color_ffffc004));
        bind_wx_btn.setCompoundDrawablesWithIntrinsicBounds(bindwx ? getResources().getDrawable(R.drawable.bind_dui) : getResources().getDrawable(R.drawable.bind_jia), null, null, null);
        bind_wx_btn.setEnabled(!bindwx);
        ((QMUIRoundButtonDrawable) bind_wx_btn.getBackground()).setStroke(1, bindwx ? getResources().getColor(R.color.color_666666) : getResources().getColor(R.color.color_ffffc004));


        // The same rules as the WeChat row, applied to the QQ icon and button.
        Glide.with(mContext).load(bindqq ? R.drawable.bind_qq_n : R.drawable.bind_qq_h).into(iv_round_image_qq);
        bind_qq_btn.setTextColor(bindqq ? getResources().getColor(R.color.color_666666) : getResources().getColor(R.color.color_ffffc004));
        bind_qq_btn.setText(bindqq ? "已绑定" : "  绑定");
        bind_qq_btn.setEnabled(!bindqq);
        bind_qq_btn.setCompoundDrawablesWithIntrinsicBounds(bindqq ? getResources().getDrawable(R.drawable.bind_dui) : getResources().getDrawable(R.drawable.bind_jia), null, null, null);
        ((QMUIRoundButtonDrawable) bind_qq_btn.getBackground()).setStroke(1, bindqq ? getResources().getColor(R.color.color_666666) : getResources().getColor(R.color.color_ffffc004));
    }

    @OnClick({cn.evnomex.madou.R.id.ib_left, R.id.bind_qq_btn, R.id.bind_wx_btn, R.id.rl_binding_status_phone})
    public void onViewClicked(View view) {
        // The back button closes the screen. The phone row opens ChangePhoneNumberActivity and
        // also finishes this activity, so going back from there does not return here.
        switch (view.getId()) {
            case cn.evnomex.madou.R.id.ib_left:
                finish();
                break;
            case R.id.bind_qq_btn:
                qqLogin();
                break;
            case R.id.bind_wx_btn:
                wechatLogin();
                break;
            case R.id.rl_binding_status_phone: {
                startActivity(new Intent(mContext, ChangePhoneNumberActivity.class));
                finish();
            }

            break;
        }
    }

    //===============================================================qq登录
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Reached through Tencent.onActivityResultData in onActivityResult. A null response
            // and one that fails to parse as JSON both end with the same failure toast.
            if (null == response) {
                toast("返回为空,登录失败");
                return;
            }
            JSONObject jsonResponse = null;
            try {
                jsonResponse = new JSONObject(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null == jsonResponse) {
                toast("返回为空,登录失败");
                return;
            }
            log(jsonResponse.toString());

            // Tokens must be set on mTencent before updateUserInfo runs, because it only proceeds
            // when the session is valid.
            initOpenidAndToken(jsonResponse);
            updateUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("onError+", "onError");
        }

        @Override
        public void onCancel() {
            toast("取消登录");
        }
    };
    //===============================================================qq登录

    private void qqLogin() {
        // Login only starts when the new instance's session is not already valid, and its result
        // arrives through onActivityResult rather than as a return value.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        if (!mTencent.isSessionValid()) {
            mTencent.login(mContext, "all", loginListener);
        }
        // Recorded as soon as the QQ flow starts, before any login result comes back.
        loginBean.setBindType(BindType.QQ);
    }

    /**
     * Reads access_token, expires_in and openid from the login response. The session and loginBean
     * change only when all three are non-empty; a missing key throws JSONException, which is
     * caught here, so nothing is set.
     */
    void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                loginBean.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private void updateUserInfo() {
        if (mTencent.isSessionValid()) {
            // Runs only with a valid session, as set up by initOpenidAndToken; otherwise no
            // profile request is made and no bind happens.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(final Object response) {
                    // Gson serializes the response object field by field, so its values end up
                    // under a nameValuePairs member, which is read out below.
                    String s = new Gson().toJson(response);
                    try {
                        JSONObject obj = new JSONObject(s);
                        JSONObject json_result = (JSONObject) obj.get("nameValuePairs");
                        if (json_result.has("nickname")) {
                            loginBean.setNickname(json_result.getString("nickname"));
                        }
                        if (json_result.has("gender")) {
                            // Only 男 and 女 map to MALE and FEMALE; any other value leaves the
                            // bean's gender unchanged.
                            if (json_result.getString("gender").equals("男")) {
                                loginBean.setGender(BaseActivity.MALE);
                            } else if (json_result.getString("gender").equals("女")) {
                                loginBean.setGender(BaseActivity.FEMALE);
                            }
                        }

                        if (json_result.has("figureurl_qq_2")) {
                            loginBean.setUrl(json_result.getString("figureurl_qq_2"));
                        }
                        // Binding happens only after the profile fetch succeeds, with the
                        // session's openid as the bind value; a JSONException thrown above skips
                        // it.
                        bind("q", mTencent.getOpenId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(UiError e) {
                }
            });
        }
    }

    private void bind(String q, String accessToken) {
        Map<String, String> map = new HashMap<>();
        // Reads the phone from userInformation, so getData must have succeeded before any bind.
        map.put("phone", userInformation.getPhone());
        map.put("bindType", q);//w:微信 q:qq
        map.put("bindValue", accessToken);
        requestFactory.reverseBind(map, new ProgressSubscriber<>(new OnResponseListener<UserIDBean>() {
            @Override
            public void onSuccess(UserIDBean userIDBean) {
                // The returned user id is saved under user_id in SPUtils. getData then reloads
                // account info, so refshData turns the newly bound button to its bound state.
                SPUtils.put("user_id", userIDBean.getUserId());
                getData();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login, 10102: QQ app bar
        if (requestCode == 11101 || requestCode == 10102) {
            // loginListener is handed to the SDK so the QQ login result reaches its onComplete.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI, which receives the WeChat authorization
        // started in wechatLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //================================================微信登录
    private void wechatLogin() {
        loginBean.setBindType(BindType.WECHAT);
        // Requests the WeChat profile; onActivityResult forwards activity results to UMShareAPI
        // for this call.
        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                // An empty map skips binding entirely. Otherwise openid, name and iconurl fill
                // loginBean, and the openid is sent as the bind value with type w.
                if (!map.isEmpty()) {
                    loginBean.setOpenId(map.get("openid"));
                    loginBean.setNickname(map.get("name"));
                    loginBean.setUrl(map.get("iconurl"));
                    String gender = map.get("gender");
                    if (gender.equals("男")) {
                        loginBean.setGender(BaseActivity.MALE);
                    } else if (gender.equals("女")) {
                        loginBean.setGender(BaseActivity.FEMALE);
                    }
                    bind("w", map.get("openid"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                toast("出错了");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                toast("取消登陆");
            }
        });
    }
//==================================================微信登录

}
