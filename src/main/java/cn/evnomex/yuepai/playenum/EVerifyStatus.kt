package cn.evnomex.yuepai.playenum

/**
 * toggle开关状态
 */
enum class EVerifyStatus(val type: String) {
    /**
     * There is no code 0; the codes are -1, 1 and 2.
     */
    NOT_OPEN("-1"),//未开启
    OPENING("1"),//开启中
    OPEN("2")//开启
}
