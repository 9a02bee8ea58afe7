/*
 * Chat bubble levels carry Int codes, and no level uses 2.
 */
package com.evnomex.play.playenum

/**
 * 聊天气泡类型
 */
enum class BubbleType(val status: Int) {
    VIP_DEFAULT(0), VIP_ONE(1), VIP_THREE(3), VIP_FOUR(4)
}
