/*
 * Serializable holder for two mutable photo string lists and an insertion-ordered string-to-string
 * map.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

class OosPhotosBean constructor(var netPhotos: ArrayList<String>, var reviewPhotos: ArrayList<String>, var updatedPhotosHm: LinkedHashMap<String, String>): Serializable
