/*
 * Carries message fields, all nullable except orderNo, and checks whether businessType equals the
 * OnLine_Rank_King type.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.playenum.BusinessType

data class SystemMessageBean(val sellerId: String?, val url: String?, val action: String?, val sex: String?, val reportId: String?, val orderNo: String,val oppositeId: String?, val businessType: String?){
    /**
     * Kotlin == is null-safe, so a null businessType cannot throw here; the result is true only
     * when the values are equal.
     */
    fun isUpgrade(): Boolean {
        return (BusinessType.OnLine_Rank_King.type == businessType)
    }
}
