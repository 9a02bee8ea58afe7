/*
 * Collects a phone number, an SMS code and one of three identities, then links them to an account
 * through one of three requests. The login bean and the optional user id arrive as intent extras
 * in init. The SMS response then records whether the phone already belongs to an account, and the
 * confirm dialog uses that to choose reverse bind, register or bind. mUserID, mPhoneExist,
 * mExistID, identiy and isAgree are shared state: click handlers and callbacks write them, and the
 * request methods read them. Requesting the code must therefore come before confirming, and a
 * shared countdown blocks resending for a minute.
 */
package cn.evnomex.yuepai.activity.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.evnomex.yuepai.Main2Activity
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromThirdPartyRegisterActivity
import cn.evnomex.yuepai.bean.AccountBindBean
import cn.evnomex.yuepai.bean.LoginCompleteBean
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.util.PlayUtil
import cn.evnomex.yuepai.util.SPUtils
import cn.evnomex.yuepai.widget.ClearEditText

class BindPhoneNumberActivity : BaseToolbarActivity() {
    /**
     * Set only when the intent has a "bean" extra. The no-user-id paths and both completion
     * launches read it, so callers that reach those paths must supply it.
     */
    lateinit var loginBean:LoginCompleteBean
    /**
     * Written by each successful SMS response and false until then, so confirming before
     * requesting a code sends a no-user-id flow to register.
     */
    var mPhoneExist=false
    val INPUT_VERIFICATION_ERROR = "请输入验证码"
    val TELEPHONE_NUMBER_LENGTH = 11
    val TELEPHONE_NUMBER_ERROR = "请输入正确的手机号码"
    val SEND_AGAIN = "重新发送"
    /**
     * Counts 60,000 ms in 1,000 ms ticks, so the resend button stays unclickable for about 60
     * seconds after each successful SMS request.
     */
    var time = TimeCount((60 * 1000).toLong(), 1000)
    val PROTOCOL_UNCHECKED = "请勾选用户协议"
    /**
     * Empty unless the intent carries "UserID". Empty selects the reverse/register flow and
     * non-empty selects the bind flow, both in the SMS request and in the confirm dialog.
     */
    var mUserID = ""
    /**
     * Account id from the last SMS response when the phone is already known; accountReverseBind
     * sends it as userId.
     */
    var mExistID = ""
    /**
     * Becomes true only in onActivityResult, and until then the bind button reopens the agreement
     * page.
     */
    var isAgree = false
    /**
     * identiy is the numeric code sent to the server and identiyStr is the label shown in the
     * dialog. identiy defaults to 1, but the empty label still forces an explicit choice.
     */
    var identiy = "1";
    var identiyStr = "";

    override fun bindLayout() {
        setContentView(R.layout.activity_bind_phone_number)
    }



    override fun init() {
        super.init()
        if (intent.hasExtra("bean")) {
            loginBean = intent.getSerializableExtra("bean") as LoginCompleteBean
            log(loginBean.toString())
        }
        if (intent.hasExtra("UserID")) {
            mUserID = intent.getStringExtra("UserID")
        }
        setTitleText("绑定手机")
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener {
            // Request code 10001 is passed, but onActivityResult does not check it.
            startActivityForResult(Intent(mContext,
                    Main2Activity::class.java).putExtra("data","1").putExtra("url", "http://terms.example/protocol?agree=1&cid=40"), 10001)
        }
        findViewById<LinearLayout>(R.id.canmer_ll).setOnClickListener {
            setIdentiy(1);
        }
        findViewById<LinearLayout>(R.id.mode_ll).setOnClickListener {
            setIdentiy(2);
        }
        findViewById<LinearLayout>(R.id.manner_ll).setOnClickListener {
            setIdentiy(3);
        }
        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Enables the code button only at exactly 11 characters, so 10 or 12 digits keep
                // it disabled; isMobileNO checks the format again when sending.
                findViewById<Button>(R.id.btn_get_verification_code).isEnabled = !empty(s.toString()) && s.toString().length == TELEPHONE_NUMBER_LENGTH
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<Button>(R.id.btn_get_verification_code).setOnClickListener {
            retrieveVerificationCode()
        }
        // The gates run in order: agreement, then identity choice, then a confirmation dialog.
        // Each failed gate returns without sending anything.
        findViewById<Button>(R.id.btn_bind_phone_number).setOnClickListener {
            if(!isAgree){
                startActivityForResult(Intent(mContext,
                        Main2Activity::class.java).putExtra("data","1").putExtra("url", "http://terms.example/protocol?agree=1&cid=40"), 10001)
                return@setOnClickListener
            }
            if(identiyStr == "") {
                toast("请选择身份")
                return@setOnClickListener
            }

            // The negative button only dismisses the dialog, which leaves the current choice in
            // place so the user can pick again.
            AlertDialog.Builder(mContext).setMessage("您当前选择的是" + identiyStr + "身份，确认后身份不可更改哦~")
                    .setNegativeButton("重新选择") { _, _ ->

                    }
                    .setPositiveButton("确认身份") { _, _ ->
                        // Without a user id: bind to the existing account if the phone is known, otherwise register
                        if (mUserID.isEmpty()) {
                            if (mPhoneExist) {
                                accountReverseBind()
                            } else {
                                register()
                            }
                        } else {
                            accountBindPhone()
                        }
                    }.show()
        }

    }

