/*
 * Full-screen recharge prompt with a translucent status bar. A back icon closes it, the first
 * image opens the wallet recharge screen, and the second image copies a fixed service account name
 * to the clipboard and confirms with a toast. init attaches these click listeners to the three
 * bound image views.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class RechargeDiaActivity extends BaseToolbarActivity {


    @BindView(R.id.btn1)
    ImageView btn1;
    @BindView(R.id.btn2)
    ImageView btn2;
    @BindView(cn.evnomex.madou.R.id.ib_left)
    ImageView ll_left;


    @Override
    protected void bindLayout() {
        // The status bar styling runs before setContentView, so the layout is inflated under a
        // translucent bar in QMUI's dark status-bar mode.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(RechargeDiaActivity.this);
        setContentView(R.layout.activity_recharge_dia);
    }

    @Override
    protected void init() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet screen opens on top without finishing this one, so backing out of it
                // returns here.
                MyWalletRechargeActivity.action(mContext);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", "service_account01");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The copy has already been set as the primary clip when the toast appears, so the
                // message reflects a completed copy.
                toast("复制成功");
            }
        });
    }
}
