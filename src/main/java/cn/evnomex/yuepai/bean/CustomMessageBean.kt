/*
 * Serializable record of one custom message's order number, user, type fields and click action.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.playenum.BusinessType
import cn.evnomex.yuepai.playenum.CustomizeMessageClick

import java.io.Serializable

data class CustomMessageBean(
        val orderNo:String,
        var uid:String,
        val acType:String,
        var businessType:String,
        var messageClick:CustomizeMessageClick) : Serializable {

    /**
     * Reads the mutable businessType, so reassigning it changes this result.
     */
    fun isUpgrade(): Boolean {
        return businessType == BusinessType.OnLine_Rank_King.type
    }
}
