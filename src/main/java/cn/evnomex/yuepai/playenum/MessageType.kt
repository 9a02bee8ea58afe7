/*
 * Holds one socket message type whose string code matches its name.
 */
package cn.evnomex.yuepai.playenum

/**
 * Scoket连接订单通知类型 MessageType
 */
enum class MessageType(val type: String) {
    InfoNtf("InfoNtf")
}
