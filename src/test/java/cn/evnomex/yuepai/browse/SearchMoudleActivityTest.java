/*
 * Exercises the model search screen, built fresh in setUp right after TestSupport starts the
 * server. The search helper types into the search field inside the sv view and fires the IME
 * search action, which is what starts a query. A keyword must fill the list with matches, be saved
 * in ACache under talent_search_history and show as a history tag. An empty keyword must leave the
 * list empty, and the delete icon must clear the history.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.mine.SearchMoudleActivity;
import cn.evnomex.yuepai.util.ACache;

/** Search models by keyword (main/index content), with the history tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoudleActivityTest {
    private ApiServer server;
    private SearchMoudleActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The server is started first so that any request the screen makes on start finds it.
        activity = Robolectric.buildActivity(SearchMoudleActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void search(String word) {
        EditText input = activity.findViewById(R.id.sv).findViewById(R.id.et_search);
        input.setText(word);
        // Setting the text alone does not search; the editor action acts as pressing search on the
        // keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordListsTheMatchingModelsAndOpensOne() throws Exception {
        search("小美");
        TestSupport.waitFor(() -> Browse.findText(list, "模特小美") != null);

        // Exactly one model matches this keyword, and the stored history string is the keyword
        // alone.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("小美", ACache.get(activity).getAsString("talent_search_history"));
        assertNotNull(Browse.findText(activity.findViewById(R.id.tcl_label), "小美"));

        list.getChildAt(0).performClick();
        assertEquals(ModelDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyKeywordIsIgnoredAndHistoryClears() throws Exception {
        search("");
        // No request is expected, so there is nothing to wait for. The test sleeps and then idles
        // the main looper so any late answer would have arrived before the list is checked for
        // emptiness.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        activity.findViewById(R.id.delete_iv).performClick();
        assertEquals("已清理历史记录", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache holds an empty string under the key rather than nothing.
        assertEquals("", ACache.get(activity).getAsString("talent_search_history"));
    }
}
