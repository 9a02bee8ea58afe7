/*
 * Holds one model's detail record as a Serializable data class, so a whole instance can go through
 * Java serialization, which also needs every Category in the list to be serializable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Numeric-looking values such as age, height and prices are kept as nullable strings that callers
 * must parse; only category and testCategory are non-null.
 */
data class ModelDetailsBean(
    val avatar: String?,
    val career: String?,
    val category: List<Category>,
    val collected: String?,
    val age: String?,
    val height: String?,
    val imagePath: String?,
    val orderNum: String?,
    val modelId: String?,
    val publics: String?,
    val amount: String?,
    val imPrice: String?,
    val orderStatus: String?,
    val mpPrice: String?,
    val mpVip: String?,
    val imVip: String?,
    val nickName: String?,
    val schedule: String?,
    val targetId: String?,
    val imId: String?,
    val serviceId: String?,
    val ok:String?,
    val sign:String?,
    val cup:String?,
    val cityId:String?,
    val weight:String?,
    val testCategory:String
): Serializable
