/*
 * Pins the request wire format and the response path. RequestFactory's private encode turns the
 * caller's params plus common fields into Base64 JSON. Answers pass through ResponseBeanFunc into
 * a ProgressSubscriber, which calls one OnResponseListener method per outcome. The second test
 * feeds four outcomes in sequence and checks the listener heard them in that order.
 */
package cn.evnomex.yuepai.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.util.Base64;
import cn.evnomex.yuepai.util.SPUtils;
import rx.Observable;

/** The wire contract: the request body, and how answers reach OnResponseListener. */
@RunWith(RobolectricTestRunner.class)
public class WireContractTest {

    @Test
    public void bodyIsStandardBase64OfTheJsonWithCommonFieldsThenCallerParams() throws Exception {
        // userId in the body is taken from the stored user_id preference.
        SPUtils.put("user_id", "42");
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800138000");
        params.put("channelId", "7");
        // encode is private, so it is reached by reflection; renaming it or changing its parameter
        // type breaks this lookup.
        Method encode = RequestFactory.class.getDeclaredMethod("encode", Map.class);
        encode.setAccessible(true);
        String body = (String) encode.invoke(RequestFactory.getInstance(), params);

        // The JDK's standard decoder accepts only the standard alphabet with padding, so the body
        // must use both.
        JSONObject json = new JSONObject(new String(java.util.Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
        assertEquals("42", json.getString("userId"));
        // Without a stored city the field is still sent, as an empty string, whereas location is
        // left out.
        assertEquals("", json.getString("_cityId"));
        assertEquals("13800138000", json.getString("phone"));
        assertEquals("7", json.getString("channelId"));
        assertFalse(json.has("location"));

        // Lengths 0 to 6 hit each padding case (n mod 3 = 0, 1, 2) at least twice. 250 - 37i gives
        // 250, 213, 176 and 139, which wrap to negative Java bytes, then 102, 65 and 28, so the
        // project's Base64 must treat the sign bit as the JDK does.
        for (int n = 0; n < 7; n++) {
            byte[] bytes = new byte[n];
            for (int i = 0; i < n; i++) bytes[i] = (byte) (250 - 37 * i);
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), Base64.encode(bytes));
        }
    }

    @Test
    public void envelopeGivesDataOnCode200AndCodeWithMsgOtherwise() {
        final List<Object> heard = new ArrayList<>();
        OnResponseListener<TokenBean> listener = new OnResponseListener<TokenBean>() {
            public void onSuccess(TokenBean obj) { heard.add(obj.getToken()); }
            public void onError(int code, String msg) { heard.add(code + " " + msg); }
            public void onCancel() { heard.add("cancel"); }
        };
        Gson gson = new Gson();
        // A TypeToken keeps the generic ResponseBean<TokenBean> type that Gson needs to build the
        // nested data.
        java.lang.reflect.Type type = new TypeToken<ResponseBean<TokenBean>>() {}.getType();
        ResponseBean<TokenBean> ok = gson.fromJson("{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"rt_7_ab\"}}", type);
        ResponseBean<TokenBean> poor = gson.fromJson("{\"code\":4001,\"msg\":\"萌币不足\",\"data\":null}", type);

        // Observable.just emits synchronously on subscribe, so each outcome lands in heard before
        // the next line runs. Code 200 yields the data, here the token.
        Observable.just(ok).map(new RetrofitHttpUtil.ResponseBeanFunc<TokenBean>())
                .subscribe(new ProgressSubscriber<>(listener, RuntimeEnvironment.getApplication(), false));
        // A code other than 200 reaches onError with the server's own code and msg.
        Observable.just(poor).map(new RetrofitHttpUtil.ResponseBeanFunc<TokenBean>())
                .subscribe(new ProgressSubscriber<>(listener, RuntimeEnvironment.getApplication(), false));
        // A ConnectException becomes NETWORK_ERROR with a fixed network message.
        Observable.<TokenBean>error(new java.net.ConnectException())
                .subscribe(new ProgressSubscriber<>(listener, RuntimeEnvironment.getApplication(), false));
        // Cancelling progress on a subscriber that never subscribed still calls onCancel.
        ProgressSubscriber<TokenBean> cancelled = new ProgressSubscriber<>(listener, RuntimeEnvironment.getApplication(), false);
        cancelled.onCancelProgress();

        assertArrayEquals(new Object[]{"rt_7_ab", "4001 萌币不足", ProgressSubscriber.NETWORK_ERROR + " 网络连接失败，请检查网络", "cancel"},
                heard.toArray());
    }
}
