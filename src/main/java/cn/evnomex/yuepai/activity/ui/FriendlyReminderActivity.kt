/*
 * Loads system tips with requestFactory.sysTips through a ProgressSubscriber. On success it builds
 * one padded grey TextView for each tip title and adds each one to the ll_parent layout in list
 * order. An error shows its message as a toast, and a cancel does nothing.
 */
package cn.evnomex.yuepai.activity.ui

import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView

import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.bean.FriendlyReminderListBean
import cn.evnomex.yuepai.net.OnResponseListener
import cn.evnomex.yuepai.net.ProgressSubscriber
import cn.evnomex.yuepai.util.DensityUtil

import org.jetbrains.anko.textColor

import rx.Observable

/**
 * Description : 友情提示activity
 */
class FriendlyReminderActivity : BaseToolbarActivity() {
    override fun bindLayout() {
        setContentView(R.layout.activity_friendly_reminder)
    }

    override fun init() {
        super.init()
        setTitleText("友情提示")

        // The request starts as soon as init runs, with null as the request argument, so the tips
        // load each time the screen is created.
        requestFactory.sysTips(null, ProgressSubscriber(object : OnResponseListener<FriendlyReminderListBean> {
            override fun onSuccess(response: FriendlyReminderListBean?) {
                initView(response)
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onCancel() {}

        }, mContext, true))
    }

    fun initView(response: FriendlyReminderListBean?) {
        // A null response or an empty list leaves the layout unchanged, so the screen shows only
        // its static layout.
        if (response == null || response.list.isEmpty()) {
            return
        }
        // No scheduler is set, so Observable.from emits synchronously and the views are added on
        // the thread that called initView.
        Observable.from(response.list)
                .map { friend ->
                    // 每条提示生成一个TextView
                    val textView = TextView(mContext)
                    // The padding is 12dp on the left and right and 6dp on the top and bottom,
                    // converted to pixels by DensityUtil.
                    textView.setPadding(DensityUtil.dip2px(12f), DensityUtil.dip2px(6f), DensityUtil.dip2px(12f), DensityUtil.dip2px(6f))
                    textView.textColor = ContextCompat.getColor(mContext, R.color.color_666666)
                    textView.text = friend.title
                    textView
                }
                .subscribe { textView ->
                    findViewById<LinearLayout>(R.id.ll_parent).addView(textView)
                }
    }
}
