package cn.evnomex.yuepai.bean

/**
 * Description : 充值成功事件
 */
class ChargeSuccessEvent
