/*
 * Turns each screen-level request into an RxJava call against the inherited Retrofit service.
 * Every public method takes a flat string map and passes it to encode. encode wraps the map in a
 * JSON object with the app version, the stored user and city ids, a fixed channel id and the
 * cached location, then Base64-encodes the JSON text. That text is the single argument of the
 * matching apiService call. Most methods map the response through ResponseBeanFunc before
 * toSubscribe attaches the caller's subscriber; three skip that map and deliver the raw
 * ResponseBean. A shared instance is reached through getInstance.
 */
package cn.evnomex.yuepai.net;

import cn.evnomex.yuepai.PaiApplication;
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
import cn.evnomex.yuepai.bean.LocationCacheBean;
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
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.Base64;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Declares no fields of its own. apiService and toSubscribe come from RetrofitHttpUtil, so every
 * call here goes through that parent's service and subscription handling.
 */
public class RequestFactory extends RetrofitHttpUtil {
    /**
     * Left public, so instances can also be made with new besides the one returned by getInstance.
     */
    public RequestFactory() {
    }

    /**
     * Returns the instance held by SingletonHolder; callers share this object instead of
     * constructing their own.
     */
    public static RequestFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the request body used by every endpoint. Common fields are put first and caller
     * params last, so a caller key with the same name replaces the common value: params
     * {"userId":"7"} sends userId 7 whatever is stored. A null or empty map sends only the common
     * fields.
     */
    private String encode(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The version name is read through the application instance, so PaiApplication must
            // already be set up before any request is built.
            jsonObject.put("version", PlayUtil.getAppVersionName(PaiApplication.getInstance()));
            // Stored ids default to empty strings, so without a stored user the request still
            // carries userId and _cityId as empty strings rather than omitting them. The casts
            // assume these keys hold strings; the city id is read from the key "cidy_id" as
            // written.
            String userId = (String)SPUtils.get("user_id","");
            String _cityId = (String)SPUtils.get("cidy_id","");
            jsonObject.put("userId", userId);
            jsonObject.put("_cityId", _cityId);
            // channelId goes out as the number 40, not a string, on every request.
            jsonObject.put("channelId", 40);

            // The cache is read once for this null check and again inside the try. A cached value
            // that is not a LocationCacheBean fails the cast there; the exception is only printed
            // and location is left out.
            if(ACache.get(PaiApplication.getInstance()).getAsObject("location_cache") != null){
                try{
                    LocationCacheBean cacheBean = (LocationCacheBean)ACache.get(PaiApplication.getInstance()).getAsObject("location_cache");
                    // Location is skipped only when both coordinates are exactly 0. A point with
                    // just one zero coordinate is still sent, joined as "longitude,latitude" with
                    // longitude first.
                    if(!(cacheBean.getLongitude() == 0 && cacheBean.getLatitude() == 0)){
                        jsonObject.put("location", cacheBean.getLongitude() + "," + cacheBean.getLatitude());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Params are added after the common fields, which is what lets them override. With
            // org.json, putting a null value removes that key instead of storing null, so a caller
            // can drop a common field this way. A null key throws JSONException, which ends the
            // loop at that entry.
            if(params!=null&&params.size()>0) {
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {
            // A JSONException stops filling at that point, but the partly built object is still
            // logged and encoded below. The request therefore goes out with whatever fields were
            // added before the failure.
            PlayUtil.log("OkHttp", e.toString());
            e.printStackTrace();
        }
        // Logs the full plain JSON under the OkHttp tag, including the user id and every caller
        // param, before it is encoded.
        PlayUtil.log("OkHttp", jsonObject.toString());
        // getBytes uses the platform default charset. The endpoint receives only the Base64 text
        // of those bytes, not a form or JSON body.
        return Base64.encode(jsonObject.toString().getBytes());
    }

    /**
     * Same shape as every mapped call below. The encoded body goes to the apiService method,
     * ResponseBeanFunc transforms the response, and toSubscribe connects the subscriber. Because
     * observable is a raw type, the compiler does not check that the mapped value is a
     * LoadingBean; a mismatch appears only at runtime in the subscriber.
     */
    public void loading(Map<String, String> params, Subscriber<LoadingBean> subscriber) {
        Observable observable = apiService.loading(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void mainIndex(Map<String, String> params, Subscriber<MainBean> subscriber) {
        Observable observable = apiService.mainIndex(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void discover(Map<String, String> params, Subscriber<DiscoverBean> subscriber) {
        Observable observable = apiService.discover(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Declares the same DiscoverBean result as discover, although it calls the separate deleteNews
     * endpoint.
     */
    public void deleteNews(Map<String, String> params, Subscriber<DiscoverBean> subscriber) {
        Observable observable = apiService.deleteNews(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void discoverNormal(Map<String, String> params, Subscriber<DiscoverNormalBean> subscriber) {
        Observable observable = apiService.discoverNormal(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void mainShows(Map<String, String> params, Subscriber<MainShowsListBean> subscriber) {
        Observable observable = apiService.mainShows(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void normalHome(Map<String, String> params, Subscriber<NormalHomeBean> subscriber) {
        Observable observable = apiService.normalHome(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void normalCollect(Map<String, String> params, Subscriber<NormalCollectBean> subscriber) {
        Observable observable = apiService.normalCollect(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void discoverRelease(Map<String, String> params, Subscriber<DiscoverReleaseBean> subscriber) {
        Observable observable = apiService.discoverRelease(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void discoverInvited(Map<String, String> params, Subscriber<DiscoverInvitedBean> subscriber) {
        Observable observable = apiService.discoverInvited(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Shares DiscoverInvitedBean with discoverInvited while calling the orderDoContact endpoint.
     */
    public void orderDoContact(Map<String, String> params, Subscriber<DiscoverInvitedBean> subscriber) {
        Observable observable = apiService.orderDoContact(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void modelInfo(Map<String, String> params, Subscriber<ModelInfoBean> subscriber) {
        Observable observable = apiService.modelInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void modelDetails(Map<String, String> params, Subscriber<ModelDetailsBean> subscriber) {
        Observable observable = apiService.modelDetails(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Shares ModelDetailsBean with modelDetails, but the endpoint is orderContact.
     */
    public void orderContact(Map<String, String> params, Subscriber<ModelDetailsBean> subscriber) {
        Observable observable = apiService.orderContact(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * One of eight calls typed NoDataResponseBean: modelSet, collectDo, accountSetPwd,
     * accountEdit, orderDo, sysReport, orderApply and walletBind.
     */
    public void modelSet(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.modelSet(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void collectDo(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.collectDo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void modelSetInfo(Map<String, String> params, Subscriber<ModelServiceSettingListBean> subscriber) {
        Observable observable = apiService.modelSetInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * modelAdd and modelEdit share ModelAdd_editBean and differ only in the apiService method they
     * call.
     */
    public void modelAdd(Map<String, String> params, Subscriber<ModelAdd_editBean> subscriber) {
        Observable observable = apiService.modelAdd(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void modelEdit(Map<String, String> params, Subscriber<ModelAdd_editBean> subscriber) {
        Observable observable = apiService.modelEdit(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void mainCitys(Map<String, String> params, Subscriber<CityBean> subscriber) {
        Observable observable = apiService.mainCitys(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The code result is typed YzmBean. As with every call, the phone number and any other fields
     * must be in params, since encode adds only the common fields.
     */
    public void sendSMS(Map<String, String> params, Subscriber<YzmBean> subscriber) {
        Observable observable = apiService.sendSMS(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * login, register and reverseBind all deliver UserIDBean through the mapped path. Credentials
     * travel inside the same Base64 JSON body as every other param.
     */
    public void login(Map<String, String> params, Subscriber<UserIDBean> subscriber) {
        Observable observable = apiService.login(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void register(Map<String, String> params, Subscriber<UserIDBean> subscriber) {
        Observable observable = apiService.register(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void accountSetPwd(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.accountSetPwd(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * bindPhone returns AccountBindBean, while reverseBind below returns UserIDBean, so their
     * subscribers are not interchangeable.
     */
    public void bindPhone(Map<String, String> params, Subscriber<AccountBindBean> subscriber) {
        Observable observable = apiService.bindPhone(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void reverseBind(Map<String, String> params, Subscriber<UserIDBean> subscriber) {
        Observable observable = apiService.reverseBind(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void accountEdit(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.accountEdit(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Goes through the standard mapped path. The stored userId that encode adds identifies whose
     * token is requested unless params override it.
     */
    public void getImToken(Map<String, String> params, Subscriber<TokenBean> subscriber) {
        Observable observable = apiService.getImToken(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void modelList(Map<String, String> params, Subscriber<ModelListBean> subscriber) {
        Observable observable = apiService.modelList(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void accountInfo(Map<String, String> params, Subscriber<UserInformationBean> subscriber) {
        Observable observable = apiService.accountInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void share(Map<String, String> params, Subscriber<ShareBean> subscriber) {
        Observable observable = apiService.share(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void orderConfirm(Map<String, String> params, Subscriber<OrderConfirmBean> subscriber) {
        Observable observable = apiService.orderConfirm(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The result type is OrderDetail, without the Bean suffix the other result types use, but it
     * passes through the same map as the rest.
     */
    public void orderDetail(Map<String, String> params, Subscriber<OrderDetail> subscriber) {
        Observable observable = apiService.orderDetail(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void walletCoupon(Map<String, String> params, Subscriber<MyCouponBean> subscriber) {
        Observable observable = apiService.walletCoupon(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Skips the ResponseBeanFunc map, so the subscriber receives the whole ResponseBean as the
     * service emits it and has to read any status or payload itself.
     */
    public void orderPay(Map<String, String> params, Subscriber<ResponseBean> subscriber) {
        Observable observable = apiService.orderPay(encode(params));
        toSubscribe(observable, subscriber);
    }

    public void orderList(Map<String, String> params, Subscriber<OrderListBean> subscriber) {
        Observable observable = apiService.orderList(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * sysReportInfo and feedback below both deliver ReportBean through the mapped path, from
     * different endpoints.
     */
    public void sysReportInfo(Map<String, String> params, Subscriber<ReportBean> subscriber) {
        Observable observable = apiService.sysReportInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void feedback(Map<String, String> params, Subscriber<ReportBean> subscriber) {
        Observable observable = apiService.feedback(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void orderDo(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.orderDo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The result type is CollectListBeanJava, separate from NormalCollectBean used by
     * normalCollect.
     */
    public void collectList(Map<String, String> params, Subscriber<CollectListBeanJava> subscriber) {
        Observable observable = apiService.collectList(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void sysReport(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.sysReport(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void sysTips(Map<String, String> params, Subscriber<FriendlyReminderListBean> subscriber) {
        Observable observable = apiService.sysTips(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void imOrderInfo(Map<String, String> params, Subscriber<OrderInforBean> subscriber) {
        Observable observable = apiService.imOrderInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void orderApply(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.orderApply(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * applyVerify yields RealNameBean and applyOcr yields ApplyOcrBean. Any image or identity data
     * has to fit into the string map, because encode accepts only string values.
     */
    public void applyVerify(Map<String, String> params, Subscriber<RealNameBean> subscriber) {
        Observable observable = apiService.applyVerify(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void applyOcr(Map<String, String> params, Subscriber<ApplyOcrBean> subscriber) {
        Observable observable = apiService.applyOcr(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * walletInfo and walletAmount both produce WalletInforBean, so one subscriber type can serve
     * either call.
     */
    public void walletInfo(Map<String, String> params, Subscriber<WalletInforBean> subscriber) {
        Observable observable = apiService.walletInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Withdrawal results use WithDrawResponseBean. Amounts and account fields are passed as
     * strings in params like every other value.
     */
    public void walletWithdraw(Map<String, String> params, Subscriber<WithDrawResponseBean> subscriber) {
        Observable observable = apiService.walletWithdraw(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void walletBind(Map<String, String> params, Subscriber<NoDataResponseBean> subscriber) {
        Observable observable = apiService.walletBind(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void walletApply(Map<String, String> params, Subscriber<WalletApplyBean> subscriber) {
        Observable observable = apiService.walletApply(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void walletRecharge(Map<String, String> params, Subscriber<WalletRechargeBean> subscriber) {
        Observable observable = apiService.walletRecharge(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The method is named walletAmount but calls apiService.amount.
     */
    public void walletAmount(Map<String, String> params, Subscriber<WalletInforBean> subscriber) {
        Observable observable = apiService.amount(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Unmapped like orderPay, so the raw ResponseBean reaches the subscriber.
     */
    public void walletDoRecharge(Map<String, String> params, Subscriber<ResponseBean> subscriber) {
        Observable observable = apiService.walletDoRecharge(encode(params));
        toSubscribe(observable, subscriber);
    }

    /**
     * Also unmapped. It calls apiService.doAmount, whereas walletAmount calls apiService.amount
     * and maps its result to WalletInforBean; the two need different subscriber types.
     */
    public void doAmount(Map<String, String> params, Subscriber<ResponseBean> subscriber) {
        Observable observable = apiService.doAmount(encode(params));
        toSubscribe(observable, subscriber);
    }

    public void imList(Map<String, String> params, Subscriber<IMListBean> subscriber) {
        Observable observable = apiService.imList(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void applyBroker(Map<String, String> params, Subscriber<ApplyBrokerBean> subscriber) {
        Observable observable = apiService.applyBroker(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * signDay delivers SignDayBean, and signInfo below delivers SignInfoBean; both go through the
     * same mapped path.
     */
    public void signDay(Map<String, String> params, Subscriber<SignDayBean> subscriber) {
        Observable observable = apiService.signDay(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void walletMember(Map<String, String> params, Subscriber<WalletMemberBean> subscriber) {
        Observable observable = apiService.walletMember(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void signInfo(Map<String, String> params, Subscriber<SignInfoBean> subscriber) {
        Observable observable = apiService.signInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void imInfo(Map<String, String> params, Subscriber<ImInfoBean> subscriber) {
        Observable observable = apiService.imInfo(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * vipIndex and vipMore use separate endpoints and separate result types, VipIndexBean and
     * VipMoreBean.
     */
    public void vipIndex(Map<String, String> params, Subscriber<VipIndexBean> subscriber) {
        Observable observable = apiService.vipIndex(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    public void vipMore(Map<String, String> params, Subscriber<VipMoreBean> subscriber) {
        Observable observable = apiService.vipMore(encode(params)).map(new RetrofitHttpUtil.ResponseBeanFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The holder is initialized only when getInstance first reads INSTANCE, so the request factory
     * is not built before the first call. JVM class initialization runs once, even when several
     * threads call getInstance at the same moment.
     */
    private static class SingletonHolder {
        static RequestFactory INSTANCE = new RequestFactory();

        /**
         * The private constructor keeps the holder itself from being instantiated; it only carries
         * INSTANCE.
         */
        private SingletonHolder() {
        }
    }
}
