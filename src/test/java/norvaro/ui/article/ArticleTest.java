package norvaro.ui.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** J9: the article screen shows the article, its similar articles, and follows / unfollows its author. */
public class ArticleTest extends AppTest {

    public static NewArticleActivity open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewArticleActivity.class).putExtra("articleId", id);
        return Robolectric.buildActivity(NewArticleActivity.class, i).setup().get();
    }

    static int authorStatus(int articleId) throws Exception {
        return Bizs.get(ArticleBiz.class).queryById(articleId, 1).execute().body().articleCover.getAuthorAttenStatus();
    }

    @Test
    public void articleShowsDetailAndFollowsItsAuthor() throws Exception {
        login("13800000004");
        NewArticleActivity a = open(2);
        await(() -> a.adapter.getDatasSize() > 0);
        assertEquals("通勤防晒怎么选", ((TextView) a.articleTitleView.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("林医生", ((TextView) a.articleUserView.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("秋冬保湿全攻略", ((Article) a.adapter.getData(0)).getArticleTitle());
        ImageView follow = (ImageView) a.articleUserView.findViewById(R.id.image_follow);
        Thread.sleep(500);
        follow.performClick();
        await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.image_article_follow_false);
        assertEquals(1, authorStatus(2));
        Thread.sleep(600);
        follow.performClick();
        await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.image_article_follow);
        assertEquals(-1, authorStatus(2));
    }

    @Test
    public void missingArticleOffersReload() throws Exception {
        login("13800000001");
        NewArticleActivity a = open(99);
        await(() -> a.errorView.findViewById(R.id.tv_load).getVisibility() == View.VISIBLE);
    }
}
