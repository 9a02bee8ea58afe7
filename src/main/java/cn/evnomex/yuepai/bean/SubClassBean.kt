/*
 * Plain Serializable class with four nullable, mutable fields; not a data class, so equality is by
 * identity.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class SubClassBean( var businessType: String?, var image: String?, var rangeId: String?, var title: String?) :
    Serializable {
}
