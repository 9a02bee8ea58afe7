/*
 * Serializable holder pairing a withdrawal level's range text with its percent text.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Range is nullable; percent is not.
 */
class WalletWithdrawLevelBean(var range: String?, var percent: String) : Serializable
