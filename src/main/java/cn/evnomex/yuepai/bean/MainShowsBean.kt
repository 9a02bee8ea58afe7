/*
 * Read-only record of an image path, a types string, LinkBean parameters and a title.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainShowsBean(

        val imagePath: String,
        val types: String,
        val params: LinkBean,
        val title: String
) : Serializable
