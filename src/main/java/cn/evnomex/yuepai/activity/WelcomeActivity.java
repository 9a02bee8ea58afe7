/*
 * Lets a new user pick one of three roles, confirms the choice in a dialog, then opens
 * registration with the role encoded as a flag and closes itself. On start it also asks for fine
 * location permission and, if granted, starts location updates without a callback.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.login.RegisterActivity;
import cn.evnomex.yuepai.util.LocationManager;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.shyLayout)
    LinearLayout shyLayout;
    @BindView(R.id.moteLayout)
    LinearLayout moteLayout;
    @BindView(R.id.mangerLayout)
    LinearLayout mangerLayout;
    @BindView(R.id.ll_back)
    LinearLayout lv_back;

    @Override
    protected void bindLayout() {
        QMUIStatusBarHelper.translucent(mContext);
        setContentView(R.layout.activity_welcome);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        // All three role layouts share one listener, which tells them apart by view id.
        mangerLayout.setOnClickListener(clickListener);
        shyLayout.setOnClickListener(clickListener);
        moteLayout.setOnClickListener(clickListener);
        //申请权限
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // requestEachCombined emits one combined Permission result, and location starts only when
        // every requested permission is granted.
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LocationManager.getInstance().startLocation(null);
                        }
                    }
                });
        lv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            String s;
            // Any view that is neither the photographer nor the model layout, here mangerLayout,
            // is treated as the agent role.
            if ((R.id.shyLayout == v.getId())) {
                s = "摄影师";
            } else if (R.id.moteLayout == v.getId()) {
                s = "模特";
            } else {
                s = "经纪人";
            }
            // The dialog warns that the role cannot be changed later; only the positive button
            // continues, while the negative one just closes the dialog so another role can be
            // chosen.
            final String finalS = s;
            new AlertDialog.Builder(mContext)
                    .setMessage("您当前选择的是" + finalS + "身份，确认后身份不可更改哦~")
                    .setNegativeButton("重新选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认身份", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The clicked view is passed on so register can derive the flag from
                            // its id.
                            register(v);

                        }
                    })
                    .show();
        }
    };

    /**
     * 注册页面
     */
    private void register(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Flag values follow the same id checks as the dialog text: shyLayout gives 1, moteLayout
        // gives 2, anything else 3; for example, tapping moteLayout and confirming sends flag 2.
        intent.putExtra("flag", (R.id.shyLayout == view.getId()) ? "1" : (R.id.moteLayout == view.getId()) ? "2" : "3");
        startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so backing out of registration
        // does not return here.
        finish();

    }

}
