/*
 * Adds FindFragment to the main screen's container, lays out its list and waits for the hot words
 * and recommended rows. It then clicks the first hot word and builds the search screen from the
 * started Intent. On that screen the posts tab must show exactly the one matching article.
 */
package norvaro.ui.tabFind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.search.ToSearchActivity;
import norvaro.ui.search.fragment.PostsFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The discover page (hosted, as its cast requires, by the main screen) shows hot words, users and tags; a hot word searches posts. */
public class FindTest extends AppTest {

    @Test
    public void discoverShowsHotWordsAndSearchesOne() throws Exception {
        login("13800000001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        FindFragment find = new FindFragment();
        // commitNow creates the fragment's view at once, so getView is usable on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, find).commitNow();
        View rv = find.getView().findViewById(R.id.recyclerView);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        ViewGroup hot = (ViewGroup) rv.findViewById(R.id.hot_ll);
        // Hot words load asynchronously, and three are expected.
        await(() -> hot.getChildCount() == 3);
        assertEquals(4, ((ViewGroup) rv.findViewById(R.id.recomm_ll)).getChildCount());
        assertEquals("保湿", ((TextView) hot.getChildAt(0).findViewById(R.id.title_hot_item)).getText().toString());
        hot.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The hot word's click key travels as a string extra.
        assertEquals("2", next.getStringExtra("clickKey"));
        ToSearchActivity search = Robolectric.buildActivity(ToSearchActivity.class, next).setup().get();
        // Fragments are attached after setup, so the list may be null at first.
        await(() -> search.getSupportFragmentManager().getFragments() != null);
        // The posts tab is picked by its type, not its index.
        PostsFragment posts = (PostsFragment) search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PostsFragment).findFirst().get();
        await(() -> posts.mAdapter.getDatasSize() == 1);
        assertEquals("秋冬保湿全攻略", ((Article) posts.mAdapter.getData(0)).getArticleTitle());
    }
}
