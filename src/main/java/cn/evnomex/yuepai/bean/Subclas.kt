/*
 * Immutable Serializable data class; title must be non-null, businessType and image may be null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class Subclas(val businessType: String?, val image: String?, val title: String):Serializable{
}
