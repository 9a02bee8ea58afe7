// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.util;

public class ShareUtils {
    public static void umShareWeb(android.app.Activity activity, com.umeng.socialize.bean.SHARE_MEDIA platform, String url,
                                  String title, String desc, android.graphics.Bitmap thumb,
                                  com.umeng.socialize.UMShareListener listener) {
    }

    public static void umShareWeb(android.app.Activity activity, com.umeng.socialize.bean.SHARE_MEDIA platform, String url,
                                  String title, String desc, String thumbUrl, com.umeng.socialize.UMShareListener listener) {
    }

    public static void layoutView(android.view.View v, android.app.Activity activity) {
    }

    public static android.graphics.Bitmap loadBitmapFromView(android.view.View v) {
        return null;
    }
}
