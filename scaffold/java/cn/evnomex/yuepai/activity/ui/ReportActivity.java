// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity.ui;

public class ReportActivity extends android.app.Activity {
    public static void actionNewReport(android.content.Context context, String oppositeId) {
        context.startActivity(new android.content.Intent(context, ReportActivity.class).putExtra("oppositeId", oppositeId));
    }

    public static void actionNewReport(android.content.Context context, String oppositeId, String orderNo) {
        context.startActivity(new android.content.Intent(context, ReportActivity.class)
                .putExtra("oppositeId", oppositeId).putExtra("orderNo", orderNo));
    }
}
