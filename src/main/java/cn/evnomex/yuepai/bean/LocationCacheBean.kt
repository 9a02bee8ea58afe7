/*
 * Holds a cached coordinate pair with its city as serializable data.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class LocationCacheBean(
        val longitude: Double,
        val latitude: Double,
        val city: String,
        val cityId: String
) : Serializable {
}
