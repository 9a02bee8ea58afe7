/*
 * Serializable order record whose every field, including the coded type, business-type and status
 * values, is held as a String. As a data class, its equals, hashCode, toString and copy cover all
 * constructor properties, so two orders are equal only when every field matches.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Codes are compared as text, so a status check must match a string such as "1000" exactly, and
 * ordering them needs parsing first, since "11000" sorts before "2000" as strings. Only cancelTips
 * is a var: changing it alters equals and hashCode, so an instance used as a hash key or set
 * element should keep it fixed, while other fields change only through copy().
 */
data class OrderBean(/*订单类型id(1.人约 ; 2.约车 ; 3.约拍 , 6.休息 , 7 双约 预约）*/
                     val typeId: String, /*订单Id*/
                     val orderNo: String, /*数据库中的id*/
                     val modelId: String,
                     val businessType: String, /*业务类型（0双约，1约拍预约，2.抢单）*/
                     val image: String, val targetId: String, val orderName: String, /*业务时间*/
                     val businessTime: String, val orderPrice: String, val modelName: String, val avatar: String, val nickName: String, val payMethod: String/*方式*/,
                     val address: String,
                     val statement: String,
                     val doStatus: String, /*doStatus 状态键值表
                                                               未支付(不能操作):100
                                                               待接单(我发起的):200
                                                               待接受(别人发起的):300
                                                               拒绝约会(不能操作):400
                                                               待支付(我发起的):500
                                                               待收款(别人发起的):600
                                                               待反馈(我发起的):700
                                                               已报价(别人发起的):800
                                                               已反馈(不能操作):900
                                                               约会中(不能操作):1000
                                                               待评价(我发起的):2000
                                                               待提交评价(别人发起的):3000
                                                               已提交评价(不能操作):4000
                                                               已完成(不能操作):5000
                                                               已过期(不能操作):6000
                                                               定金未支付(双约):7000
                                                               定金已支付(双约):11000
                                                               待商家接单(双约):8000
                                                               已接单(双约):9000
                                                               被抢单(不能操作):10000*/
                     val orderStatus: String,
                     var cancelTips: String): Serializable
