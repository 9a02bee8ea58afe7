/*
 * Gives payment screens shared helpers: a coupon filter that keeps coupons matching a price and a
 * business type, a confirm dialog for wallet payment, and basePay, which sends a payment string to
 * Alipay or WeChat Pay by payType. Every success path ends in the caller's
 * OnPayListener.onPaySuccess; errors and cancels only show a toast. clearActivity finishes every
 * activity held in PaiApplication.activityList.
 */
package cn.evnomex.yuepai.activity.base

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import cn.evnomex.yuepai.PaiApplication
import cn.evnomex.yuepai.bean.CouponBean
import cn.evnomex.yuepai.playenum.CouponType
import cn.evnomex.yuepai.util.pay.ali.Alipay
import cn.evnomex.yuepai.util.pay.weixin.WXPay

abstract class BasePayActivity : BaseToolbarActivity() {
    interface OnPayListener {
        fun onPaySuccess()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. basePay and
     * the pay helpers use the listener passed to them, not this field.
     */
    lateinit var onPayListener:OnPayListener

    /**
     * 筛选优惠券
     */
    fun couponListFilter(payType:Int, charge:String, totalPrice:Double, currentBusinessType:String, couponList: List<CouponBean>?): ArrayList<CouponBean> {
        // Always a new list, kept in input order; a null or empty couponList gives an empty
        // result.
        val result = ArrayList<CouponBean>()
        if (couponList!= null && !couponList.isEmpty()) {
            for (couponBean in couponList) {
                if (canCoupon(payType, charge, totalPrice, currentBusinessType, couponBean)) {
                    result.add(couponBean)
                }
            }
        }

        return result
    }

    /**
     * 是否可用优惠券 ps: CouponBean中的business可能为null或为""
     */
    fun canCoupon(payType:Int, charge:String, totalPrice:Double, currentBusinessType:String, couponBean: CouponBean?): Boolean {
        if (couponBean == null) {
            return false
        }
        // With payType 10, a charge of exactly "0.00" or "0" rules out full-reduction coupons.
        // This is a string comparison, so a value such as "0.0" does not match.
        if (payType == 10 && ("0.00" == charge || "0" == charge) && couponBean.types == CouponType.FULL_REDUCTION.type) {//getCharge为零的时候满减券不可用
            return false
        }

        if (couponBean.types == CouponType.FREE.type) {//feiyong
            // A FREE coupon needs the total to be at or under its quota: quota 50 with total 48.0
            // passes, and 52.0 fails.
            if (totalPrice <= couponBean.quota.toFloat()) {//consume
                // A null or empty business means the coupon fits every business type; otherwise
                // business must contain currentBusinessType.
                if (couponBean.business.isNullOrEmpty() || (couponBean.business.contains(currentBusinessType))) {//support all service or current service
                    return true
                }
            }
        } else if (couponBean.types == CouponType.FULL_REDUCTION.type) {//manjianquan
            // A full-reduction coupon needs the total to reach its quota: quota 100 with total
            // 120.0 passes, and 80.0 fails.
            if (totalPrice >= couponBean.quota.toFloat()) {
                if (couponBean.business.isNullOrEmpty() || (couponBean.business.contains(currentBusinessType))) {//support all service or current service
                    return true
                }
            }
        } else if (couponBean.types == CouponType.CASH_COUPONS.type) {//xianjin dai jin quuan
        }

        // Reached by cash coupons, by unmatched types, and by any coupon that failed its price or
        // business test.
        return false
    }

    /**
     * 显示钱包余额支付对话框
     */
    protected fun showWalletDialog(onClickListener: DialogInterface.OnClickListener) {
        // The negative button's handler is empty, so it only dismisses the dialog. Only the
        // positive button runs the caller's listener.
        AlertDialog.Builder(mContext)
                .setMessage("确定使用钱包支付吗？")
                .setNegativeButton("再想想") { dialog, which -> }
                .setPositiveButton("确定", onClickListener)
                .show()

    }

    protected fun basePay(payType:Int, paramStr:String, onPayListener:OnPayListener) {
        // The string "true" skips every payment SDK and reports success at once, whatever payType
        // is.
        if ("true" == paramStr) {
            onPayListener.onPaySuccess()
        }else{
            // 5 goes to Alipay, 13 goes to WeChat Pay, and 10 succeeds with no SDK call. Any other
            // payType does nothing, and the listener is never called.
            when (payType) {
            5 -> aliPay(paramStr, onPayListener)
            10 -> onPayListener.onPaySuccess()
            13 -> wxPay(paramStr, onPayListener)
            else -> {
            }
        }
        }
    }

    private fun wxPay(param_str:String, onPayListener:OnPayListener) {
        val wxPay = WXPay.getInstance(mContext, "YOUR_WECHAT_APP_ID")
        wxPay.doPay(param_str, object : WXPay.WXPayResultCallBack {
            override fun onSuccess() {
                onPayListener.onPaySuccess()
            }

            override fun onError(error_code:Int) {
                // Only codes 1, 2 and 3 show a toast; any other WeChat error code fails silently.
                when (error_code) {
                    1 -> toast( "请先安装微信客户端")

                    2 -> toast( "请求参数错误")

                    3 -> toast( "支付失败")
                }
            }

            override fun onCancel() {
                toast( "支付取消了")
            }
        })
    }


    private fun aliPay(orderInfo: String, onPayListener: OnPayListener) {
        val alipay = Alipay(mContext, orderInfo, object : Alipay.AlipayResultCallBack {
            override fun onSuccess() {
                onPayListener.onPaySuccess()
            }

            override fun onDealing() {
                toast( "正在处理...")
            }

            override fun onError(error_code: Int) {
                // Codes outside 1 to 3 fall through to a generic unknown-error toast.
                when (error_code) {
                    1 -> toast( "支付结果解析错误")

                    2 -> toast( "支付失败")

                    3 -> toast( "支付网络异常")

                    else -> toast( "支付未知错误")
                }
            }

            override fun onCancel() {
                toast( "支付取消")
            }
        })
        // The Alipay request starts only here, after its callback has been registered in the
        // constructor.
        alipay.doPay()
    }

    fun clearActivity() {
        if (PaiApplication.activityList.size != 0) {
            val length = PaiApplication.activityList.size
            // The size is read once before the loop, and every listed activity is finished in
            // index order.
            for (i in 0..length - 1) {
                PaiApplication.activityList.get(i).finish()
            }
        }
    }
}
