/*
 * Serializable list entry; as a data class, its equality and copy cover all six fields, including
 * the nested params.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ListBean(

        val imagePath: String,
        val style: String,
        val type: String,
        val logo: String,
        val needVip: String,
        val params: ParamsBean

) : Serializable
