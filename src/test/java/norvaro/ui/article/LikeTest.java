/*
 * Checks two like toggles against the server. The first lays out the comment list of article 1 and
 * taps the first comment's like control twice. It expects the on-screen count to change at once
 * and the stored like total and isLike flag to follow, going to 1 and then back to 0. The second
 * calls FactoryRequest's like and delete-like calls for item 2 and waits for the item's like total
 * to rise to 1 and fall back to 0.
 */
package norvaro.ui.article;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.server.FactoryRequest;

import norvaro.AppTest;
import norvaro.bean.Comment;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import org.junit.Test;

/** Liking a comment in the article's comment list and taking the like back; the older article/item like. */
public class LikeTest extends AppTest {

    static Comment first(int articleId) {
        try {
            return CommentTest.comments(articleId).get(0);
        } catch (Exception e) {
            // A checked exception cannot escape the await condition lambda, so it fails the test
            // as an AssertionError.
            throw new AssertionError(e);
        }
    }

    static int itemLikes(int id) {
        try {
            return Bizs.get(ArticleBiz.class).queryItemById(id).execute().body().item.likeTotal;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void commentLikeTogglesBack() throws Exception {
        login("13800000003");
        CommentActivity a = CommentTest.open(1);
        await(() -> CommentTest.list(a).getDatasSize() == 1);
        RecyclerView rv = a.recycleComment;
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        android.view.View row = rv.findViewHolderForAdapterPosition(CommentTest.list(a).getPosition(CommentTest.list(a).getData(0))).itemView;
        TextView count = (TextView) row.findViewById(R.id.tv_article_comment_good);
        row.findViewById(R.id.line_article_comment_good).performClick();
        // The count changes on the tap itself; the server state is then polled until it matches.
        assertEquals("1", count.getText().toString());
        await(() -> first(1).getLikeTotal() == 1 && first(1).getIsLike() == 1);
        row.findViewById(R.id.line_article_comment_good).performClick();
        assertEquals("0", count.getText().toString());
        await(() -> first(1).getLikeTotal() == 0 && first(1).getIsLike() == 0);
    }

    @Test
    public void olderItemLikeTogglesBack() throws Exception {
        login("13800000003");
        // The FactoryRequest calls take an Activity, so a bare one is built.
        android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FactoryRequest.likeCover(act, 2, 20);
        await(() -> itemLikes(2) == 1);
        FactoryRequest.deletelikeCover(act, 2, 20);
        await(() -> itemLikes(2) == 0);
    }
}
