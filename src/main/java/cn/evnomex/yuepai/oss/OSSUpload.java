/*
 * Uploads local files to Alibaba Cloud OSS through one lazily created client shared across the
 * app. getInstance builds the client once from the application context, with the endpoint read
 * from a string resource. upload starts an asynchronous PUT and relays the SDK's answer to the
 * caller's callback through a single-thread executor.
 */
package cn.evnomex.yuepai.oss;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;

/**
 * 阿里云 OSS 上传：本地文件 PUT 到 {@code <oss_endpoint><BUCKET>/<objectKey>}（oss_endpoint 见 settings.xml，
 * 路径形式访问，保留 endpoint 自带的路径）。回调在 OSS 的工作线程上，调用方自己切回主线程。
 */
public class OSSUpload {
    /** the bucket every upload goes to */
    public static final String BUCKET = "yuepai";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static OSSUpload instance;

    private final OSS oss;
    /**
     * Its one thread is created on first use and, since the executor is never shut down, lives as
     * long as the singleton.
     */
    private final ExecutorService answers = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two threads calling at once cannot build two clients.
     */
    public static synchronized OSSUpload getInstance() {
        if (instance == null) {
            instance = new OSSUpload(PaiApplication.getInstance());
        }
        return instance;
    }

    private OSSUpload(Context context) {
        OSSCredentialProvider credentials = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        // 15 000 ms for connecting and for socket reads.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // A failed request is retried up to two more times before onFailure is called.
        conf.setMaxErrorRetry(2);
        conf.setPathStyleAccessEnable(true);
        // Lets the endpoint keep a path of its own, which the SDK puts in front of the bucket
        // segment.
        conf.setCustomPathPrefixEnable(true);
        // the SDK adds "/" + bucket to the endpoint's path itself
        String endpoint = context.getString(R.string.oss_endpoint).replaceAll("/+$", "");
        // Example: an oss_endpoint ending in "/base/" is cut to end in "/base", and the object
        // a.jpg is then put under /base/yuepai/a.jpg.
        oss = new OSSClient(context.getApplicationContext(), endpoint, credentials, conf);
    }

    /**
     * Callers collect the answers of several uploads in plain lists, so the answers reach them one at a
     * time, on one worker thread (still off the main thread).
     */
    public void upload(String localFilePath, String objectKey,
                       final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        oss.asyncPutObject(new PutObjectRequest(BUCKET, objectKey, localFilePath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                        answers.execute(() -> callback.onSuccess(request, result));
                    }

                    @Override
                    public void onFailure(final PutObjectRequest request, final ClientException client,
                                          final ServiceException service) {
                        answers.execute(() -> callback.onFailure(request, client, service));
                    }
                });
    }
}
