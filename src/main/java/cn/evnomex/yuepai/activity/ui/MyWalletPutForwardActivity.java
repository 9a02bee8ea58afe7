/*
 * Withdrawal screen. On init and on each onRestart, resetAccout fetches a WalletApplyBean through
 * walletApply, and setData renders its tips, payout account and available quota. The bean passed
 * in through the intent is replaced whenever a fetch succeeds. The confirm button is enabled only
 * while the amount field holds non-blank text. Pressing it sends the trimmed text to
 * walletWithdraw, and on success a dialog's OK button finishes the activity. Tapping the account
 * fetches walletApply again and opens the bind screen in mode 2.
 */
package cn.evnomex.yuepai.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.WalletApplyBean;
import cn.evnomex.yuepai.bean.WithDrawResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */

public class MyWalletPutForwardActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_put_sum)
    EditText etPutSum;
    @BindView(R.id.tv_can_put_sum)
    TextView tvCanPutSum;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Comes from the intent extra, which may be null, and is then overwritten by each successful
     * walletApply response; setData reads it.
     */
    WalletApplyBean walletApplyBean;

    /**
     * True while the amount field holds non-blank text.
     */
    private boolean canSum = false;

    /**
     * The bean is stored as a serializable extra; callers may pass null, since the screen loads
     * its own data.
     */
    public static void action(Context context, WalletApplyBean walletApplyBean) {
        Intent intent = new Intent(context, MyWalletPutForwardActivity.class);
        intent.putExtra("walletApplyBean", walletApplyBean);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_my_wallet_put_forward);
    }

    @Override
    protected void init() {
        super.init();
        walletApplyBean = (WalletApplyBean) getIntent().getSerializableExtra("walletApplyBean");
        showToolBar(true);
        mTvTitle.setText("提现");
        // Starts disabled so nothing can be submitted before an amount is typed.
        btOk.setEnabled(false);
        btOk.setOnClickListener(this);
        // Fetches account data right away so the tips, account and quota appear without user
        // action.
        resetAccout();
        etPutSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness after trimming is checked; for example, "  " trims to "" and
                // disables the button, while any other text enables it.
                if (!empty(s.toString().trim())) {
                    canSum = true;
                    if (canSum) {
                        btOk.setEnabled(true);
                    } else {
                        btOk.setEnabled(false);
                    }
                } else {
                    canSum = false;
                    btOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requires walletApplyBean to be non-null; it is only called from resetAccout after a null
     * check.
     */
    private void setData() {
        // The Java literal "\\n" is a backslash followed by n, and the regex "\\\\n" matches that
        // same pair, so each such pair in the tips becomes a real line break; for example, the
        // text a\nb shows as two lines.
        if(walletApplyBean.getTips().contains("\\n")){
            String message=walletApplyBean.getTips().replaceAll("\\\\n","\n");
            tips.setText(message);
        }else{
            tips.setText(walletApplyBean.getTips());
        }
        tvAccount.setText(walletApplyBean.getPayAccount());
        // Each setData call sets a new listener, which replaces the one from the previous call.
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback's parameter shadows the field, so this fresh bean goes only to the
                // bind screen and the field keeps its current value.
                requestFactory.walletApply(null, new ProgressSubscriber<>(new OnResponseListener<WalletApplyBean>() {
                    @Override
                    public void onSuccess(WalletApplyBean walletApplyBean) {
                        BindAlipayActivity.action(mContext, walletApplyBean, 2);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        toast(errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        toast("取消");
                    }
                }, mContext, true));
            }
        });
        tvCanPutSum.setText("可提现余额 " + walletApplyBean.getQuota() + "元");
    }

    /**
     * Coming back to this screen from another activity re-fetches the data, so an account changed
     * on the bind screen is shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        resetAccout();
    }

    public void resetAccout(){
        requestFactory.walletApply(null, new ProgressSubscriber<>(new OnResponseListener<WalletApplyBean>() {
            @Override
            public void onSuccess(WalletApplyBean walletApplyBean) {
                if (walletApplyBean != null) {
                    MyWalletPutForwardActivity.this.walletApplyBean = walletApplyBean;
                    setData();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toast(errorMessage);
            }

            @Override
            public void onCancel() {
                toast("取消");
            }
        }, mContext, true));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok://确认
                walletWithdraw();
                break;
        }
    }

    private void walletWithdraw() {
        Map<String, String> params = new HashMap<>();
        // The amount is sent as the trimmed text of the input field.
        params.put("amount",etPutSum.getText().toString().trim());
        requestFactory.walletWithdraw(params, new ProgressSubscriber<WithDrawResponseBean>(new OnResponseListener<WithDrawResponseBean>() {
            @Override
            public void onSuccess(WithDrawResponseBean withDrawResponseBean) {
                // The activity closes only when the dialog's positive button is pressed; until
                // then the screen stays open behind the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("提交已受理")
                        .setMessage(withDrawResponseBean.getAlert())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyWalletPutForwardActivity.this.finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toast(errorMessage);
            }

            @Override
            public void onCancel() {
                toast("申请被取消");
            }
        }, mContext, true));
    }
}
