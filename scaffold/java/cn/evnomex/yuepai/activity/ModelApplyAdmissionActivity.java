package cn.evnomex.yuepai.activity;
// Temporary placeholder (scaffold) while the real file is excluded: only the starters the booking screens call
import android.app.Activity; import android.content.Context; import android.content.Intent; import java.util.ArrayList;
public class ModelApplyAdmissionActivity extends Activity {
  static void go(Context c, Class<?> k, String... kv) { Intent i = new Intent(c, k); for (int n = 0; n + 1 < kv.length; n += 2) i.putExtra(kv[n], kv[n+1]); c.startActivity(i); }
  public static void action(Context c, boolean entrance) { go(c, ModelApplyAdmissionActivity.class); }
}
