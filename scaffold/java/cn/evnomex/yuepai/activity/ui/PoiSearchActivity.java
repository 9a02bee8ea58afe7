package cn.evnomex.yuepai.activity.ui;
// Temporary placeholder (scaffold) while the real PoiSearchActivity waits for BaseRecyclerViewActivity
public class PoiSearchActivity extends android.app.Activity {
}
