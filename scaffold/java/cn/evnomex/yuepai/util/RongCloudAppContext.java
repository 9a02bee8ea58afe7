// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.util;

public class RongCloudAppContext {
    private static RongCloudAppContext instance;

    public static void init(android.content.Context context) {
        instance = new RongCloudAppContext();
    }

    public static RongCloudAppContext getInstance() {
        return instance;
    }

    public void connectRongCloud(String token) {
    }
}
