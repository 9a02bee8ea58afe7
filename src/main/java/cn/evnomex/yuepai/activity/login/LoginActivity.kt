/*
 * Signs a user in either with a phone number and password or through QQ or WeChat authorization,
 * and sends the result to the server login call. The phone path checks the two input fields and
 * posts bindType, bindValue and passWord. The third-party paths first fill the shared loginBean
 * with openId, nickname, gender and avatar from the platform, and then thirdPartLogin posts
 * bindType, bindValue and an optional unionId. The server's answer either opens
 * BindPhoneNumberActivity with the collected bean or ends in loginSuccess. onActivityResult must
 * forward results to both SDKs, or their login callbacks never fire.
 */
package cn.evnomex.yuepai.activity.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseActivity
import cn.evnomex.yuepai.activity.main.NavigationActivity
import cn.evnomex.yuepai.activity.mine.BindPhoneNumberActivity
import cn.evnomex.yuepai.activity.ui.AndroidBug5497Workaround
import cn.evnomex.yuepai.bean.LoginCompleteBean
import cn.evnomex.yuepai.bean.LoginSuccessBean
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.playenum.BindType
import cn.evnomex.yuepai.util.BusProvider
import cn.evnomex.yuepai.util.LocationManager
import cn.evnomex.yuepai.util.PlayUtil
import cn.evnomex.yuepai.util.SPUtils
import cn.evnomex.yuepai.widget.ClearEditText
import cn.evnomex.yuepai.widget.HidePasEditText
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class LoginActivity : BaseActivity() {

    val TELEPHONE_NUMBER_ERROR = "请输入正确的手机号码"
    val INPUT_PASSWORD_ERROR = "请输入密码"
    val INPUT_PASSWORD_ERROR_LENG = "请输入正确密码"

    val LOGIN = "登录"
    /**
     * Shared by all the asynchronous callbacks. Each third-party path sets bindType here before
     * its fields are filled, and thirdPartLogin reads it, so the platform tapped last decides the
     * bindType that is sent.
     */
    var loginBean = LoginCompleteBean()
    lateinit var mTencent: Tencent
    lateinit var mInfo: UserInfo

    /**
     * QQ is the default bindType until a login button changes it.
     */
    init {
        loginBean.bindType = BindType.QQ
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_login)
    }

    override fun init() {
        QMUIStatusBarHelper.setStatusBarLightMode(mContext as Activity?)
        AndroidBug5497Workaround.assistActivity(this as Activity)
        findViewById<ImageButton>(R.id.ib_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_fog).setOnClickListener {
            startActivity(Intent(mContext, FindPasswordActivity::class.java))
            finish()
        }
        findViewById<ImageButton>(R.id.ib_QQ_sign).setOnClickListener {
            qqLogin()
        }
        findViewById<ImageButton>(R.id.ib_wechat_sign).setOnClickListener {
            wechatLogin()
        }
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            telephoneLogin()
        }
    }

    /**
     * Checks run in order: phone format, then a non-empty password, then a password length of at
     * least 7. The first failure shows a toast and returns without a network call, so a
     * 6-character password shows INPUT_PASSWORD_ERROR_LENG.
     */
    fun telephoneLogin() {
        val loginEtPhone = findViewById<ClearEditText>(R.id.login_et_phone)
        if (!PlayUtil.isMobileNO(loginEtPhone.text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        val loginEtPassword = findViewById<HidePasEditText>(R.id.login_et_password)
        if (empty(loginEtPassword.text.toString())) {
            toast(INPUT_PASSWORD_ERROR)
            return
        }
        val loginEtPassword2 = findViewById<HidePasEditText>(R.id.login_et_password)
        if(loginEtPassword2.text.toString().length < 7){
            toast(INPUT_PASSWORD_ERROR_LENG)
            return
        }

        // Uses the same login endpoint as thirdPartLogin, with bindType TELEPHONE and the phone
        // number as bindValue.
        val loginParams = HashMap<String,String>()
        loginParams["bindType"] = BindType.TELEPHONE.type
        val loginEtPhone2 = findViewById<ClearEditText>(R.id.login_et_phone)
        loginParams["bindValue"] = loginEtPhone2.text.toString()
        val loginEtPassword3 = findViewById<HidePasEditText>(R.id.login_et_password)
        loginParams["passWord"] = loginEtPassword3.text.toString()

        // Every callback calls dismissDialog, so the progress dialog closes on success, error or
        // cancel.
        requestFactory.login(loginParams,
                ProgressSubscriber(object : OnResponseListener<UserIDBean> {
                    override fun onSuccess(t: UserIDBean) {
                        dismissDialog()
                        loginSuccess(t)

                    }

                    override fun onError(code: Int, message: String?) {
                        dismissDialog()
                        toast(message)
                    }

                    override fun onCancel() {
                        dismissDialog()
                    }
                }, mContext, true)
        )
    }

    /**
     * bindType is set before the platform request, so thirdPartLogin later sends WECHAT.
     */
    private fun wechatLogin() {
        loginBean.bindType = BindType.WECHAT
        UMShareAPI.get(mContext).getPlatformInfo(
                this as Activity,
                SHARE_MEDIA.WEIXIN,
                object : UMAuthListener {
                    override fun onComplete(media: SHARE_MEDIA?, action: Int, information: MutableMap<String, String>) {
                        // An empty map is ignored without any message. A non-empty map must hold
                        // all five keys read below, or the !! operator throws a
                        // NullPointerException.
                        if(!information.isEmpty()){
                            loginBean.openId = information["openid"]!!
                            loginBean.nickname = information["name"]!!
                            loginBean.unionid = information["unionid"]!!
                            loginBean.url = information["iconurl"]!!
                            // "男" maps to MALE and "女" maps to FEMALE; any other value leaves the
                            // previous gender unchanged.
                            when (information["gender"]!!) {
                                "男" -> {
                                    loginBean.gender = MALE
                                }
                                "女" -> {
                                    loginBean.gender = FEMALE
                                }
                            }
                            thirdPartLogin()
                        }
                    }

                    override fun onCancel(media: SHARE_MEDIA?, action: Int) {
                        toast("取消登录")
                    }

                    override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        toast("登录出错")
                    }

                    override fun onStart(media: SHARE_MEDIA?) {

                    }
                }
        )
    }

    /**
     * Kept as a field because the same listener is passed to mTencent.login and also to
     * Tencent.onActivityResultData in onActivityResult.
     */
    var loginListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            if (null == response) {
                toast("返回为空,登录失败")
                return
            }
            // The response is cast to JSONObject; an empty object is treated like a null response.
            val obj = (response as JSONObject)
            if (obj.length() == 0) {
                toast("返回为空,登录失败")
                return
            }
            // The token and openid must be set first, because updateUserInfo checks isSessionValid
            // before it asks for the profile.
            initOpenidAndToken(obj)
            updateUserInfo()
        }

        override fun onCancel() {
            this@LoginActivity.toast("取消登录")
        }

        override fun onError(e: UiError) {
        }
    }

    private fun qqLogin() {
        // A new instance is created on each tap. mTencent is lateinit, so initOpenidAndToken and
        // updateUserInfo may only run after qqLogin.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", WeakReference(this).get())
        mTencent.login(WeakReference(this).get(), "all", loginListener)
        // The login result arrives later through the listener, so bindType is already QQ when
        // thirdPartLogin runs.
        loginBean.bindType = BindType.QQ
    }

    /**
     * getString throws JSONException when a key is missing. The catch discards it and leaves
     * mTencent and loginBean unchanged.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            //1. 获得token
            val access_token = jsonObject.getString("access_token")
            //2. 获得失效剩余时间
            val expires_in = jsonObject.getString("expires_in")
            //3. 获得用户身份的唯一标识
            val openid = jsonObject.getString("openid")
            //4. 判断其有效性
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                    && !TextUtils.isEmpty(openid)) {
                //5. 设置相关的参数
                mTencent.setAccessToken(access_token, expires_in)
                mTencent.openId = openid
                loginBean.openId = openid
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When the session is not valid, nothing happens at all, so no server login is made.
     */
    private fun updateUserInfo() {
        if (mTencent.isSessionValid) {
            mInfo = UserInfo(this, mTencent.qqToken)
            mInfo.getUserInfo(object : IUiListener {
                override fun onComplete(response: Any) {
                    val obj = (response as JSONObject)
                    // Each profile field is optional, and a missing key keeps loginBean's previous
                    // value.
                    if (obj.has("nickname")) {
                        loginBean.nickname = obj.getString("nickname")
                    }
                    if (obj.has("gender")) {
                        if (obj.getString("gender") == "男") {
                            loginBean.gender = MALE
                        } else if (obj.getString("gender") == "女") {
                            loginBean.gender = FEMALE
                        }
                    }
                    if (obj.has("figureurl_qq_2")) {
                        loginBean.url = obj.getString("figureurl_qq_2")
                    }
                    // Called even when no profile fields were present; the openId stored by
                    // initOpenidAndToken is used as bindValue.
                    thirdPartLogin()
                }

                override fun onCancel() {

                }

                override fun onError(e: UiError) {

                }
            })

        }
    }


    /**
     * Sends unionId only when loginBean.unionid differs from the empty string, which means only
     * when WeChat supplied one.
     */
    fun thirdPartLogin(){
        val loginParams = HashMap<String,String>()
        loginParams["bindType"] = loginBean.bindType!!.type
        loginParams["bindValue"] = loginBean.openId
        if(loginBean.unionid != ""){
            loginParams["unionId"] = loginBean.unionid
        }
        requestFactory.login(loginParams,
                ProgressSubscriber(object : OnResponseListener<UserIDBean> {
                    override fun onSuccess(userIDBean: UserIDBean) {
                        dismissDialog()
                        // Two outcomes lead to phone binding. With no user id, only the bean is
                        // passed. With a user id but no bound phone, the UserID extra is passed as
                        // well. Any other result finishes the login.
                        if(userIDBean.userIdNoExist()){
                            val intent = Intent(mContext,BindPhoneNumberActivity::class.java)
                            intent.putExtra("bean",loginBean)
                            startActivity(intent)
                            finish()
                        }else if(userIDBean.noBindhone()){
                            val intent = Intent(mContext,BindPhoneNumberActivity::class.java)
                            intent.putExtra("UserID",userIDBean.userId)
                            intent.putExtra("bean",loginBean)
                            startActivity(intent)
                            finish()
                        }else{
                            loginSuccess(userIDBean)
                        }
                    }

                    override fun onCancel() {
                        dismissDialog()
                    }

                    override fun onError(code: Int, message: String?) {
                        dismissDialog()
                        // A 404 is handled like an unknown user and opens phone binding with the
                        // collected bean; every other error is only shown as a toast.
                        if(code == 404){
                            val intent = Intent(mContext,BindPhoneNumberActivity::class.java)
                            intent.putExtra("bean",loginBean)
                            startActivity(intent)
                            finish()
                        }else{
                            toast(message)
                        }
                    }
                }, mContext, true)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request codes used by the QQ SDK login flow
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // This delivers the QQ result to loginListener, which triggers initOpenidAndToken and
            // updateUserInfo.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Every result also goes to UMShareAPI, so the UMAuthListener in wechatLogin receives its
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Shared by the phone path and the third-party path once the server returns a usable user id.
     */
    fun loginSuccess(t: UserIDBean){
        // The user id is stored before anything else, so the later steps and the main screen can
        // read it.
        SPUtils.put("user_id",t.userId)
        toast("登录成功")
        LocationManager.getInstance().startLocation(null)
        // The zero-delay timer runs on a background scheduler and then hands off to the main
        // thread. As a result, connect and the LoginSuccessBean post run on a later main-loop
        // pass, after toMain and finish below.
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    connect()
                    BusProvider.getInstance().post(LoginSuccessBean())
                }
        NavigationActivity.toMain(this)
        finish()
    }

    /**
     * The progress dialog is dismissed before super.onDestroy, so it is not left attached to a
     * window that is going away; the UMShareAPI instance is then released.
     */
    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun isSystemBarTxtColorDarkMode(): Boolean {
        return false
    }

}
