/*
 * Holds an immutable city id and name, the same shape as CityHotsBean but a separate type.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CitysIntroBean(val cityId: String, val cityName: String) : Serializable {}
