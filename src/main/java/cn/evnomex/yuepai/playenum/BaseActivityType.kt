/*
 * Maps base activity kinds to the lowercase string type each carries.
 */
package cn.evnomex.yuepai.playenum

/**
 * 基础活动
 */
enum class BaseActivityType(val type: String) {
    PRAISE("praise"), // 点赞活动
    OFFLINE("offline") //摇偶-线下秘密招募
}
