package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 类描述：用户信息
 */
data class UserInformationBean(
        /**
         * 是否为模卡用户
         */
        var isAdd: String,
        /**
         * 昵称
         */
        var nickName: String,
        /**
         * 邀请码
         */
        var code: String,
        /**
         * 绑定数量
         */
        var bindStr: String,
        /**
         * 经纪公司
         */
        var broker: String,
        /**
         * 绑定的手机号
         */
        var phone: String,
        /**
         * 绑定的性别
         */
        var sex: String?,
        /**
         * 头像
         */
        var avatar: String,
        /**
         * 用户等级
         */
        var rankInfo: String?,
        /**
         * 角色
         */
        var identity: String?,
        /**
         * 生日
         */
        var birthDay: String?,
        /**
         * 作品链接
         */
        var verify: String?,
        /**
         * 所在城市
         */
        var cityId: String?,
        /**
         * 星级评分
         */
        var assess: String?,
        /**
         * 积分
         */
        var integral: String,
        /**
         * im号
         */
        var imId: String?,
        var experience: String?,
        /**
         * 公开信息
         */
        var publics: String?,
        /**
         * 微信号码
         */
        var wechatId: String?,
        /**
         * 用户屏蔽入口
         */
        val customStr: String,
        /**
         * 用户身体信息分类
         */
        val menu: List<MenuBean>,
        val uid: String,
        /**
         * 身高
         */
        val height: String,
        /**
         * 体重
         */
        val weight: String,
        /**
         * 自我介绍
         */
        val sign: String,
        /**
         * 罩杯
         */
        val cupStr: String,
        /**
         * 罩杯 code
         */
        val cup: String,
        /**
         * 职业
         */
        val career: String,
        /**
         * 职业 name
         */
        val careerStr: String,
        /**
         * 屏蔽状态
         */
        val custom: MineCustomBean
) : Serializable {
    /**
     * 会员等级
     */
    var vipLevel: String? = null

    /**
     * 补全基本信息需要昵称、性别、居住地三种信息
     */
    fun infoIsComplete() = nickName.isNotEmpty() && this.sex != null &&
            this.cityId?.isNotEmpty() ?: false
}
