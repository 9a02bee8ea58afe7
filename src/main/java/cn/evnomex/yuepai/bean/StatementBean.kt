/*
 * Serializable titled list of detail rows; only state can be reassigned after construction.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class StatementBean(
    val title: String,
    val list: List<StatementDetailBean>,
    var state: ChangeState
):Serializable
