/*
 * Handles phone-number registration. init wires the back button and enables the code button only
 * at the expected phone length. It also requests location permission and starts location updates
 * if granted. The code button sends an SMS request; on success the button is locked while a
 * 60-second TimeCount relabels it each second, then unlocks it. The register button checks the
 * fields, posts them together with the identity taken from the "flag" extra, and on success stores
 * identity and user id before opening the profile completion screen.
 */
package cn.evnomex.yuepai.activity.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import cn.evnomex.yuepai.PaiApplication
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromPhoneRegisterActivity
import cn.evnomex.yuepai.activity.ui.AndroidBug5497Workaround
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.playenum.BindType
import cn.evnomex.yuepai.util.ACache
import cn.evnomex.yuepai.util.LocationManager
import cn.evnomex.yuepai.util.PlayUtil
import cn.evnomex.yuepai.util.SPUtils

import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_register.*

import java.util.HashMap

/**
 *
 * 注册
 */

class RegisterActivity : BaseToolbarActivity() {
    val TELEPHONE_NUMBER_LENGTH = 11
    val TELEPHONE_NUMBER_ERROR = "请输入正确的手机号码"
    val SEND_AGAIN = "重新发送"
    /**
     * 60000 ms total with 1000 ms ticks; onTick truncates, so a tick with 59400 ms left shows 59.
     */
    var time = TimeCount((60 * 1000).toLong(), 1000)
    val INPUT_PASSWORD_ERROR = "请输入密码"
    val INPUT_VERIFICATION_ERROR = "请输入验证码"

    /**
     * Set from the "flag" extra in init and sent as the "identity" field; after a successful
     * register it is also stored app-wide.
     */
    var identity = ""

    val REGISTER = "注册"

    override fun bindLayout() {
        setContentView(R.layout.activity_register)
    }

    @SuppressLint("CheckResult")
    override fun init() {
        super.init()
        identity = intent.getStringExtra("flag")
        AndroidBug5497Workaround.assistActivity(this)

        // 申请定位权限
        RxPermissions(this).requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { permission ->
                    if (permission.granted) {

                        // Location starts only when the combined permission result reports
                        // granted; a denial leaves the rest of the screen working.
                        LocationManager.getInstance()
                                .startLocation(null)
                    }
                }

        ib_register_left.setOnClickListener { finish() }

        et_phone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Enabled at exactly TELEPHONE_NUMBER_LENGTH characters, so 10 digits leave it
                // disabled and 11 enable it; the number's format is checked only when the button
                // is tapped.
                btn_get_verification_code.isEnabled = !empty(s.toString()) && s.toString().length == TELEPHONE_NUMBER_LENGTH
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        // 获取验证码点击事件
        btn_get_verification_code.setOnClickListener { retrieveVerificationCode() }

        btn_register.setOnClickListener{register()}
    }

    var isAgree = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result whose "data" extra is present marks the agreement as accepted;
        // other results leave isAgree as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (data!!.getStringExtra("data") != null) {
                isAgree = true
                toast("已同意用户协议")
            }
        }
    }

    fun register() {
        // The format check rejects a number only when it is non-empty and fails
        // PlayUtil.isMobileNO, so an empty phone field does not stop here.
        if (!PlayUtil.isMobileNO(et_phone.text.toString()) && !empty(et_phone.text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }

        if (empty(et_password.text.toString())) {
            toast(INPUT_PASSWORD_ERROR)
            return
        }
        if (empty(et_verification_code.text.toString())) {
            toast(INPUT_VERIFICATION_ERROR)
            return
        }
        // "code" carries the yaoqingma field and "codes" the SMS code; sendType "reg" matches the
        // value sent when the code was requested.
        val map = HashMap<String, String>()
        map["phone"] = et_phone.text.toString()
        map["passWord"] = et_password.text.toString()
        map["code"] = yaoqingma.text.toString()
        map["bindType"] = BindType.TELEPHONE.type
        map["identity"] = identity
        map["sendType"] = "reg"
        map["codes"] = et_verification_code.text.toString()

        requestFactory.register(map, ProgressSubscriber(object : OnResponseListener<UserIDBean?> {
            override fun onSuccess(y: UserIDBean?) {
                // On success the identity goes to PaiApplication and ACache, and the returned
                // userId goes to SPUtils. Then this screen finishes and the completion screen
                // opens.
                PaiApplication.identity = identity
                ACache.get(mContext).put("identity", identity)
                SPUtils.put("user_id", y!!.userId)
                finish()
                CompleteFromPhoneRegisterActivity.action(mContext)
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onCancel() {

            }

        }, mContext, true))

    }

    /**
     * 获取验证码
     */
    fun retrieveVerificationCode() {
        // Unlike register, an empty number is rejected here as well as a badly formed one.
        if (TextUtils.isEmpty(et_phone.text.toString()) || !PlayUtil.isMobileNO(et_phone.text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        val map = HashMap<String, String>()
        map["sendType"] = "reg"
        map["phone"] = et_phone.text.toString()

        requestFactory.sendSMS(map, ProgressSubscriber(object : OnResponseListener<YzmBean?> {
            override fun onSuccess(userIDBean: YzmBean?) {
                // The button is locked only after the SMS request succeeds, so a failed request
                // can be retried at once. This uses isClickable, which the phone watcher's
                // isEnabled toggling does not touch.
                btn_get_verification_code.isClickable = false
                time.start()
                toast("获取成功 ")
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onCancel() {
            }
        }, mContext, true))

    }

    /**
     * An inner class, so its callbacks can reach the activity's button, strings and SEND_AGAIN.
     */
    inner class TimeCount//参数millisInFuture表示倒计时的总长度,如millisInFuture=1000表示1秒,参数countDownInterval表示间隔时间,如countDownInterval=1000表示每1000毫秒说一次
    (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            btn_get_verification_code.text = getString(R.string.left_time)
                    .format((millisUntilFinished / 1000).toString())
        }

        override fun onFinish() {//计时完毕时触发
            // Unlocks the button and replaces the countdown label; whether it is enabled still
            // follows the phone length.
            btn_get_verification_code.isClickable = true
            btn_get_verification_code.text = SEND_AGAIN
        }
    }


}
