/*
 * Tests search started from the home tab's search icon. open reaches ToSearchActivity as a user
 * does. search submits words through the IME search action and returns the posts tab. first picks
 * a result type in the popup first and returns the raw first item of that tab's list. only asserts
 * which of the four state areas (history, keyword, results, no data) is visible and that it fills
 * the space below the top bar. The tests also cover search history, space-separated keywords that
 * must all match, and the tip shown when nothing matches.
 */
package norvaro.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.bean.Question;
import norvaro.bean.User;
import norvaro.bean.search.ArticleFolderList;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.search.fragment.FolderFragment;
import norvaro.ui.search.fragment.PostsFragment;
import norvaro.ui.search.fragment.QuesFragment;
import norvaro.ui.search.fragment.UserFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Searching posts from the home search icon, folders, users and questions through the type popup, the search history, several keywords and a search with no match. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest extends AppTest {

    /** Opens the search from the home tab's search icon, as a user does. */
    static ToSearchActivity open() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The idle lets the home tab's views, including the search icon, come into being.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.image_home_search).performClick();
        return Robolectric.buildActivity(ToSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static PostsFragment search(ToSearchActivity a, String words) {
        EditText e = (EditText) a.findViewById(R.id.search_title_edt);
        assertTrue("the search field shows", e.isShown());
        e.setText(words);
        // Sending IME_ACTION_SEARCH goes through the field's editor-action listener, as the
        // keyboard's search key would.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the fragment manager reports a fragment list, so tab can look through it.
        await(() -> a.getSupportFragmentManager().getFragments() != null);
        return (PostsFragment) tab(a, PostsFragment.class);
    }

    static Fragment tab(ToSearchActivity a, Class<?> c) {
        // Returns the first fragment of class c; if none is found, the AssertionError names the
        // class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        throw new AssertionError(c);
    }

    /** The first result of a search after choosing a type in the popup. */
    static Object first(int type, Class<?> tab, String words) {
        ToSearchActivity a = open();
        a.findViewById(R.id.ll_search_ok).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup comes from the app's latest PopupWindow; the click on the chosen type must
        // come before the search.
        pop.getContentView().findViewById(type).performClick();
        search(a, words);
        View v = tab(a, tab).getView();
        // Result tabs hold their list under recyclerView or under rv, so both ids are tried.
        RecyclerView rv = (RecyclerView) (v.findViewById(R.id.recyclerView) != null ? v.findViewById(R.id.recyclerView) : v.findViewById(R.id.rv));
        await(() -> ((IRecyclerAdapter) rv.getAdapter()).getDatasSize() > 0);
        return ((IRecyclerAdapter) rv.getAdapter()).getData(0);
    }

    /** Below the bar on top, only the given state's area shows, and it fills the screen under the bar. */
    static void only(ToSearchActivity a, int area) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.search_history, R.id.search_keyword, R.id.search_viewpager, R.id.no_data})
            assertEquals(a.getResources().getResourceEntryName(id), id == area, a.findViewById(id).isShown());
        View v = a.findViewById(area), bar = a.findViewById(R.id.search_back);
        int[] at = new int[2], top = new int[2];
        v.getLocationInWindow(at);
        bar.getLocationInWindow(top);
        // The area starts at or below the bar's bottom edge.
        assertTrue(top[1] + bar.getHeight() <= at[1]);
        // The area must be taller than three quarters of the decor view: at 640 dp xhdpi, a 1280
        // px decor view needs more than 960 px.
        assertTrue(v.getHeight() > a.getWindow().getDecorView().getHeight() * 3 / 4);
    }

    static String title(PostsFragment p, int n) {
        return ((Article) p.mAdapter.getData(n)).getArticleTitle();
    }

    @Test
    public void searchFindsPostsAndKeepsTheWordInHistory() throws Exception {
        login("13800000001");
        ToSearchActivity a = open();
        // "防晒" matches exactly one post.
        PostsFragment p = search(a, "防晒");
        await(() -> p.mAdapter.getDatasSize() == 1);
        assertEquals("通勤防晒怎么选", title(p, 0));
        only(a, R.id.search_viewpager);
        // A second search screen opens on the history state and shows the word just searched.
        ToSearchActivity b = open();
        LinearLayout history = (LinearLayout) b.findViewById(R.id.text_search_history);
        await(() -> history.getChildCount() == 1);
        only(b, R.id.search_history);
        assertEquals("防晒", ((TextView) history.getChildAt(0).findViewById(R.id.text_search_history_item)).getText().toString());
        Thread.sleep(350);
        b.findViewById(R.id.clear_search_history).performClick();
        await(() -> history.getChildCount() == 0);
        // Clearing empties the server's history too, not only the list on screen.
        assertTrue(Bizs.get(FindBiz.class).getHistoryWordInfo(30).execute().body().getHistorywdList().isEmpty());
    }

    @Test
    public void typePopupFindsFoldersUsersAndQuestions() throws Exception {
        login("13800000001");
        assertEquals("我的彩妆合集", ((ArticleFolderList) first(R.id.collection_pop, FolderFragment.class, "彩妆")).getFolderName());
        assertEquals("林医生", ((User) first(R.id.users_pop, UserFragment.class, "林")).getNickName());
        assertEquals("多吃什么对皮肤好?", ((Question) first(R.id.answer_pop, QuesFragment.class, "皮肤")).getqContent());
    }

    @Test
    public void everyKeywordMustMatchAndNoMatchShowsTheTip() throws Exception {
        login("13800000001");
        ToSearchActivity a = open();
        // Space-separated keywords must all match, so only the post containing both "秋" and "口红"
        // is returned.
        PostsFragment p = search(a, "秋 口红");
        await(() -> p.mAdapter.getDatasSize() == 1);
        assertEquals("秋季口红试色", title(p, 0));
        tap(a.findViewById(R.id.to_search_title_result)); // the keywords in the bar: back to the field and the history
        await(() -> a.findViewById(R.id.search_history).isShown());
        // A search with no match shows only the no-data area, with its tip.
        search(a, "没有这个词");
        await(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        only(a, R.id.no_data);
        assertEquals("暂无搜索的关键字，请换一个试试~", ((TextView) a.findViewById(R.id.tips)).getText().toString());
    }
}
