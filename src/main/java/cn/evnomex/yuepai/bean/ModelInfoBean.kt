/*
 * Holds one model's profile as strings, with only avatar and birthDay allowed to be null, and it
 * can be written whole through Java serialization.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelInfoBean(
        val avatar: String?,
        val birthDay: String?,
        val career: String,
        val cityId: String,
        val cup: String,
        val cupStr: String,
        val height: String,
        val imagePath: String,
        val nickName: String,
        val reviewImage: String,
        val sign: String,
        val verify: String,
        val careerStr: String,
        val weight: String
) : Serializable
