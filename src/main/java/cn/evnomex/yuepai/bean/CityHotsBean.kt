/*
 * Holds an immutable city id and name pair that is serializable as one object.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CityHotsBean(val cityId: String, val cityName: String) : Serializable {
}
