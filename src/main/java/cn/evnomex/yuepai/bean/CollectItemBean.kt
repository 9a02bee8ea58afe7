/*
 * Holds profile-style fields for a collected entry; every field is mutable and nullable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * As a plain class, not a data class, its equality is by reference and each field may be
 * reassigned.
 */
class CollectItemBean(var nickName: String?, var avatar: String?,
                      var modelId: String?, var collected: String?, var career: String?, var age: String?, var height: String?,
                      var sex: String?, var targetId: String?, var cityId: String?)
    : Serializable
