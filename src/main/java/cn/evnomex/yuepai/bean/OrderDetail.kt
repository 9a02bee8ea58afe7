/*
 * Holds one order's details as string fields in a Serializable data class.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Every property is a non-null String, even prices and statuses; only reasons is var and can
 * change after construction.
 */
data class OrderDetail(
    val orderNo: String,
    val targetId: String,
    val modelId: String,
    val businessType: String,
    val image: String,
    val orderName: String,
    val avatar: String,
    val businessTime: String,
    val statement: String,
    val orderPrice: String,
    val modelName: String,
    val nickName: String,
    val payMethod: String,
    val payTime: String,
    val address: String,
    val doStatus: String,
    val orderStatus: String,
    val cancelTips: String,
    val payStatus: String,
    val realPay: String,
    val payCoupon: String,
    var reasons:String):Serializable
