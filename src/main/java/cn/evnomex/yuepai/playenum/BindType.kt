package cn.evnomex.yuepai.playenum

/**
 * 用户绑定类型
 */
enum class BindType(val type: String) {
    /**
     * The single letters y, w and q are the stored bind codes, not the constant names.
     */
    TELEPHONE("y"),//手机号
    WECHAT("w"),//微信
    QQ("q")//QQ
}
