/*
 * Serializable record of one transaction, with amount and time kept as raw strings rather than
 * numbers or dates.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Data-class equality compares all eight fields, so two records sharing a recordId are still
 * unequal if their remarks differ.
 */
data class TranscationRecordBean(val title:String,
                                 val recordId:String,
                                 val type:String,
                                 val typeName:String,
                                 val payMethod:String,
                                 val amount:String,
                                 val remark:String,
                                 val time:String
                                 ):Serializable
