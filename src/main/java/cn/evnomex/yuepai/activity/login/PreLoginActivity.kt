/*
 * Shows a login chooser screen whose horizontal scroll view scrolls by itself and ignores touches,
 * with buttons that hand off to the password login, registration and protocol screens. Third-party
 * sign-in fills the shared loginBean. The QQ path runs from the SDK callback through
 * initOpenidAndToken and updateUserInfo, while the WeChat path reads the platform's result map
 * directly. Both paths end in thirdPartLogin, which sends the binding to the server and then opens
 * phone binding or stores the user id through loginSuccess. SDK results arrive through
 * onActivityResult. mFlag, taken from the "flag" extra, decides whether leaving the screen opens
 * the main navigation.
 */
package cn.evnomex.yuepai.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.evnomex.yuepai.Main2Activity
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.WelcomeActivity
import cn.evnomex.yuepai.activity.base.BaseActivity
import cn.evnomex.yuepai.activity.main.NavigationActivity
import cn.evnomex.yuepai.activity.mine.BindPhoneNumberActivity
import cn.evnomex.yuepai.bean.LoginCompleteBean
import cn.evnomex.yuepai.bean.LoginSuccessBean
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.playenum.BindType
import cn.evnomex.yuepai.util.BusProvider
import cn.evnomex.yuepai.util.SPUtils
import cn.evnomex.yuepai.widget.ObservableScrollView

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class PreLoginActivity : BaseActivity() {

    /**
     * Shared by both sign-in paths: SDK callbacks fill it field by field, and it is passed whole
     * as the "bean" extra to BindPhoneNumberActivity.
     */
    var loginBean:LoginCompleteBean
    lateinit var mTencent: Tencent
    lateinit var mInfo: UserInfo
    /**
     * Stays empty unless the intent carries "flag"; only the value FLAG_OFFLINE changes what close
     * and back do.
     */
    var mFlag: String =""

    object Config {
        const val FLAG_OFFLINE: String = "offline"
    }


    /**
     * Runs at construction, before init(), so the bean always has a bindType even before any login
     * path sets one.
     */
    init {
        loginBean = LoginCompleteBean()
        loginBean.bindType = BindType.QQ
    }

    override fun bindLayout() {
        this.setContentView(R.layout.activity_select_login)
    }

    override fun init() {
        QMUIStatusBarHelper.translucent(mContext as Activity)
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext as Activity)

        if (intent.hasExtra("flag")) {
            mFlag = intent.getStringExtra("flag")
        }

        val linearLayout = findViewById<LinearLayout>(R.id.login_close)
        // For an offline start the main navigation is opened first, so finishing does not leave
        // the user without a screen.
        linearLayout.setOnClickListener {
            if(mFlag == Config.FLAG_OFFLINE) {
                NavigationActivity.toMain(mContext)
            }
            this@PreLoginActivity.finish()
        }
        val textView = findViewById<TextView>(R.id.rigester)
        textView.setOnClickListener { regist() }

        val loginBtn = findViewById<TextView>(R.id.login_btn)
        loginBtn.setOnClickListener { loginBtn() }

        val protocol = findViewById<LinearLayout>(R.id.protocol)
        protocol.setOnClickListener { protocol() }

        // Starts the self-reposting scroll loop; onStop and onDestroy are what stop it.
        mHandler.postDelayed(scrollRunnable, 70)
        val loginHsv= findViewById<ObservableScrollView>(R.id.login_hsv)
        loginHsv.setOnTouchListener (onTouchListener)
    }

    private fun loginBtn() {
        startActivity(Intent(mContext, LoginActivity::class.java))
        finish()
    }

    private fun regist() {
        startActivity(Intent(mContext, WelcomeActivity::class.java))
        finish()
    }

    private fun protocol() {
        startActivity(Intent(mContext, Main2Activity::class.java)
                .putExtra("data", "1")
                .putExtra("url", "http://protocol.example/ypprotocol?agree=1&cid=40"))
    }

    private fun qqLogin() {
        // mTencent is lateinit, so initOpenidAndToken and updateUserInfo need this call to have
        // run first.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", WeakReference(this).get())
        mTencent.login(WeakReference(this).get(), "all", loginListener)
        // The SDK answers later through loginListener, so setting the type after the login call
        // still happens before thirdPartLogin reads it.
        loginBean.bindType = BindType.QQ
    }

    private fun wechatLogin() {
        loginBean.bindType = BindType.WECHAT
        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener{
            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>) {
                // An empty result map does nothing, with no message; otherwise all five keys are
                // read with !! and must be present.
                if (!map.isEmpty()) {
                    loginBean.openId = map["openid"]!!
                    loginBean.nickname = map["name"]!!
                    loginBean.unionid = map["unionid"]!!
                    loginBean.url = map["iconurl"]!!
                    val gender = map["gender"]!!
                    // Any gender value other than the two matched strings leaves the bean's gender
                    // as it was.
                    when (gender) {
                        "男" -> loginBean.gender = MALE
                        "女" -> loginBean.gender = FEMALE
                    }
                    thirdPartLogin()
                }
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                toast("出错了")
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                toast("取消登陆")
            }

            override fun onStart(share_media: SHARE_MEDIA?) {
            }

        })
    }


    /**
     * Reached through Tencent.onActivityResultData in onActivityResult; a null or empty JSON
     * result ends with a toast and no server call.
     */
    var loginListener: IUiListener = object : IUiListener {
        override fun onError(uiError: UiError) {

        }

        override fun onCancel() {
            toast("取消登录")
        }

        override fun onComplete(o: Any?) {
            if (o == null) {
                toast("返回为空,登录失败")
                return
            }
            val jasonObject = o as JSONObject

            if (jasonObject.length() == 0) {
                toast("返回为空,登录失败")
                return
            }

            log(jasonObject.toString())
            // Order matters: the token must be set on mTencent before updateUserInfo checks
            // isSessionValid.
            initOpenidAndToken(jasonObject)
            updateUserInfo()
        }
    }


    /**
     * If any of the three getString calls throws, the exception is swallowed and no token is set,
     * so updateUserInfo then makes no request.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {

        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires)
                mTencent.openId = openId

                loginBean.openId = openId
            }
        } catch (ignored: Exception) {
        }
    }


    private fun updateUserInfo() {
        // An invalid session ends the flow without a message.
        if (mTencent.isSessionValid) {
            mInfo = UserInfo(this, mTencent.qqToken)
            mInfo.getUserInfo(object : IUiListener {
                override fun onComplete(o: Any) {
                    val jsonObject = o as JSONObject
                    if (jsonObject.has("nickname")) {
                        loginBean.nickname = jsonObject.getString("nickname")
                    }
                    if (jsonObject.has("gender")) {
                        if (jsonObject.getString("gender") == ("男")) {
                            loginBean.gender = MALE
                        } else if (jsonObject.getString("gender") == ("女")) {
                            loginBean.gender = FEMALE
                        }
                    }
                    if (jsonObject.has("figureurl_qq_2")) {
                        loginBean.url = jsonObject.getString("figureurl_qq_2")
                    }
                    // The server login runs only after the profile fetch succeeds; this listener's
                    // onCancel and onError do nothing.
                    thirdPartLogin()
                }

                override fun onCancel() {

                }

                override fun onError(uiError: UiError) {

                }
            })
        }
    }

    fun thirdPartLogin() {
        log(loginBean.toString())
        val map = HashMap<String, String>()
        map.put("bindType", loginBean.bindType!!.type)
        map.put("bindValue", loginBean.openId)
        // unionId is sent only when not empty; only the WeChat path sets it here.
        if (loginBean.unionid != "") {
            map.put("unionId", loginBean.unionid)
        }
        requestFactory.login(map,
                ProgressSubscriber (object : OnResponseListener<UserIDBean> {
            override fun onSuccess(t: UserIDBean) {
                // There are three outcomes: with no user id, phone binding gets only the bean;
                // with no bound phone, it also gets the UserID; otherwise the login completes.
                if (t.userIdNoExist()) {
                    val intent = Intent(mContext, BindPhoneNumberActivity::class.java)
                    intent.putExtra("bean", loginBean)
                    startActivity(intent)
                    this@PreLoginActivity.finish()
                } else if (t.noBindhone()) {
                    val intent = Intent(mContext, BindPhoneNumberActivity::class.java)
                    intent.putExtra("UserID", t.userId)
                    intent.putExtra("bean", loginBean)
                    startActivity(intent)
                    this@PreLoginActivity.finish()
                } else {
                    loginSuccess(t)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // A 404 is handled like an unknown user and sent to phone binding; other errors
                // only show the server message.
                if (code == 404) {
                    val intent = Intent(mContext, BindPhoneNumberActivity::class.java)
                    intent.putExtra("bean", loginBean)
                    startActivity(intent)
                    this@PreLoginActivity.finish()
                } else {
                    toast(msg)
                }
            }

            override fun onCancel() {

            }

        },mContext,true))
    }

    /**
     * Stores the id in both SPUtils and aCache, then tells bus subscribers about the login through
     * LoginSuccessBean.
     */
    fun loginSuccess(t: UserIDBean?) {
        t!!
        SPUtils.put("user_id", t.userId)
        aCache.put("user_id", t.userId)
        toast("登录成功")
        BusProvider.getInstance().post(LoginSuccessBean())
        // finish() runs at once, while connect() fires about 200 ms later on the main thread,
        // after finishing has already been requested.
        Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    connect()
                }
        finish()
    }


    /**
     * With an empty flag, super handles back; with "offline", the main navigation opens; in every
     * case animFinish then applies the slide-out animation.
     */
    override fun onBackPressed() {
        if (empty(mFlag)) {
            super.onBackPressed()
        } else if(mFlag == "offline") {
            NavigationActivity.toMain(mContext)
        }
        animFinish()
    }

    private fun animFinish() {
        finish()
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_top)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request codes of the Tencent SDK
        if (11101 == requestCode || 10102 == requestCode) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also forwarded to UMShareAPI, which the WeChat path relies on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        // Stops the loop while the screen is hidden; onResume resets the scroll position and
        // starts it again.
        mHandler.removeCallbacks(scrollRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        // Clears every pending post, including scrollRunnable, so the loop cannot outlive the
        // activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        val loginHsv = findViewById<ObservableScrollView>(R.id.login_hsv)
        loginHsv.scrollTo(0,0)
        mHandler.postDelayed(scrollRunnable, 70)
    }


    /**
     * Created at construction, so it posts to the looper of the thread that built the activity.
     */
    var mHandler = Handler()
    var scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // It moves 2 px every 70 ms, about 28.6 px per second (2 / 0.07), and keeps going
            // until the runnable is removed.
            findViewById<ObservableScrollView>(R.id.login_hsv).scrollBy(2, 0)
            mHandler.postDelayed(this, 70)
        }
    }

    // consumes all touches so the auto-scrolling view can't be dragged
    var onTouchListener: View.OnTouchListener = View.OnTouchListener { _, _ -> true }
}
