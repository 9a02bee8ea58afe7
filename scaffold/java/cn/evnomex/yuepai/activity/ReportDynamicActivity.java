// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity;

public class ReportDynamicActivity extends android.app.Activity {
    public static void action(android.content.Context context, String id, String from) {
        context.startActivity(new android.content.Intent(context, ReportDynamicActivity.class)
                .putExtra("id", id).putExtra("from", from));
    }
}
