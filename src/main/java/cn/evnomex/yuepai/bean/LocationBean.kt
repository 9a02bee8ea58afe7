/*
 * Holds a mutable city string and, unlike the other beans here, does not implement Serializable.
 */
package cn.evnomex.yuepai.bean

class LocationBean(

        var city : String

)
