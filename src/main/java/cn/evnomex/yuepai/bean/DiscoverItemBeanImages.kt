/*
 * Holds one image's path plus height and width, kept as strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class DiscoverItemBeanImages(var imgPath: String?, var height: String?, var width: String?) : Serializable {
}
