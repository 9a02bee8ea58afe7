// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity):
// an item that tells BaseMultiItemQuickAdapter which row layout it takes. A Kotlin property, so Kotlin beans
// override `itemType` and Java ones `getItemType()`.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
