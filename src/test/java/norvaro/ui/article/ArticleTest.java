/*
 * Opens the article screen the way the home feed does, on a fixed 360x640dp screen so that
 * visibility checks work with real sizes. The first test waits for the similar-articles data and
 * checks the title and author. It toggles following the author twice, confirming each state
 * through ArticleBiz, and opens the comment input. It then scrolls a picture, a comment and the
 * first similar article into view to see that each is drawn with nonzero height. The second test
 * opens id 99 and expects the error view's reload control to show on screen. VideoTest reuses open
 * and visible.
 */
package norvaro.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The article screen shows the article, its comments and similar articles on screen, and follows / unfollows its author. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleTest extends AppTest {

    /** Opens the article as a home feed item does (UIHelper.actArticle). */
    public static NewArticleActivity open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewArticleActivity.class).putExtra("articleId", id);
        return Robolectric.buildActivity(NewArticleActivity.class, i).setup().get();
    }

    /** The height of the view that shows on screen once the screen is drawn. */
    static int visible(View v) {
        // Idling the main looper first runs pending layout, so the rectangle reflects the drawn
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, and that case
        // is reported as height 0.
        return v.getGlobalVisibleRect(r) ? r.height() : 0;
    }

    /** Scrolls the view into the screen as a reader would, then gives the height of it that shows there. */
    static int shown(View v) {
        // The rectangle covers the whole view in its own coordinates, and true asks for an
        // immediate scroll rather than an animated one.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return visible(v);
    }

    static int authorStatus(int articleId) throws Exception {
        // Reads the author follow status from the server, so the assertions check stored state
        // rather than the button icon.
        return Bizs.get(ArticleBiz.class).queryById(articleId, 1).execute().body().articleCover.getAuthorAttenStatus();
    }

    @Test
    public void articleShowsDetailAndFollowsItsAuthor() throws Exception {
        login("13800000004");
        NewArticleActivity a = open(1);
        // Data in the adapter means the article's load has come back.
        await(() -> a.adapter.getDatasSize() > 0);
        assertEquals("秋冬保湿全攻略", ((TextView) a.articleTitleView.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("林医生", ((TextView) a.articleUserView.findViewById(R.id.tvNickname)).getText().toString());
        // The comment input stays hidden until the comment bar is tapped further down.
        assertFalse(a.commitView.editCommit.isShown());
        ImageView follow = (ImageView) a.articleUserView.findViewById(R.id.image_follow);
        Thread.sleep(500);
        follow.performClick();
        // Following switches the icon to the follow_false image and the server reports status 1.
        // Unfollowing reverses both, with status -1.
        await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.image_article_follow_false);
        assertEquals(1, authorStatus(1));
        Thread.sleep(600);
        follow.performClick();
        await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.image_article_follow);
        assertEquals(-1, authorStatus(1));
        a.commitView.findViewById(R.id.llComment).performClick();
        assertTrue(a.commitView.editCommit.isShown());
        assertTrue(shown(((ViewGroup) a.findViewById(R.id.line_pic)).getChildAt(0)) > 0);
        assertTrue(shown(((ViewGroup) a.findViewById(R.id.line_comment)).getChildAt(0)) > 0);
        // getPosition maps this data item to its adapter position, which both the scroll and the
        // view-holder lookup need.
        Article similar = (Article) a.adapter.getData(0);
        assertEquals("通勤防晒怎么选", similar.getArticleTitle());
        a.recycleArticle.scrollToPosition(a.adapter.getPosition(similar));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a.recycleArticle.findViewHolderForAdapterPosition(a.adapter.getPosition(similar)).itemView) > 0);
    }

    @Test
    public void missingArticleOffersReload() throws Exception {
        login("13800000001");
        NewArticleActivity a = open(99);
        View reload = a.errorView.findViewById(R.id.tv_load);
        await(() -> reload.getVisibility() == View.VISIBLE);
        assertTrue(visible(reload) > 0);
    }
}
