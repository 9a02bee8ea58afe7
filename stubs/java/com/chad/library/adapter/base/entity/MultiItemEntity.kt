// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.entity.MultiItemEntity):
// an item that tells BaseMultiItemQuickAdapter which row layout it takes. Declared in Kotlin so that
// Kotlin beans can `override val itemType` (bean/CouponBean.kt) while Java items implement getItemType().
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
