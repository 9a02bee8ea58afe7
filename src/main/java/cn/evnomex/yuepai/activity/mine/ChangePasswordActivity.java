/*
 * Password-change form with old, new and confirm fields, each paired with an eye icon that
 * switches its field between masked and plain text. Each icon's visibility state lives in its own
 * boolean field, which is updated from the return value of isLook_password. The confirm button
 * runs a fixed chain of checks and, only when all of them pass, calls accountSetPwd. That sends
 * the old and new password to the server and closes the screen on success.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;

/**
 * 更改密码
 */
public class ChangePasswordActivity extends BaseToolbarActivity {
    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.iv_password_look_old)
    ImageView ivPasswordLookOld;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.iv_password_look_new)
    ImageView ivPasswordLookNew;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.iv_password_look_confirm)
    ImageView ivPasswordLookConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChangePasswordActivity.class));
    }


    /**
     * This id comes from a different R class than the other bindings in this activity.
     */
    @BindView(cn.evnomex.madou.R.id.ib_left)
    ImageButton ibLeft;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_setting_change_password);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("修改密码");
    }

    /**
     * The binding class sends clicks from the three eye icons and the confirm button here. It sets
     * no click listener on ibLeft.
     */
    @OnClick({R.id.iv_password_look_old, R.id.iv_password_look_new, R.id.iv_password_look_confirm, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.evnomex.madou.R.id.ib_left:
                finish();
                break;
            case R.id.iv_password_look_old:
                isLook_old = isLook_password(isLook_old, ivPasswordLookOld, etPasswordOld);
                break;
            case R.id.iv_password_look_new:
                isLook_new = isLook_password(isLook_new, ivPasswordLookNew, etPasswordNew);
                break;
            case R.id.iv_password_look_confirm:
                isLook_confirm = isLook_password(isLook_confirm, ivPasswordLookConfirm, etPasswordConfirm);
                break;
            case R.id.tv_confirm:
                // Checks run in a fixed order, and only the first failure is shown as a toast: old
                // password empty, new password empty, confirm empty, then confirm not equal to
                // new. The comparison uses trimmed text, so "abc " and "abc" count as equal.
                // accountSetPwd sends the untrimmed field text.
                if (!empty(etPasswordOld.getText().toString().trim())) {
                    if (!empty(etPasswordNew.getText().toString().trim())) {
                        if (!empty(etPasswordConfirm.getText().toString().trim())) {
                            if (etPasswordConfirm.getText().toString().trim().equals(etPasswordNew.getText().toString().trim())) {
                                accountSetPwd();
                            } else {
                                toast("密码不一致");
                            }
                        } else {
                            toast("请确认密码");
                        }
                    } else {
                        toast("请输入新密码");
                    }
                } else {
                    toast("请输入旧密码");
                }

                break;
        }
    }


    /**
     * Overrides the base class hook by returning true for this screen.
     */
    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        return true;
    }


    /**
     * Each flag is true while its field shows plain text. All three start false, which is the
     * masked state.
     */
    private boolean isLook_old = false;
    private boolean isLook_new = false;
    private boolean isLook_confirm = false;

    private boolean look_password;

    /**
     * Flips the given state and makes the icon and the field match it. For example, false selects
     * the icon, shows plain text and returns true. The cursor is moved to the end of the text
     * after the transformation changes. Because the boolean is passed by value, callers must store
     * the returned value back into their own flag.
     */
    public boolean isLook_password(boolean look_password, ImageView image, EditText editText) {
        if (!look_password) {
            image.setSelected(true);
            look_password = true;
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
        } else {
            image.setSelected(false);
            look_password = false;
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
        }
        return look_password;
    }
    /**
     * The server receives the old password under oldPwd and the new one under passWord. On success
     * the screen finishes and a confirmation toast appears. An error shows the server message, and
     * a cancel does nothing.
     */
    private void accountSetPwd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPwd",etPasswordOld.getText().toString());
        params.put("passWord",etPasswordNew.getText().toString());
        requestFactory.accountSetPwd(params, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean bean) {
                finish();
                toast("修改成功");
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }
}
