/*
 * Sex codes are strings; MALE has ordinal 0 but code "1".
 */
package cn.evnomex.yuepai.playenum

/**
 * 性别类型
 */
enum class SexType(val type: String) {
    MALE("1"),
    FEMALE("2")
}
