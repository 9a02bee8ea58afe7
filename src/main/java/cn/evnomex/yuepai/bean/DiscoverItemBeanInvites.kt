/*
 * Holds one invite's target id, avatar, nickname and content; plain class, compared by reference.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class DiscoverItemBeanInvites(var targetId: String?, var avatar: String?, var nickName: String?, var content: String?) :Serializable {
}
