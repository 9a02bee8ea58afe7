/*
 * Immutable, Serializable holder of four string fields plus reward and task lists, all non-null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class SignInfoBean(
    val avatar: String,
    val amount: String,
    val isSign: String,
    val day: String,
    val reward: List<RewardBean>,
    val task:List<TaskBean>
):Serializable{

}
