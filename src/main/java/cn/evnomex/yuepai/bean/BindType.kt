/*
 * Maps each binding kind to the one-letter code stored in type.
 */
package cn.evnomex.yuepai.bean

enum class BindType constructor(val type: String) {
    TELEPHONE("y"),
    WECHAT("w"),
    QQ("q")
}
