/*
 * Holds seven read-only strings in a data class, so equality, hashCode and copy cover all seven
 * fields.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MineCustomBean(val task: String,
                          val redPacket: String,
                          val link_1: String,
                          val answer: String,
                          val link_2: String,
                          val qa: String,
                          val online: String) : Serializable
