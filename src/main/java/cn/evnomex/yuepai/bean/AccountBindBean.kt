/*
 * Holds a single non-null user id as a data class.
 */
package cn.evnomex.yuepai.bean

data class AccountBindBean(
        val userId: String //用户id
)
