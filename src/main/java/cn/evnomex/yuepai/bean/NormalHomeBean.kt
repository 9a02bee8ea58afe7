/*
 * Holds sixteen non-null string fields for one record, implementing Serializable so instances can
 * be written whole.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Age, cityId and vipLevel are strings too, so numeric use needs parsing; data-class equality
 * compares all sixteen fields.
 */
data class NormalHomeBean(val targetId: String,
                          val identity: String,
                          val nickName: String,
                          val avatar: String,
                          val age: String,
                          val cityId: String,
                          val career: String,
                          val follow: String,
                          val collect: String,
                          val homeImg: String,
                          val modelId: String,
                          val verify: String,
                          val vipLevel: String,
                          val sex: String,
                          val collected: String,
                          val yuepai: String) : Serializable
