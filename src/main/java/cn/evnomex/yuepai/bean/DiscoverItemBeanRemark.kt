/*
 * Holds a remark's name, aperture and ISO as nullable strings, compared by reference.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class DiscoverItemBeanRemark(var name: String?, var aperture: String?, var iso: String?) :Serializable{
}
