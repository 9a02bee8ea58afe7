package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Descreption:  市区列表
 */
class CityBean(
        val hots: List<CityHotsBean>,//热门城市列表
        val list: List<CityIntroBean>//其他城市
) : Serializable
