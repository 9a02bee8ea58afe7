/*
 * Each dynamic action carries a lowercase string equal to its name.
 */
package cn.evnomex.yuepai.playenum

/**
 * 动态动作类型
 */
enum class DynamicAction(val action: String) {
    DEL("del"),
    TOP("top"),
    MARK("mark"),
    UNMARK("unmark")
}
