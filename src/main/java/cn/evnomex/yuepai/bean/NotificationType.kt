package cn.evnomex.yuepai.bean

/**
 * Each constant carries the wire string in type; keep those strings unchanged, since matching is
 * by that text rather than by the constant name.
 */
enum class NotificationType(val type: String) {
    /**私信*/
    IM_ORDER("imOrder"),
    /**钱包*/
    WALLET("wallet"),
    /**评价*/
    COMMENT("comment"),
    /**推广*/
    SPREAD("spread"),
    /**普通点击*/
    NORMAL("normal"),
    /**经验值*/
    EXPERIENCE_VALUE("experience_value"),
    /**抢单被取消(预约 抢单)*/
    GRAB_CANCEL("grab_cancel"),
    /**约拍待付款 被接单提示 有人来聊天啦*/
    PLAY_ORDER_MESSAGE("play_order_message"),
    /**信用分*/
    CREDIT_VALUE("credit_value"),
    /**VIP系统消息*/
    VIP_SYSTEM("vip_system"),
    /**资讯收到新回复数(同时展示减15积分)*/
    NEWS_RESPONDS("news_responds"),
    /**气泡式样*/
    BUBBLE_STYLE("bubble_style"),
    /**附近 发起约拍 红点*/
    NEARBY_MARK("nearby_mark"),
    /**跳转至平台页面的"热门推荐"页签*/
    COMMEND_MARK("commend_mark"),
    /**跳转至平台页面的"关注"页签*/
    FOLLOW_MARK("follow_mark"),
    /**隐藏附近红点及推出登录弹窗*/
    HIDE_FIND_RED_ACTION("hide_find_red_action"),
    /**刷新评论列表红点*/
    REFRESH_COMMENT("refresh_comment")
}
