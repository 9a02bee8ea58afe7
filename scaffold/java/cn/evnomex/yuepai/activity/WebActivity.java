// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity;

public class WebActivity extends android.app.Activity {
    public static void action(android.content.Context context, String url) {
        action(context, url, "");
    }

    public static void action(android.content.Context context, String url, String title) {
        context.startActivity(new android.content.Intent(context, WebActivity.class).putExtra("url", url));
    }

    public static void action(android.content.Context context, String url, String flag, String title) {
        action(context, url, title);
    }

    public static void action(android.content.Context context, cn.evnomex.yuepai.bean.ShareBean shareBean, String from) {
        action(context, shareBean.getOpenUrl());
    }
}
