/*
 * Lets the user change the account's phone number by checking the typed number, requesting an SMS
 * code, then submitting number, code and password. A TextWatcher enables the code button only at
 * 11 characters. A successful sendSMS call makes the button unclickable and starts the inner
 * TimeCount, whose ticks rewrite the button text with the seconds left and whose finish makes it
 * clickable again. A successful bindPhone call saves the returned user id through SPUtils and
 * closes the activity. Both requests go through requestFactory, wrapped in a ProgressSubscriber
 * built with mContext.
 */
package cn.evnomex.yuepai.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.bean.AccountBindBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.util.PlayUtil
import cn.evnomex.yuepai.util.SPUtils
import cn.evnomex.yuepai.widget.ClearEditText
import cn.evnomex.yuepai.widget.HidePasEditText
import kotlinx.android.synthetic.main.activity_bind_phone_number_s.*

class ChangePhoneNumberActivity : BaseToolbarActivity() {

    val INPUT_VERIFICATION_ERROR = "请输入验证码"
    val TELEPHONE_NUMBER_LENGTH = 11
    val INPUT_PASSWORD_ERROR = "请输入密码"
    val TELEPHONE_NUMBER_ERROR = "请输入正确的手机号码"
    val SEND_AGAIN = "重新发送"
    // 60,000 ms in total with 1,000 ms ticks, so onTick runs about once a second; this one
    // instance is created with the activity and is restarted after each successful code request.
    var time: TimeCount = TimeCount((1000 * 60).toLong(), 1000)//倒计时

    val PROTOCOL_UNCHECKED = "请勾选用户协议"
    var mUserID: String = ""

    var identiy = "1"
    var identiyStr = ""
    // Set to true when sendSMS returns a non-empty existId; nothing in this class sets it back to
    // false.
    var mPhoneExist: Boolean = false

    override fun bindLayout() {
        setContentView(R.layout.activity_bind_phone_number_s)
    }

    override fun init() {
        super.init()
        setTitleText("修改手机号")
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Only the length is tested here, so 10 digits keep the button disabled and any 11
                // characters enable it; the real number format check runs in
                // retrieveVerificationCode.
                btn_get_verification_code.isEnabled = !empty(s.toString()) && s.toString().length == TELEPHONE_NUMBER_LENGTH
            }
        })
        btn_get_verification_code.setOnClickListener { retrieveVerificationCode() }
        btn_bind_phone_number.setOnClickListener { accountBindPhone() }
    }

    //获取验证码
    fun retrieveVerificationCode() {
        if (PlayUtil.isMobileNO(et_phone.text.toString())) {
            val map = HashMap<String, String>()
            map.put("sendType", "bind")
            map.put("phone", et_phone.text.toString())
            requestFactory.sendSMS(map, ProgressSubscriber(object : OnResponseListener<YzmBean> {
                override fun onSuccess(yzmBean: YzmBean) {
                    if (!empty(yzmBean.existId)) { //有id，说明手机号已存在
                        mPhoneExist = true
                    }
                    //把按钮设置成不可点击，开始倒计时
                    btn_get_verification_code.isClickable = false
                    time.start()
                }

                override fun onError(code: Int, message: String?) {
                    toast(message )
                }

                override fun onCancel() {

                }
            }, mContext, true))
        } else {
            toast(TELEPHONE_NUMBER_ERROR)
        }
    }

    //绑定手机号
    fun accountBindPhone() {
        // Checks run in order: number format, then code, then password. The first one that fails
        // shows its toast and returns before any request is sent.
        if (!PlayUtil.isMobileNO(et_phone.text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        if (empty(et_verification_code.text.toString())) {
            toast(INPUT_VERIFICATION_ERROR)
            return
        }
        if (empty(password.text.toString())) {
            toast(INPUT_PASSWORD_ERROR)
            return
        }
        val map = HashMap<String, String>()
        map.put("phone", et_phone.text.toString())
        map.put("codes", et_verification_code.text.toString())
        map.put("sendType", "")
        map.put("passWord", password.text.toString())
        requestFactory.bindPhone(map, ProgressSubscriber(object : OnResponseListener<AccountBindBean> {
            override fun onSuccess(response: AccountBindBean) {
                toast("修改成功")
                // Saves the user id from the server response under the key "user_id".
                SPUtils.put("user_id", response.userId)
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message )
            }

            override fun onCancel() {

            }
        }, mContext, true))
    }

    //定义一个倒计时的内部类
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {//参数依次为总时长,和计时的时间间隔
        override fun onFinish() {//计时完毕时触发
            // Lets the user request a new code once the 60 seconds have run out.
            btn_get_verification_code.isClickable = true
            btn_get_verification_code.text = SEND_AGAIN
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            // Integer division drops the fraction, so 45,800 ms left shows as "45" in the
            // R.string.left_time pattern.
            btn_get_verification_code.text = String.format(getString(R.string.left_time), (millisUntilFinished / 1000).toString())
        }
    }

}
