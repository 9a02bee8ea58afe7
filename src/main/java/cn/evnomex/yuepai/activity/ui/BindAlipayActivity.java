/*
 * Form to bind (flag 1) or change an Alipay account. On start it reads flag and walletApplyBean
 * from the intent and sets the title. It then fetches account info to show the bound phone as a
 * hint and prefills the name and account. Text watchers keep canAccount and canTrue in step, so
 * confirm is enabled only while both fields hold non-blank text. The code button asks the server
 * to send an SMS, then TimeCount blocks it for 60 seconds. Confirm posts the name, account and
 * code and closes the screen on success.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.madou.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.bean.WalletApplyBean;
import cn.evnomex.yuepai.bean.YzmBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定支付宝界面
 */
public class BindAlipayActivity extends BaseToolbarActivity {
    //手机号
    @BindView(R.id.et_phone)
    EditText et_phone;
    //支付宝
    @BindView(cn.evnomex.yuepai.R.id.et_alipay_account)
    EditText etAlipayAccount;
    //验证码
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    // 姓名
    @BindView(cn.evnomex.yuepai.R.id.et_true_name)
    EditText etTrueName;

    /**
     * The confirm control is the view with id btn_register, bound as a TextView.
     */
    @BindView(R.id.btn_register)
    TextView btnConfirm;

    @BindView(R.id.btn_get_verification_code)
    Button btn_get_verification_code;

    WalletApplyBean walletApplyBean;


    /**
     * Each flag tracks whether its field holds non-blank text. Confirm needs both to be true.
     */
    boolean canAccount = false, canTrue = false;
    /**
     * The exact length the account field must have before the code button is enabled.
     */
    int TELEPHONE_NUMBER_LENGTH = 11;


    //1 为绑定，其余为修改
    int flag = 0;

    String TELEPHONE_NUMBER_ERROR = "请输入正确的手机号码";
    String SEND_AGAIN = "重新发送";


    /**
     * Counts down 60 seconds and ticks every second. It is created once, so each start restarts
     * the same timer.
     */
    TimeCount time = new TimeCount(60000, 1000);

    @Override
    protected void bindLayout() {
        setContentView(cn.evnomex.yuepai.R.layout.activity_bind_alipay);

    }

    /**
     * Launches this screen with the account to prefill and the mode flag.
     */
    public static void action(Context context,WalletApplyBean walletApplyBean,int  flag) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        intent.putExtra("walletApplyBean", walletApplyBean);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();


        // A missing flag defaults to 0, which opens the screen in change mode.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag ==1) {
            setTitleText("绑定支付宝");
        }else{
            setTitleText("修改支付宝");
        }
        walletApplyBean = (WalletApplyBean) getIntent().getSerializableExtra("walletApplyBean");

        getData();


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定绑定
                walletBind();

            }
        });

        //获取验证码
        btn_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retrieveVerificationCode();

            }
        });

        //支付宝账号
        etAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming means whitespace alone does not count as filled.
                if (!empty(charSequence.toString().trim())) {
                    canAccount = true;
                    if (canAccount && canTrue) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else {
                    canAccount = false;
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher is on the Alipay account field, not the phone field. The code
                // button is enabled only when the account text is exactly 11 characters long.
                btn_get_verification_code.setEnabled(
                        !empty(editable.toString()) &&
                                editable.toString().length() == TELEPHONE_NUMBER_LENGTH);
            }
        });

        //支付宝真实姓名
        etTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!empty(charSequence.toString().trim())) {
                    canTrue = true;
                    if (canAccount && canTrue) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else {
                    canTrue = false;
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        //填入传递过来的已有账户信息
        if (walletApplyBean != null && !empty(walletApplyBean.getTrueName())) {
            etTrueName.setText(walletApplyBean.getTrueName());
         }

        if (walletApplyBean != null && !empty(walletApplyBean.getPayAccount())) {
            etAlipayAccount.setText(walletApplyBean.getPayAccount());
            // Puts the cursor at the end of the prefilled account.
            etAlipayAccount.setSelection(walletApplyBean.getPayAccount().length());
        }

    }

    //验证码接口
    private void retrieveVerificationCode() {
        // The request is sent only when the account field is non-empty. The request map carries
        // just the send type.
        if (!"".equals(etAlipayAccount.getText().toString())) {
            Map<String, String> map = new HashMap<>();
            map.put("sendType", "bindAccount");
            requestFactory.sendSMS(map, new ProgressSubscriber<>(
                    new OnResponseListener<YzmBean>() {
                        @Override
                        public void onSuccess(YzmBean yzmBean) {


                            // The button is made unclickable rather than disabled, and
                            // TimeCount.onFinish makes it clickable again.
                            btn_get_verification_code.setClickable(false);
                            time.start();
                            toast("获取成功 " );
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            toast(errorMsg);
                        }

                        @Override
                        public void onCancel() {

                            toast("取消");
                        }
                    }, mContext, true));

        }
    }

    //绑定支付宝接口
    private void walletBind() {
       // The name and account are trimmed, but the code is sent as typed.
       String trueName=   etTrueName.getText().toString().trim();
       String payAccount=   etAlipayAccount.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("trueName", trueName);
        map.put("payAccount", payAccount);
        map.put("codes", et_verification_code.getText().toString());
        requestFactory.walletBind(map, new ProgressSubscriber<>(
                new OnResponseListener<NoDataResponseBean>() {
                    @Override
                    public void onSuccess(NoDataResponseBean additionalOnFileBean) {

                        toast("绑定成功");
                        // Closes only on success. On error or cancel the form stays for another
                        // try.
                        BindAlipayActivity.this.finish();
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }

                    @Override
                    public void onCancel() {
                        toast("提交被取消了");
                    }
                }, mContext, true));

    }



    /**
     * An inner class, so its callbacks reach this activity's button and strings. The null checks
     * skip updates once the view fields have been unbound.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (btn_get_verification_code == null)
                return;
            btn_get_verification_code.setClickable(true);
            btn_get_verification_code.setText(SEND_AGAIN);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (btn_get_verification_code == null)
                return;
            // Integer division shows whole seconds. A tick at 59999 ms displays 59.
            btn_get_verification_code.setText(String.format(getString(cn.evnomex.yuepai.R.string.left_time), String.valueOf(millisUntilFinished / 1000)));
        }
    }

    /**
     * Loads account info with from=mine, used only to show the bound phone.
     */
    private void getData(){
        HashMap<String ,String> map=new HashMap<String ,String>();
        map.put("from","mine");
        requestFactory.accountInfo(map,new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean bean) {
                refshData(bean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        },mContext,true));
    }

    //刷新
    private void refshData(UserInformationBean bean){
        // Shows the bound phone only as a hint, so the field's text stays empty.
        et_phone.setHint(bean.getPhone() + "（已绑定）");
    }
}
