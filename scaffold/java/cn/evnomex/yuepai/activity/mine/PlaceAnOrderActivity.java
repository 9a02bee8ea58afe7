// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.activity.mine;

public class PlaceAnOrderActivity extends android.app.Activity {
    public static void action(android.content.Context context, cn.evnomex.yuepai.bean.OrderConfirmBean orderConfirmBean,
                              String modelId, String businessType) {
        context.startActivity(new android.content.Intent(context, PlaceAnOrderActivity.class).putExtra("modelId", modelId)
                .putExtra("response", orderConfirmBean).putExtra("businessType", businessType));
    }
}
