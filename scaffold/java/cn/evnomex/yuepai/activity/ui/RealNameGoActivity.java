// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity.ui;

public class RealNameGoActivity extends android.app.Activity {
    public static void action(android.content.Context context, cn.evnomex.yuepai.bean.ModelDetailsBean data, String category) {
        context.startActivity(new android.content.Intent(context, RealNameGoActivity.class)
                .putExtra("modelDetailsBean", data).putExtra("category", category));
    }
}
