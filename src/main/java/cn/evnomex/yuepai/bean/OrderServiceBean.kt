/*
 * Describes one service option by type, name, price and default; being a plain class, it compares
 * by identity.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class OrderServiceBean(
        val type: String,
        //业务名字
        val name: String,
        //价格
        val price: String,
        val default: String
) : Serializable
