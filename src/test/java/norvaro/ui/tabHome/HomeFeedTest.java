/*
 * Robolectric tests of the home tab's two child fragments against the test server. They cover the
 * recommended feed's pinned article, banners and article opening, a refresh that adds only new
 * articles, and the following tab falling back to suggested users. home() logs in, opens the main
 * screen, idles the looper and returns the main screen's first fragment. It keeps the activity in
 * main, so the Intents it starts can be read.
 */
package norvaro.ui.tabHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;
import norvaro.net.biz.FindBiz;
import norvaro.ui.article.NewArticleActivity;
import norvaro.ui.main.NewMainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab's recommended feed (pinned article, banners, channels, refresh) and following tab. */
public class HomeFeedTest extends AppTest {
    /**
     * Set by home(). A test that opens a second main screen finishes this one first.
     */
    NewMainActivity main;

    HomeFragment home(String phone) throws Exception {
        login(phone);
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 0 in the main screen's manager is the home tab, which shows first.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void recommendedFeedListsArticlesAndOpensOne() throws Exception {
        RecomTabFragment recom = (RecomTabFragment) home("13800000001").getChildFragmentManager().getFragments().get(0);
        // The seeded data loads six entries, and entry 0 is the pinned article.
        await(() -> recom.mAdapter.getDatasSize() == 6);
        Article first = (Article) recom.mAdapter.getData(0);
        assertEquals("秋冬保湿全攻略", first.getArticleTitle());
        assertTrue(first.isTop);
        // For this data the head has one banner in its active list and no advert image.
        assertEquals(1, ((RecyclerView) recom.headView.findViewById(R.id.recycle_active)).getAdapter().getItemCount());
        assertEquals(View.GONE, recom.headView.findViewById(R.id.image_advert).getVisibility());
        // Measuring and laying out the list makes it create view holders, which
        // findViewHolderForAdapterPosition needs.
        recom.rv.measure(1080, 1920);
        recom.rv.layout(0, 0, 1080, 1920);
        recom.rv.findViewHolderForAdapterPosition(recom.mAdapter.getPosition(first)).itemView.findViewById(R.id.articleItem).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewArticleActivity.class.getName(), next.getComponent().getClassName());
        // The article's id, 1, goes to the next screen as the articleId extra.
        assertEquals(1, next.getIntExtra("articleId", 0));
    }

    @Test
    public void pullToRefreshAddsOnlyNewArticlesBelowThePinnedOne() throws Exception {
        RecomTabFragment recom = (RecomTabFragment) home("13800000001").getChildFragmentManager().getFragments().get(0);
        await(() -> recom.mAdapter.getDatasSize() == 6);
        // A refresh with nothing new keeps the count at 6, so existing articles are not added
        // twice.
        recom.refresh();
        await(() -> !recom.swipe.isRefreshing());
        assertEquals(6, recom.mAdapter.getDatasSize());
        // After one new article, the next refresh takes the list from 6 to 8. The new article sits
        // at 1 under the pinned one, and a View entry follows at 2.
        Bizs.get(AskBiz.class).insterArticle(new JSONObject().put("articleTitle", "冬季唇部护理")).execute();
        recom.refresh();
        await(() -> recom.mAdapter.getDatasSize() == 8);
        assertTrue(((Article) recom.mAdapter.getData(0)).isTop);
        assertEquals("冬季唇部护理", ((Article) recom.mAdapter.getData(1)).getArticleTitle());
        assertTrue(recom.mAdapter.getData(2) instanceof View);
    }

    @Test
    public void followingTabListsFollowedAuthorsElseSuggestions() throws Exception {
        AttenTabFragment atten = (AttenTabFragment) home("13800000001").getChildFragmentManager().getFragments().get(1);
        // The first user follows two authors, whose entries fill the list.
        await(() -> atten.mAdapter.getDatasSize() == 2);
        assertEquals("我关注的人提供的方案", atten.tvListTitle.getText().toString());
        // Unfollowing both leaves nothing to list, so the tab moves to suggestions.
        Bizs.get(FindBiz.class).cancelUserAtten(new JSONObject().put("attenUserId", 2)).execute();
        Bizs.get(FindBiz.class).cancelUserAtten(new JSONObject().put("attenUserId", 3)).execute();
        atten.refresh();
        // One task at a time, to see the list as the empty page leaves it, before the suggestions answer.
        long end = System.currentTimeMillis() + 10_000;
        while (atten.isAtten && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask();
        // Right after the empty answer, and before the suggestions arrive, the list is empty.
        assertEquals(0, atten.mAdapter.getDatasSize());
        await(() -> "可能感兴趣的人".equals(atten.tvListTitle.getText().toString()));
        // The first main screen is finished before one is opened for the fourth user, who follows
        // no one.
        main.finish();
        AttenTabFragment none = (AttenTabFragment) home("13800000004").getChildFragmentManager().getFragments().get(1);
        await(() -> none.mAdapter.getDatasSize() > 0);
        assertEquals("可能感兴趣的人", none.tvListTitle.getText().toString());
        assertTrue(!none.isAtten);
    }
}
