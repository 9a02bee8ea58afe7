/*
 * Drives a password-reset screen: the user requests an SMS code for a phone number, then submits
 * the phone, a new password and the code. retrieveVerificationCode checks the phone, calls sendSMS
 * with sendType "find", keeps the returned existId and starts a 60-second countdown on the
 * get-code view. commit checks all three fields and sends existId as userId through accountSetPwd,
 * opening LoginActivity on success. existId is the only state carried from the first request to
 * the second.
 */
package cn.evnomex.yuepai.activity.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.bean.NoDataResponseBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.util.PlayUtil
import cn.evnomex.yuepai.widget.ClearEditText
import cn.evnomex.yuepai.widget.HidePasEditText

class FindPasswordActivity : BaseToolbarActivity() {

    val TELEPHONE_NUMBER_LENGTH = 11
    val TELEPHONE_NUMBER_ERROR = "请输入正确的手机号码"
    val SEND_AGAIN = "重新发送"
    /**
     * Created once with the activity: 60 * 1000 = 60000 ms in total, ticking every 1000 ms, so the
     * label counts down through about 60 values.
     */
    var time = TimeCount(60 * 1000, 1000)
    val INPUT_PASSWORD_ERROR = "请输入密码"
    val INPUT_VERIFICATION_ERROR = "请输入验证码"
    /**
     * Stays empty until sendSMS succeeds. It also becomes empty if the response bean is null.
     */
    var existId = ""

    override fun bindLayout() {
        setContentView(R.layout.activity_findpass)
    }

    override fun init() {
        super.init()
        findViewById<ImageButton>(R.id.ib_findpass_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<Button>(R.id.btn_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                commit()
            }
        })

        findViewById<TextView>(R.id.get_verification_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                retrieveVerificationCode()
            }
        })
    }

    private fun retrieveVerificationCode() {
        // The phone must be non-empty and accepted by PlayUtil.isMobileNO before any SMS request
        // is made; otherwise only a toast is shown.
        if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.phone).text.toString())
                || !PlayUtil.isMobileNO(findViewById<ClearEditText>(R.id.phone).text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
        } else {
            val params = HashMap<String, String>()
            params.put("sendType", "find")
            params.put("phone", findViewById<ClearEditText>(R.id.phone).text.toString())
            requestFactory.sendSMS(params, ProgressSubscriber<YzmBean>(
                    object : OnResponseListener<YzmBean> {
                        override fun onSuccess(userIDBean: YzmBean?) {
                            // Making the view unclickable blocks repeat requests while the timer
                            // runs. TimeCount.onFinish is the only place that makes it clickable
                            // again.
                            findViewById<TextView>(R.id.get_verification_code).isClickable = false
                            existId = userIDBean?.existId ?: ""
                            time.start()
                            toast("发送成功")
                        }

                        override fun onError(code: Int, message: String?) {
                            toast(message)
                        }

                        override fun onCancel() {
                        }
                    }, mContext, true))
        }
    }

    inner class TimeCount// 参数依次为总时长，和计时的时间间隔
    /**
     * Inner so that its callbacks can reach this activity's views, getString and SEND_AGAIN.
     */
    constructor(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            findViewById<TextView>(R.id.get_verification_code).isClickable = true
            findViewById<TextView>(R.id.get_verification_code).text = SEND_AGAIN
        }

        override fun onTick(millisUntilFinished: Long) {

            // Shows whole seconds left using integer division. For example, 45300 ms gives "45",
            // which is inserted into the left_time string resource.
            findViewById<TextView>(R.id.get_verification_code).text = String.format(getString(R.string.left_time), (millisUntilFinished / 1000).toString())
        }

    }

    private fun commit() {
        // All three phone checks must pass. Any entry whose length is not exactly 11 is rejected,
        // even if isMobileNO accepts it.
        if (!PlayUtil.isMobileNO(findViewById<ClearEditText>(R.id.phone).text.toString()) || empty(findViewById<ClearEditText>(R.id.phone).text.toString())
                || findViewById<ClearEditText>(R.id.phone).text.toString().length != TELEPHONE_NUMBER_LENGTH) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        // Each failed check shows a toast and returns, so only the first problem is reported. The
        // order is phone, then password, then code.
        if (empty(findViewById<HidePasEditText>(R.id.password).text.toString())) {
            toast(INPUT_PASSWORD_ERROR)
            return
        }
        if (empty(findViewById<ClearEditText>(R.id.verification_code).text.toString())) {
            toast(INPUT_VERIFICATION_ERROR)
            return
        }
        val params = HashMap<String, String>()
        params.put("phone", findViewById<ClearEditText>(R.id.phone).text.toString())
        // Comes from the last successful sendSMS response. It is an empty string if no code was
        // ever sent.
        params.put("userId", existId)
        params.put("passWord", findViewById<HidePasEditText>(R.id.password).text.toString())
        params.put("codes", findViewById<ClearEditText>(R.id.verification_code).text.toString())
        requestFactory.accountSetPwd(params, ProgressSubscriber<NoDataResponseBean>(
                object : OnResponseListener<NoDataResponseBean> {
                    override fun onSuccess(y: NoDataResponseBean?) {
                        toast("密码修改成功")
                        // After the reset succeeds, LoginActivity is opened with a slide-in
                        // animation, and finish() removes this screen from the back stack.
                        startActivity(Intent(mContext, LoginActivity::class.java))
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_none)
                        finish()
                    }

                    override fun onError(code: Int, message: String?) {
                        // On failure the screen stays open and keeps the entered values, so the
                        // user can correct them and submit again.
                        toast(message)
                    }

                    override fun onCancel() {
                    }
                }, mContext, true))
    }
}
