package cn.evnomex.yuepai.playenum

/**
 * 通知类型 NotificationtType
 */
enum class NotificationType(val type: String) {
    /**
     * Each entry is matched by its type string, so the strings must match the values received
     * exactly.
     */
    IM_ORDER("imOrder"),// 订单
    WALLET("wallet"),// 资金变动的通知
    COMMENT("comment"),// 圈子评论回复
    SPREAD("spread"),// 二级下线
    NORMAL("normal"),// 前台不需要处理
    EXPERIENCE_VALUE("experience_value"),// 经验值
    GRAB_CANCEL("grab_cancel"),// 大神主页--取消接单
    PLAY_ORDER_MESSAGE("play_order_message"),// 直接进入订单页面
    CREDIT_VALUE("credit_value"),// 信用值
    VIP_SYSTEM("vip_system"),// VIP系统
    NEWS_RESPONDS("news_responds"),// 系统消息
    BUBBLE_STYLE("bubble_style"),// 气泡样式
    NEARBY_MARK("nearby_mark"),// 标记附近
    COMMEND_MARK("commend_mark"),// 开启驯鹿达人
    FOLLOW_MARK("follow_mark"),// 随便逛逛标记
    YAO_PAI("yao_pai"),// 约玩主页摇色子
    /**
     * This entry uses the same string as YAO_PAI; keep the two in step if that value changes.
     */
    REFRESH("yao_pai"),// 约玩主页摇色子后刷新数据
    HIDE_FIND_RED_ACTION("hide_find_red_action"),// 隐藏访客后的消息广播
    REFRESH_COMMENT("refresh_comment"),// 刷新评论
    TOP_MAIN("top_main"),// 指定动态置顶
    TOP_COMMENT("top_comment")// 评论置顶
}
