/*
 * Holds an image path with its width and height, all kept as strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ImgBean(

        val imgPath: String,
        val width: String,
        val height: String

) : Serializable
