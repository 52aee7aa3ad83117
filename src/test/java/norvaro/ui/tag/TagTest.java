/*
 * Follows an article's first tag into its detail screen, and from its products tab into a goods
 * page. frag finds a fragment of a given class in the detail activity, the article comes from
 * ArticleTest.open, and each step builds the next activity from the intent that the previous one
 * started.
 */
package norvaro.ui.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.ui.article.ArticleTest;
import norvaro.ui.article.GoodsArticleActivityNew;
import norvaro.ui.article.NewArticleActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A tag of an article opens its page: the tag's articles, and its products, which open the goods screen. */
public class TagTest extends AppTest {

    /**
     * Matches with isInstance, so subclasses count too; the AssertionError carries the class that
     * was not found.
     */
    static Fragment frag(TagDetailActivity t, Class<?> c) {
        for (Fragment f : t.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        throw new AssertionError(c);
    }

    @Test
    public void articleTagOpensItsArticlesAndProducts() throws Exception {
        login("13800000001");
        NewArticleActivity a = ArticleTest.open(2);
        // The tag row is read only after the article's adapter has data, so the first tag is there
        // to click.
        await(() -> a.adapter.getDatasSize() > 0);
        ((ViewGroup) a.findViewById(R.id.article_title_view).findViewById(R.id.line_tags)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        TagDetailActivity t = Robolectric.buildActivity(TagDetailActivity.class, next).setup().get();
        assertEquals("护肤", t.tag.getTagName());
        TagArticleFragment articles = (TagArticleFragment) frag(t, TagArticleFragment.class);
        await(() -> articles.mAdapter.getDatasSize() == 2);
        assertEquals("通勤防晒怎么选", ((Article) articles.mAdapter.getData(0)).getArticleTitle());
        // rl_product brings up the products tab, whose ShopFragment frag then finds.
        t.findViewById(R.id.rl_product).performClick();
        RecyclerView products = (RecyclerView) frag(t, ShopFragment.class).getView().findViewById(R.id.rv);
        await(() -> products.getAdapter().getItemCount() >= 2);
        // A RecyclerView in a test is not laid out on its own; measuring and laying it out at
        // 1080x1920 creates the holder for position 0, which findViewHolderForAdapterPosition
        // would otherwise not give.
        products.measure(1080, 1920);
        products.layout(0, 0, 1080, 1920);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        next = shadowOf(t).getNextStartedActivity();
        assertEquals(GoodsArticleActivityNew.class.getName(), next.getComponent().getClassName());
        // The first product must open the goods screen with itemId 1; a missing extra would read
        // as 0 and fail.
        assertEquals(1, next.getIntExtra("itemId", 0));
    }
}