    /**
     * Resets all three icons before highlighting one, so only the chosen role looks selected; flag
     * 2 yields identiy "2" and the second label. A flag outside 1 to 3 still updates identiy but
     * leaves identiyStr unchanged.
     */
    fun setIdentiy(flag : Int) {
        resetView();
        when(flag) {
            1 -> {
                findViewById<ImageView>(R.id.canmer_ll_img).setImageResource(R.drawable.cmer_tx)
                identiyStr="摄影师"
            }
            2 -> {
                findViewById<ImageView>(R.id.mode_ll_img).setImageResource(R.drawable.mot_tx)
                identiyStr = "模特"
            }
            3 -> {

                findViewById<ImageView>(R.id.manner_ll_img).setImageResource(R.drawable.manger_icon)
                identiyStr = "经纪人"
            }
        }
        identiy = flag.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result with a non-null "data" extra counts as agreement, whatever its value.
        if (resultCode == Activity.RESULT_OK) {
            if (data!!.getStringExtra("data") !=null ) {
                isAgree = true
                toast("已同意用户协议")
            }
        }
    }
    fun resetView(){
        findViewById<ImageView>(R.id.canmer_ll_img).setImageResource(R.drawable.car_tx_h)
        findViewById<ImageView>(R.id.mode_ll_img).setImageResource(R.drawable.mot_tx_h)
        findViewById<ImageView>(R.id.manner_ll_img).setImageResource(R.drawable.manger_icon_h)
    }
    fun register() {
        // The same three checks appear in accountReverseBind and accountBindPhone. The checkbox is
        // a second agreement gate, separate from isAgree.
        if (!PlayUtil.isMobileNO(findViewById<ClearEditText>(R.id.et_phone).text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        if (empty(findViewById<ClearEditText>(R.id.et_verification_code).text.toString())) {
            toast(INPUT_VERIFICATION_ERROR)
            return
        }
        if (!findViewById<CheckBox>(R.id.cb_user_protocol).isChecked) {
            toast(PROTOCOL_UNCHECKED)
            return
        }
        val map = HashMap<String, String>()
        map["phone"] = findViewById<ClearEditText>(R.id.et_phone).text.toString()
        map["codes"] = findViewById<ClearEditText>(R.id.et_verification_code).text.toString()
        map["bindType"] = loginBean.bindType!!.type
        // The yaoqingma field's text goes under the key code, while the SMS code goes under codes.
        map["code"] =findViewById<ClearEditText>(R.id.yaoqingma).text.toString()
        map["sendType"] = "reverse"
        map["identity"] = identiy;
        map["bindValue"] = loginBean.openId
        // unionId is added only when non-empty, so an empty value is left out rather than sent.
        if("" != loginBean.unionid)
            map["unionId"] = loginBean.unionid

        requestFactory.register(map, ProgressSubscriber(object : OnResponseListener<UserIDBean> {
            override fun onSuccess(t: UserIDBean) {
                // Identity is cached and the user id stored before loginBean is handed to the
                // completion screen and the activity closes.
                aCache.put("identity",identiy)
                SPUtils.put("user_id", t.userId)
                CompleteFromThirdPartyRegisterActivity.action(mContext, loginBean)
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onCancel() {

            }

        }, mContext, true))
    }

    fun retrieveVerificationCode() {
        if (PlayUtil.isMobileNO(findViewById<ClearEditText>(R.id.et_phone).text.toString())) {
            val map = HashMap<String, String>()
            // sendType tells the request which flow it serves, and the reverse case also needs
            // bindType from loginBean.
            if (mUserID.isEmpty()) {
                map["sendType"] = "reverse"
                map["bindType"] = loginBean.bindType!!.type
            } else {
                map["sendType"] = "bind"
            }
            map["phone"] = findViewById<ClearEditText>(R.id.et_phone).text.toString()
            requestFactory.sendSMS(map, ProgressSubscriber(object : OnResponseListener<YzmBean> {
                override fun onSuccess(yzmBean: YzmBean) {
                    // A non-empty existId means the phone already has an account: the id is kept
                    // for accountReverseBind, and the flag steers the dialog away from register.
                    if(!empty(yzmBean.existId)){
                        mExistID = yzmBean.existId
                        mPhoneExist = true
                    } else {
                        mExistID = ""
                        mPhoneExist = false
                    }
                    // isClickable is cleared rather than isEnabled, so typing in the phone field
                    // cannot re-enable sending during the countdown; TimeCount.onFinish restores
                    // it.
                    findViewById<Button>(R.id.btn_get_verification_code).isClickable = false
                    time.start()
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }

                override fun onCancel() {
                }

            }, mContext, true))
        } else {
            toast(TELEPHONE_NUMBER_ERROR)
        }
    }

    fun accountReverseBind() {
        if (!PlayUtil.isMobileNO(findViewById<ClearEditText>(R.id.et_phone).text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        if (empty(findViewById<ClearEditText>(R.id.et_verification_code).text.toString())) {
            toast(INPUT_VERIFICATION_ERROR)
            return
        }
        if (!findViewById<CheckBox>(R.id.cb_user_protocol).isChecked) {
            toast(PROTOCOL_UNCHECKED)
            return
        }
        val map = HashMap<String, String>()
        map["phone"] = findViewById<ClearEditText>(R.id.et_phone).text.toString()
        map["codes"] = findViewById<ClearEditText>(R.id.et_verification_code).text.toString()
        map["bindType"] = loginBean.bindType!!.type
        // Uses the account id from the SMS step; this path runs only after that same response set
        // mPhoneExist.
        map["userId"] = mExistID
        map["bindValue"] = loginBean.openId
        if("" != loginBean.unionid)
            map["unionId"] = loginBean.unionid
        requestFactory.reverseBind(map, ProgressSubscriber(object : OnResponseListener<UserIDBean> {
            override fun onSuccess(response: UserIDBean) {
                // Unlike the other two flows, success here neither caches identity nor opens the
                // completion screen.
                SPUtils.put("user_id", response.userId)
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onCancel() {
            }

        }, mContext, true))
    }

    fun accountBindPhone() {
        if (!PlayUtil.isMobileNO(findViewById<ClearEditText>(R.id.et_phone).text.toString())) {
            toast(TELEPHONE_NUMBER_ERROR)
            return
        }
        if (empty(findViewById<ClearEditText>(R.id.et_verification_code).text.toString())) {
            toast(INPUT_VERIFICATION_ERROR)
            return
        }
        if (!findViewById<CheckBox>(R.id.cb_user_protocol).isChecked) {
            toast(PROTOCOL_UNCHECKED)
            return
        }
        val map = HashMap<String, String>()
        map["phone"] = findViewById<ClearEditText>(R.id.et_phone).text.toString()
        map["codes"] = findViewById<ClearEditText>(R.id.et_verification_code).text.toString()
        // sendType is empty here, and no bindType or openId is sent, since the existing mUserID
        // identifies the account.
        map["sendType"] = ""
        map["identity"] = identiy;
        map["userId"] = mUserID
        requestFactory.bindPhone(map, ProgressSubscriber(object : OnResponseListener<AccountBindBean> {
            override fun onSuccess(response: AccountBindBean) {
                SPUtils.put("user_id", response.userId)
                aCache.put("identity",identiy)
                // loginBean is read here even though this path starts from a UserID extra, so this
                // flow needs both extras.
                CompleteFromThirdPartyRegisterActivity.action(mContext, loginBean)
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onCancel() {
            }
        }, mContext, true))
    }

    /**
     * Each tick rewrites the button text with the whole seconds left, and the finish restores
     * clickability and shows the resend label; one instance is reused across requests via start.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            findViewById<Button>(R.id.btn_get_verification_code).isClickable = true
            findViewById<Button>(R.id.btn_get_verification_code).text = SEND_AGAIN
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,400 ms left shows 59. left_time needs one format
            // slot for this string.
            findViewById<Button>(R.id.btn_get_verification_code).text = String.format(getString(R.string.left_time), (millisUntilFinished / 1000).toString())
        }
    }

}
