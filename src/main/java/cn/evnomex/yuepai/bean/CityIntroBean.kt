/*
 * Groups CitysIntroBean city entries under one shared prefix string, and is serializable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CityIntroBean(val prefix: String, val citys: List<CitysIntroBean>) : Serializable {
}
