/*
 * Serializable record of invitation-related ids, publics, avatar and nickname; every field is a
 * nullable, mutable string.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class DiscoverInvitedBean(
        var invitedId: String?,

        var modelId: String?,

        var imId: String?,

        var publics: String?,

        var avatar: String?,

        var nickName: String?,

        var timeId: String?
) : Serializable
