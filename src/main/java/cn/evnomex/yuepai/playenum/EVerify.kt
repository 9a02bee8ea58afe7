package cn.evnomex.yuepai.playenum

/**
 * 认证状态
 */
enum class EVerify(val type: String) {
    /**
     * Negative codes mark an ended attempt, 0 means never verified, and higher codes mean further
     * progress.
     */
    VERIFY_CANCEL("-2"),
    VERIFY_FAIL("-1"),
    NO_VERIFY("0"),//未认证
    VERIFYING("1"),//认证中
    VERIFIED("2")//已认证
}
