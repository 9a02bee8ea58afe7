/*
 * Pairs a name and business type with a list of MainIndexCategoryMasterListBean entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainIndexCategoryBean(
    var name: String,
    var businessType: String,
    var list: List<MainIndexCategoryMasterListBean>
) :
    Serializable
