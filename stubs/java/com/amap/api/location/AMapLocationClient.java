// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient. There is no
// positioning device here: startLocation reports, on the main thread, the one fix of the setting file
// amap/location.properties (stubs/resources) to the listener, with error code 0; stopLocation and
// onDestroy drop a fix not yet reported.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            Properties fix = new Properties();
            try (Reader in = new InputStreamReader(AMapLocationClient.class.getResourceAsStream("/amap/location.properties"),
                    StandardCharsets.UTF_8)) {
                fix.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            listener.onLocationChanged(new AMapLocation(fix));
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is ignored in this stub; the AMap SDK applies its mode and once-only settings.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
    }
}
