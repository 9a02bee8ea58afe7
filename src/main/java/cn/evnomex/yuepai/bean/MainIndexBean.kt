/*
 * Holds a serializable index payload and decodes three pipe-delimited strings into typed answers.
 * Each accessor splits its string on "|" again on every call and checks the part count before
 * indexing. A null, empty or wrongly sized string therefore gives false, an empty string or a
 * default text instead of an exception. upgrade needs exactly three parts. loadStr needs at least
 * three parts for type, image and target, but exactly five for the merchant fields. alertStr needs
 * exactly three.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MainIndexBean(
        val cityId: String,
        val upgrade: String?,     // 升级信息 升级类型|升级文案|描述信息
        val loadStr: String?,     // 启动页 类型|图片地址|跳转地址或商家id|商家昵称|商家技能分类
        val alertStr: String?,    // 首页弹窗 类型|图片地址|点击动作
        var business: MutableList<MainIndexBusinessTypeBean>,
        val grabStr: String,
        var category: MutableList<MainIndexCategoryBean>,
        val coupon: MainIndexCouponBean?
) : Serializable {
    // 是否是强制更新
    fun forcedUpgrade(): Boolean {
        // A missing upgrade makes all three upgrade flags false, so noUpgrade is not simply the
        // negation of the other two.
        if (upgrade.isNullOrEmpty()) {
            return false
        } else {
            val list = upgrade!!.split("|")
            // "2|text|desc" has three parts and returns true; "2|text" has two and returns false.
            if (list.size == 3) {
                return list[0] == "2"
            } else {
                return false
            }
        }
    }

    // 是否是普通更新
    fun upgrade(): Boolean {
        if (upgrade.isNullOrEmpty()) {
            return false
        } else {
            val list = upgrade!!.split("|")
            if (list.size == 3) {
                // Only code "1" counts here, so "2" returns false even though it is also an
                // upgrade.
                return list[0] == "1"
            } else {
                return false
            }
        }
    }

    // 不用升级
    fun noUpgrade(): Boolean {
        if (upgrade.isNullOrEmpty()) {
            return false
        } else {
            val list = upgrade!!.split("|")
            if (list.size == 3) {
                // An unknown code such as "3" leaves all three flags false.
                return list[0] == "0"
            } else {
                return false
            }
        }
    }

    // 升级文案
    fun getUpgradeTxt(): String {
        // Both the missing case and the wrong-count case fall back to the same default text.
        if (upgrade.isNullOrEmpty()) {
            return "更新文案"
        } else {
            val list = upgrade!!.split("|")
            if (list.size == 3) {
                // The part is returned as is, so "1||x" gives an empty string rather than the
                // default.
                return list[1]
            } else {
                return "更新文案"
            }
        }
    }

    // 获取启动页的类型
    fun getSplashType(): String {
        if (loadStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = loadStr!!.split("|")
            // Both three-part and five-part strings pass this check.
            if (list.size >= 3) {
                return list[0]
            } else {
                return ""
            }
        }
    }

    // 获取启动页的图片地址
    fun getSplashImgUrl(): String {
        if (loadStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = loadStr!!.split("|")
            if (list.size >= 3) {
                return list[1]
            } else {
                return ""
            }
        }
    }

    // 获取启动页的行为
    fun getSplashActionTarget(): String {
        if (loadStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = loadStr!!.split("|")
            if (list.size >= 3) {
                return list[2]
            } else {
                return ""
            }
        }
    }

    // 获取启动页的商家id
    fun getSplashActionMasterId(): String {
        if (loadStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = loadStr!!.split("|")
            // For "t|img|42|nick|skill" this returns "42", the same value getSplashActionTarget
            // returns.
            if (list.size == 5) {
                return list[2]
            } else {
                return ""
            }
        }
    }

    // 获取启动页的商家则昵称
    fun getSplashActionMasterNickName(): String {
        if (loadStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = loadStr!!.split("|")
            if (list.size == 5) {
                return list[3]
            } else {
                return ""
            }
        }
    }

    // 获取启动页商家的技能分类
    fun getSplashActionMasterSkills(): String {
        if (loadStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = loadStr!!.split("|")
            if (list.size == 5) {
                // A six-part string fails the exact-count check and returns empty, although index
                // 4 exists.
                return list[4]
            } else {
                return ""
            }
        }
    }

    // 获取首页弹窗的类型
    fun getIndexAlertActionType(): String {
        if (alertStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = alertStr!!.split("|")
            // A four-part alertStr makes every alert getter return empty.
            if (list.size == 3) {
                return list[0]
            } else {
                return ""
            }
        }
    }

    // 获取首页弹窗图片地址
    fun getIndexAlertImgUrl(): String {
        if (alertStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = alertStr!!.split("|")
            if (list.size == 3) {
                return list[1]
            } else {
                return ""
            }
        }
    }

    // 获取首页弹窗点击动作
    fun getIndexAlertActionTarget(): String {
        if (alertStr.isNullOrEmpty()) {
            return ""
        } else {
            val list = alertStr!!.split("|")
            if (list.size == 3) {
                return list[2]
            } else {
                return ""
            }
        }
    }

    // 是否显示优惠卷
    fun showCoupon(): Boolean {
        if (coupon == null) {
            return false
        } else {
            // coupon is a val, so the null check smart-casts it. The emptiness check runs before
            // toInt, so toInt never receives an empty string. "3" gives true; "0" or "-1" gives
            // false.
            if (coupon.couponNum.isNotEmpty() && coupon.couponNum.toInt() > 0) {
                return true
            } else {
                return false
            }
        }
    }
}
