/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit builds its
 * implementation at runtime from the annotations. Every method sends a form-encoded POST to a path
 * relative to the Retrofit base URL. Each call carries one form field named "data", which holds
 * whatever string the caller has already built. The reply is wrapped in an RxJava 1 Observable of
 * ResponseBean, typed with the bean that the payload is parsed into. No request is sent when a
 * method is called; the request goes out when the returned Observable is subscribed to.
 */
package cn.evnomex.yuepai.net;

import cn.evnomex.yuepai.bean.AccountBindBean;
import cn.evnomex.yuepai.bean.ApplyBrokerBean;
import cn.evnomex.yuepai.bean.ApplyOcrBean;
import cn.evnomex.yuepai.bean.CityBean;
import cn.evnomex.yuepai.bean.CollectListBeanJava;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.DiscoverNormalBean;
import cn.evnomex.yuepai.bean.DiscoverReleaseBean;
import cn.evnomex.yuepai.bean.FriendlyReminderListBean;
import cn.evnomex.yuepai.bean.IMListBean;
import cn.evnomex.yuepai.bean.ImInfoBean;
import cn.evnomex.yuepai.bean.LoadingBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.bean.ModelAdd_editBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.ModelInfoBean;
import cn.evnomex.yuepai.bean.ModelListBean;
import cn.evnomex.yuepai.bean.ModelServiceSettingListBean;
import cn.evnomex.yuepai.bean.MyCouponBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalCollectBean;
import cn.evnomex.yuepai.bean.NormalHomeBean;
import cn.evnomex.yuepai.bean.OrderConfirmBean;
import cn.evnomex.yuepai.bean.OrderDetail;
import cn.evnomex.yuepai.bean.OrderInforBean;
import cn.evnomex.yuepai.bean.OrderListBean;
import cn.evnomex.yuepai.bean.RealNameBean;
import cn.evnomex.yuepai.bean.ReportBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.SignDayBean;
import cn.evnomex.yuepai.bean.SignInfoBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.bean.UserIDBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.bean.VipIndexBean;
import cn.evnomex.yuepai.bean.VipMoreBean;
import cn.evnomex.yuepai.bean.WalletApplyBean;
import cn.evnomex.yuepai.bean.WalletInforBean;
import cn.evnomex.yuepai.bean.WalletMemberBean;
import cn.evnomex.yuepai.bean.WalletRechargeBean;
import cn.evnomex.yuepai.bean.WithDrawResponseBean;
import cn.evnomex.yuepai.bean.YzmBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface APIService {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("sys/sendSms")
    Observable<ResponseBean<YzmBean>> sendSMS(@Field("data") String paramMap);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user/regist")
    Observable<ResponseBean<UserIDBean>> register(@Field("data") String paramMap);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBean<UserIDBean>> login(@Field("data") String paramMap);

    /**
    * 首页最新的平台通告、行业风向
    */
    @FormUrlEncoded
    @POST("main/index")
    Observable<ResponseBean<MainBean>> mainIndex(@Field("data") String paramMap);

    /**
    * 平台所有顾家
    */
    @FormUrlEncoded
    @POST("main/shows")
    Observable<ResponseBean<MainShowsListBean>> mainShows(@Field("data") String paramMap);

    /**
    * 闪屏页
    */
    @FormUrlEncoded
    @POST("main/loading")
    Observable<ResponseBean<LoadingBean>> loading(@Field("data") String paramMap);

    /**
     * 根据地址查询城市ID
     */
    @FormUrlEncoded
    @POST("main/citys")
    Observable<ResponseBean<CityBean>> mainCitys(@Field("data") String paramMap);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("account/bindPhone")
    Observable<ResponseBean<AccountBindBean>> bindPhone(@Field("data") String paramMap);

    /**
     * 反向绑定手机号
     */
    @FormUrlEncoded
    @POST("account/reverseBind")
    Observable<ResponseBean<UserIDBean>> reverseBind(@Field("data") String paramMap);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("account/setPwd")
    Observable<ResponseBean<UserIDBean>> setPwd(@Field("data") String paramMap);

    /**
     * 设置密码（无返回数据）
     */
    @FormUrlEncoded
    @POST("account/setPwd")
    Observable<ResponseBean<NoDataResponseBean>> accountSetPwd(@Field("data") String paramMap);

    /**
     * 商家推荐（收藏榜）
     */
    @FormUrlEncoded
    @POST("normal/collect")
    Observable<ResponseBean<NormalCollectBean>> normalCollect(@Field("data") String paramMap);

    /**
     * 顾家个人中心首页
     */
    @FormUrlEncoded
    @POST("normal/home")
    Observable<ResponseBean<NormalHomeBean>> normalHome(@Field("data") String paramMap);

    /**
    * 获取金币会员页面数据
    */
    @FormUrlEncoded
    @POST("wallet/member")
    Observable<ResponseBean<WalletMemberBean>> walletMember(@Field("data") String paramMap);

    /**
     * 游粒保存个人信息接口
     */
    @FormUrlEncoded
    @POST("account/edit")
    Observable<ResponseBean<NoDataResponseBean>> accountEdit(@Field("data") String paramMap);

    /**
     * 游粒：获取个人信息接口
     */
    @FormUrlEncoded
    @POST("account/info")
    Observable<ResponseBean<UserInformationBean>> accountInfo(@Field("data") String paramMap);

    /**
     * 发现
     */
    @FormUrlEncoded
    @POST("normal/discover")
    Observable<ResponseBean<DiscoverBean>> discover(@Field("data") String paramMap);

    /**
     *发现保顾家再无忧
     */
    @FormUrlEncoded
    @POST("discover/invited")
    Observable<ResponseBean<DiscoverInvitedBean>> discoverInvited(@Field("data") String paramMap);

    /**
     *发现保约拍成功率
     */
    @FormUrlEncoded
    @POST("discover/normal")
    Observable<ResponseBean<DiscoverNormalBean>> discoverNormal(@Field("data") String paramMap);

    /**
     *发现隐私更放心
     */
    @FormUrlEncoded
    @POST("discover/release")
    Observable<ResponseBean<DiscoverReleaseBean>> discoverRelease(@Field("data") String paramMap);

    /**
     *发现保顾家再无忧删除
     */
    @FormUrlEncoded
    @POST("discover/do")
    Observable<ResponseBean<DiscoverBean>> deleteNews(@Field("data") String paramMap);

    /**
     * vip会员特权说明页面
     */
    @FormUrlEncoded
    @POST("vip/index")
    Observable<ResponseBean<VipIndexBean>> vipIndex(@Field("data") String paramMap);

    /**
     * vip会员特权更多页面
     */
    @FormUrlEncoded
    @POST("vip/more")
    Observable<ResponseBean<VipMoreBean>> vipMore(@Field("data") String paramMap);

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST("collect/list")
    Observable<ResponseBean<CollectListBeanJava>> collectList(@Field("data") String paramMap);

    /**
     * 收藏/取消收藏
     */
    @FormUrlEncoded
    @POST("collect/do")
    Observable<ResponseBean<NoDataResponseBean>> collectDo(@Field("data") String paramMap);

    /**
     * 获取金币，获取金币信息
     */
    @FormUrlEncoded
    @POST("wallet/info")
    Observable<ResponseBean<WalletInforBean>> walletInfo(@Field("data") String paramMap);

    /**
     * 用户反馈
     */
    @FormUrlEncoded
    @POST("sys/feedback")
    Observable<ResponseBean<ReportBean>> feedback(@Field("data") String paramMap);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("wallet/coupon")
    Observable<ResponseBean<MyCouponBean>> walletCoupon(@Field("data") String paramMap);

    /**
     * 绑定支付宝或微信账号
     */
    @FormUrlEncoded
    @POST("wallet/bind")
    Observable<ResponseBean<NoDataResponseBean>> walletBind(@Field("data") String paramMap);

    /**
     * 转账监听
     */
    @FormUrlEncoded
    @POST("wallet/amount")
    Observable<ResponseBean<WalletInforBean>> amount(@Field("data") String paramMap);

    /**
     * 取款监听
     */
    @FormUrlEncoded
    @POST("wallet/doAmount")
    Observable<ResponseBean> doAmount(@Field("data") String paramMap);

    /**
     * 微信充值
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<ResponseBean<WalletRechargeBean>> walletRecharge(@Field("data") String paramMap);

    /**
     * 微信充值回调
     */
    @FormUrlEncoded
    @POST("wallet/doRecharge")
    Observable<ResponseBean> walletDoRecharge(@Field("data") String paramMap);

    /**
     * 模特提现
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    Observable<ResponseBean<WithDrawResponseBean>> walletWithdraw(@Field("data") String paramMap);

    /**
     * 游粒拍单首页
     */
    @FormUrlEncoded
    @POST("order/list")
    Observable<ResponseBean<OrderListBean>> orderList(@Field("data") String paramMap);

    /**
     * im订单列表
     */
    @FormUrlEncoded
    @POST("im/list")
    Observable<ResponseBean<IMListBean>> imList(@Field("data") String paramMap);

    /**
     * im订单信息
     */
    @FormUrlEncoded
    @POST("im/orderInfo")
    Observable<ResponseBean<OrderInforBean>> imOrderInfo(@Field("data") String paramMap);

    /**
     * 游粒真实信息申请
     */
    @FormUrlEncoded
    @POST("apply/verify")
    Observable<ResponseBean<RealNameBean>> applyVerify(@Field("data") String paramMap);

    /**
     * 游粒或模特ocr认证
     */
    @FormUrlEncoded
    @POST("apply/ocr")
    Observable<ResponseBean<ApplyOcrBean>> applyOcr(@Field("data") String paramMap);

    /**
     * 申请经济人
     */
    @FormUrlEncoded
    @POST("apply/broker")
    Observable<ResponseBean<ApplyBrokerBean>> applyBroker(@Field("data") String paramMap);

    /**
     * 游粒通过角色申请订单类型时，可以先获取系统额度和余额，如果可用为0，则不能提交申请了
     */
    @FormUrlEncoded
    @POST("wallet/apply")
    Observable<ResponseBean<WalletApplyBean>> walletApply(@Field("data") String paramMap);

    /**
     * 获取模特服务设置信息
     */
    @FormUrlEncoded
    @POST("model/setInfo")
    Observable<ResponseBean<ModelServiceSettingListBean>> modelSetInfo(@Field("data") String paramMap);

    /**
     * 游粒端-展示模特服务设置
     */
    @FormUrlEncoded
    @POST("model/info")
    Observable<ResponseBean<ModelInfoBean>> modelInfo(@Field("data") String paramMap);

    /**
     * 游粒端-模特管理（列表）
     */
    @FormUrlEncoded
    @POST("model/list")
    Observable<ResponseBean<ModelListBean>> modelList(@Field("data") String paramMap);

    /**
     * 模特服务设置
     */
    @FormUrlEncoded
    @POST("model/set")
    Observable<ResponseBean<NoDataResponseBean>> modelSet(@Field("data") String paramMap);

    /**
     * IM页面信息
     */
    @FormUrlEncoded
    @POST("im/info")
    Observable<ResponseBean<ImInfoBean>> imInfo(@Field("data") String paramMap);

    /**
     * 服务开启/关闭
     */
    @FormUrlEncoded
    @POST("model/edit")
    Observable<ResponseBean<ModelAdd_editBean>> modelEdit(@Field("data") String paramMap);

    /**
     * 好友提醒
     */
    @FormUrlEncoded
    @POST("sys/tips")
    Observable<ResponseBean<FriendlyReminderListBean>> sysTips(@Field("data") String paramMap);

    /**
     * 保存模特信息
     */
    @FormUrlEncoded
    @POST("model/add")
    Observable<ResponseBean<ModelAdd_editBean>> modelAdd(@Field("data") String paramMap);

    /**
     * 游粒改变拍单的状态接口
     */
    @FormUrlEncoded
    @POST("order/apply")
    Observable<ResponseBean<NoDataResponseBean>> orderApply(@Field("data") String paramMap);

    /**
     * 获取融云token
     */
    @FormUrlEncoded
    @POST("mine/getImToken")
    Observable<ResponseBean<TokenBean>> getImToken(@Field("data") String paramMap);

    /**
     * 发布订单
     * 标记预约服务前的状态查询
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Observable<ResponseBean<OrderConfirmBean>> orderConfirm(@Field("data") String paramMap);

    /**
     * 申请订单操作列表
     */
    @FormUrlEncoded
    @POST("order/pay")
    Observable<ResponseBean> orderPay(@Field("data") String paramMap);

    /**
     * 游粒提醒，联络接口
     */
    @FormUrlEncoded
    @POST("normal/model")
    Observable<ResponseBean<ModelDetailsBean>> modelDetails(@Field("data") String paramMap);

    /**
     * 游粒联络页面(联络列表)
     */
    @FormUrlEncoded
    @POST("order/doContact")
    Observable<ResponseBean<DiscoverInvitedBean>> orderDoContact(@Field("data") String paramMap);

    /**
     * 游粒联络页面(搜索模特)
     */
    @FormUrlEncoded
    @POST("order/contact")
    Observable<ResponseBean<ModelDetailsBean>> orderContact(@Field("data") String paramMap);

    /**
     * 游粒（对应订单操作页）
     */
    @FormUrlEncoded
    @POST("order/do")
    Observable<ResponseBean<NoDataResponseBean>> orderDo(@Field("data") String paramMap);

    /**
     *签到日期信息
     */
    @FormUrlEncoded
    @POST("sign/info")
    Observable<ResponseBean<SignInfoBean>> signInfo(@Field("data") String paramMap);

    /**
     * 用户签到
     */
    @FormUrlEncoded
    @POST("sign/do")
    Observable<ResponseBean<SignDayBean>> signDay(@Field("data") String paramMap);

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("sys/share")
    Observable<ResponseBean<ShareBean>> share(@Field("data") String paramMap);

    /**
     * 用户举报列表
     */
    @FormUrlEncoded
    @POST("sys/reportInfo")
    Observable<ResponseBean<ReportBean>> sysReportInfo(@Field("data") String paramMap);

    /**
     * 用户举报
     */
    @FormUrlEncoded
    @POST("sys/report")
    Observable<ResponseBean<NoDataResponseBean>> sysReport(@Field("data") String paramMap);

    /**
     *  订单详情接口
     */
    @FormUrlEncoded
    @POST("order/detail")
    Observable<ResponseBean<OrderDetail>> orderDetail(@Field("data") String paramMap);
}
