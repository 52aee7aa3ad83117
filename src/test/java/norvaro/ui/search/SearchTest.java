package norvaro.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import norvaro.ui.search.fragment.FolderFragment;
import norvaro.ui.search.fragment.PostsFragment;
import norvaro.ui.search.fragment.QuesFragment;
import norvaro.ui.search.fragment.UserFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J15: searching posts from the home search icon, the search history, several keywords and a search with no match. */
public class SearchTest extends AppTest {

    static ToSearchActivity open() {
        return open("帖子");
    }

    static ToSearchActivity open(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ToSearchActivity.class)
                .putExtra("type", type).putExtra("clickKey", "1").putExtra("title", "");
        return Robolectric.buildActivity(ToSearchActivity.class, i).setup().get();
    }

    static PostsFragment search(ToSearchActivity a, String words) {
        EditText e = (EditText) a.findViewById(R.id.search_title_edt);
        e.setText(words);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> a.getSupportFragmentManager().getFragments() != null);
        return (PostsFragment) tab(a, PostsFragment.class);
    }

    static Fragment tab(ToSearchActivity a, Class<?> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        throw new AssertionError(c);
    }

    /** The first result of a search on the folder, user or question tab. */
    static Object first(String type, Class<?> tab, String words) {
        ToSearchActivity a = open(type);
        search(a, words);
        View v = tab(a, tab).getView();
        RecyclerView rv = (RecyclerView) (v.findViewById(R.id.recyclerView) != null ? v.findViewById(R.id.recyclerView) : v.findViewById(R.id.rv));
        await(() -> ((IRecyclerAdapter) rv.getAdapter()).getDatasSize() > 0);
        return ((IRecyclerAdapter) rv.getAdapter()).getData(0);
    }

    static String title(PostsFragment p, int n) {
        return ((Article) p.mAdapter.getData(n)).getArticleTitle();
    }

    @Test
    public void searchFindsPostsAndKeepsTheWordInHistory() throws Exception {
        login("13800000001");
        PostsFragment p = search(open(), "防晒");
        await(() -> p.mAdapter.getDatasSize() == 1);
        assertEquals("通勤防晒怎么选", title(p, 0));
        ToSearchActivity b = open();
        LinearLayout history = (LinearLayout) b.findViewById(R.id.text_search_history);
        await(() -> history.getChildCount() == 1);
        assertEquals("防晒", ((TextView) history.getChildAt(0).findViewById(R.id.text_search_history_item)).getText().toString());
        Thread.sleep(350);
        b.findViewById(R.id.clear_search_history).performClick();
        await(() -> history.getChildCount() == 0);
        assertTrue(Bizs.get(FindBiz.class).getHistoryWordInfo(30).execute().body().getHistorywdList().isEmpty());
    }

    @Test
    public void otherTabsFindFoldersUsersAndQuestions() throws Exception {
        login("13800000001");
        assertEquals("我的彩妆合集", ((ArticleFolderList) first("集", FolderFragment.class, "彩妆")).getFolderName());
        assertEquals("林医生", ((User) first("用户", UserFragment.class, "林")).getNickName());
        assertEquals("多吃什么对皮肤好?", ((Question) first("答疑", QuesFragment.class, "皮肤")).getqContent());
    }

    @Test
    public void everyKeywordMustMatchAndNoMatchShowsTheTip() throws Exception {
        login("13800000001");
        ToSearchActivity a = open();
        PostsFragment p = search(a, "秋 口红");
        await(() -> p.mAdapter.getDatasSize() == 1);
        assertEquals("秋季口红试色", title(p, 0));
        search(a, "没有这个词");
        await(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无搜索的关键字，请换一个试试~", ((TextView) a.findViewById(R.id.tips)).getText().toString());
    }
}
