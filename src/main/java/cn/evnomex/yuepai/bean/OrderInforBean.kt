/*
 * Holds one order's details as strings and derives typed views from them: a numeric level, a
 * status enum, the caller's role, and which services are open. The role comes from comparing the
 * order's user id with a given id, or from identity when that id is empty. The business field is
 * read as a comma-separated list.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.activity.ui.ConversationActivity
import cn.evnomex.yuepai.playenum.BusinessType
import cn.evnomex.yuepai.playenum.OrderStatus
import java.io.Serializable

data class OrderInforBean(
        val nickName: String,
        val avatar: String,
        val title: String,//"服务一次50金币",
        val identity: String,
        val orderTime: String,//"2017-08-28",
        val orderName: String,//"S·死神",
        val businessType: String,
        val business: String,//支持的服务
        val level: String,//"3",
        val orderUserId: String,//"1",
        val orderNo: String,//"2017082816070010005",
        val style: String,//"0",
        val orderStatus: String
) : Serializable {
    /**
     * Parses on every read, so an empty or non-numeric level throws NumberFormatException.
     */
    val iLevel: Int
        get() = level.toInt()

    val enumOrderStatus: OrderStatus
        get() = if (orderStatus == OrderStatus.TO_BE_CONFIRMED.status) {
            OrderStatus.TO_BE_CONFIRMED
        } else if (orderStatus == OrderStatus.TO_BE_SERVED.status) {
            OrderStatus.TO_BE_SERVED
        } else if (orderStatus == OrderStatus.IN_SERVICE.status) {
            OrderStatus.IN_SERVICE
        } else if (orderStatus == OrderStatus.NO_COMMENT.status) {
            OrderStatus.NO_COMMENT
        } else OrderStatus.TO_BE_CONFIRMED

    //自己的角色是女神还是玩家
    fun getMyRole(targetId: String): ConversationActivity.Role {
        var role = ConversationActivity.Role.USER
        // With an order user id, the caller is MASTER only when targetId equals it. Without one,
        // identity "3" makes the caller USER and any other identity makes it MASTER.
        if (orderUserId.isNotEmpty()) {
            //订单userId和传入的userId是否相等
            role = if (orderUserId == targetId) {
                ConversationActivity.Role.MASTER
            } else {
                ConversationActivity.Role.USER
            }
        } else {
            if (identity == "3") {//女方
                role = ConversationActivity.Role.USER
            } else {
                role = ConversationActivity.Role.MASTER
            }
        }
        return role
    }

    //对方是否是女神
    fun oppositeIsMaster(): Boolean {
        return identity == "3"
    }

    //是升级订单吗
    fun isUpgradeOrder(): Boolean {
        return businessType == BusinessType.OnLine_Rank_King.type
    }

    //订单的orderUserId有值，说明订单存在
    fun isOrderExist(): Boolean {
        return orderUserId.isNotEmpty()
    }

    //是否开通了多种业务（以逗号分隔）
    fun isOpenServices(): Boolean {
        // Counts the pieces after splitting. For example, "a,b" gives 2, so the result is true,
        // while an empty or single value gives 1.
        return business.split(",").size > 1
    }

    //开通了约玩还是王者
    fun opendService(): BusinessType {
        // Exact single-type matches are tried before the comma count, so an unknown single value
        // yields EMPTY.
        if (business == BusinessType.OnLine_Rank_King.type) {
            return BusinessType.OnLine_Rank_King
        } else if (business == BusinessType.OnLine_Play_King.type) {
            return BusinessType.OnLine_Play_King
        } else if (business.split(",").size > 1) {
            return BusinessType.ALL
        } else {
            return BusinessType.EMPTY
        }
    }

}
