package cn.evnomex.yuepai.net;

import java.util.concurrent.TimeUnit;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.ResponseBean;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit (RxJava 1 adapter, Gson) against the base URL of the string resource api_base_url.
 * Requests run on the io scheduler; results arrive on the main thread.
 */
public class RetrofitHttpUtil {
    private static final int TIMEOUT_SECONDS = 15;

    protected APIService apiService;

    public RetrofitHttpUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(PaiApplication.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    protected <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Unwraps the envelope: its data on success (may be null), else an ApiException with the
     * envelope's code and msg.
     */
    public static class ResponseBeanFunc<T> implements Func1<ResponseBean<T>, T> {
        @Override
        public T call(ResponseBean<T> responseBean) {
            if (responseBean == null) {
                throw new ApiException(-1, "返回为空");
            }
            if (!responseBean.success()) {
                throw new ApiException(responseBean.getCode(), responseBean.getMsg());
            }
            return responseBean.getData();
        }
    }
}
