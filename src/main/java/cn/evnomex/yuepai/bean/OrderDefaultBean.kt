/*
 * Serializable holder of seller display fields, default text and an optional red-packet value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderDefaultBean(
        var nickName:String?,
        var avatar:String?,
        var sellerId:String?,
        var tags:String?,
        val redPacket:String?,
        var defaultStr: DefaultStringBean
) : Serializable{
    /**
     * Returns false when redPacket is null or empty.
     */
    fun showSendRedDialog():Boolean{
        return !redPacket.isNullOrEmpty()
    }
}
