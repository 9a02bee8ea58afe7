/*
 * Shows the charge-success screen. Its button opens the wallet screen through
 * MyWalletActivity.action and then closes this screen. Other code opens this screen through
 * ChargeSuccess.action with any Context.
 */
package cn.evnomex.yuepai.activity.ui

import android.content.Context
import android.content.Intent
import android.widget.Button

import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity

class ChargeSuccessActivity : BaseToolbarActivity() {

    override fun bindLayout() {
        setContentView(R.layout.activity_charge_success)
    }

    override fun init() {
        super.init()
        setTitleText("充值成功")

        findViewById<Button>(R.id.btn).setOnClickListener {
            MyWalletActivity.action(mContext)
            // Finishing after opening the wallet takes this screen off the back stack, so Back
            // does not come back here.
            finish()
        }
    }

    object ChargeSuccess {
        fun action(context: Context) {
            context.startActivity(Intent(context, ChargeSuccessActivity::class.java))
        }
    }
}
