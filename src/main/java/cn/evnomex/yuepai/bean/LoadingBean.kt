/*
 * Wraps a list of LoadingIntroBean; data-class equality compares the two lists element by element.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class LoadingBean(

        val list: List<LoadingIntroBean>

) : Serializable
