/*
 * Pairs an integer identity with permission and disapproval strings, and compares by value as a
 * data class.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class LoadingIntroBean(

        val identity: Int,
        val permission: String,
        val disapproval: String

) : Serializable
