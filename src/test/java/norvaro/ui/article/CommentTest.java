/*
 * Exercises the comment list screen through helpers that open it, read comments back through
 * ArticleBiz, lay the list out, pick a photo and send text through the composer. The main test
 * seeds one comment on article 2 through the API and posts a new comment with a photo. It then
 * replies to the seeded comment from its row and checks the order, the reply target and, on a
 * fresh screen, that the photo loads. The empty-text test sends blank text and expects a toast and
 * an unchanged count on the server. LikeTest shares open, comments and list.
 */
package norvaro.ui.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;

import java.util.ArrayList;
import java.util.List;

import norvaro.AppTest;
import norvaro.bean.Comment;
import norvaro.bean.UpdatePhoto;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.article.adapter.CommentAdapter;
import norvaro.view.article.CommitView;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article's comment list: post a comment, reply to one, and the composer's empty-text rule. */
public class CommentTest extends AppTest {

    static CommentActivity open(int articleId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("articleId", articleId);
        return Robolectric.buildActivity(CommentActivity.class, i).setup().get();
    }

    static List<Comment> comments(int articleId) throws Exception {
        // Reads the list fresh from the server; the assertions below rely on the newest comment
        // coming first.
        return Bizs.get(ArticleBiz.class).queryByCoverId(articleId, 0, 1).execute().body().getCommentList();
    }

    static CommentAdapter list(CommentActivity a) {
        return (CommentAdapter) a.recycleComment.getAdapter();
    }

    /** Lays the list out and returns the row of the i-th comment. */
    static View row(CommentActivity a, int i) {
        RecyclerView rv = a.recycleComment;
        // The list must be laid out before lookup, or findViewHolderForAdapterPosition returns
        // null for rows that are not yet bound.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // getData(i) takes a data index, and getPosition turns that item into the adapter position
        // the view-holder lookup needs.
        return rv.findViewHolderForAdapterPosition(list(a).getPosition(list(a).getData(i))).itemView;
    }

    /** The camera box shows the photo strip; its add tile opens the album, which answers with one photo. */
    static void pickPhoto(CommentActivity a) throws Exception {
        a.commitView.findViewById(R.id.cbCamera).performClick();
        RecyclerView strip = (RecyclerView) a.commitView.findViewById(R.id.recycle_photo);
        // The strip is laid out so that its first child exists and can be clicked.
        strip.measure(1080, 400);
        strip.layout(0, 0, 1080, 400);
        strip.getChildAt(0).findViewById(R.id.image_item).performClick();
        // The album is not shown. Its started intent is answered directly with RESULT_OK and an
        // images list holding a single photo.
        UpdatePhoto p = new UpdatePhoto();
        p.setPhotoUrl(photo().getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("images", new ArrayList<>(List.of(p))));
    }

    static void send(CommitView v, String text) throws Exception {
        Thread.sleep(500);
        // Tapping the comment bar opens the input before the text is set and sent.
        v.findViewById(R.id.llComment).performClick();
        ((EditText) v.findViewById(R.id.edit_commit)).setText(text);
        v.findViewById(R.id.btnSendComment).performClick();
    }

    @Test
    public void commentsAndRepliesFromTheCommentList() throws Exception {
        login("13800000001");
        // Seeding one comment on article 2 before the screen opens means the list starts with
        // exactly one entry.
        Bizs.get(ArticleBiz.class).insert(new JSONObject().put("coverId", 2).put("commentContent", "防晒要补涂吗").put("type", 10)).execute();
        CommentActivity a = open(2);
        await(() -> list(a).getDatasSize() == 1);
        pickPhoto(a);
        send(a.commitView, "我每天都用");
        await(() -> list(a).getDatasSize() == 2);
        assertEquals("我每天都用", comments(2).get(0).getCommentContent());
        // The new comment sits at index 0, so the seeded one is now at index 1.
        Comment asked = list(a).getData(1);
        // Tapping the seeded comment's row makes the next send a reply to it rather than a new
        // comment.
        row(a, 1).findViewById(R.id.rela_item).performClick();
        send(a.commitView, "要的, 两小时一次");
        await(() -> asked.getReplyList() != null && asked.getReplyList().size() == 1);
        // Index 0 still holding the first post shows that the reply was not added as a top-level
        // comment.
        assertEquals("我每天都用", list(a).getData(0).getCommentContent());
        Comment reply = comments(2).get(1).getReplyList().get(0);
        assertEquals("要的, 两小时一次", reply.getCommentContent());
        // The reply must be addressed to the author of the comment it answers.
        assertEquals(asked.getUserId(), reply.getAtUserId());
        // A fresh screen loads from the server, so the photo check covers the stored comment
        // rather than the local copy.
        CommentActivity again = open(2);
        await(() -> list(again).getDatasSize() == 2);
        ImageView pic = (ImageView) ((RecyclerView) row(again, 0).findViewById(R.id.recycle_comment_pic)).getChildAt(0).findViewById(R.id.image_article_comment_item);
        awaitPicture(pic);
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        login("13800000001");
        CommentActivity a = open(1);
        await(() -> list(a).getDatasSize() == 1);
        // Text made only of spaces counts as empty.
        send(a.commitView, "  ");
        assertEquals("请输入评论内容", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The pause gives any stray request time to reach the server before the count is read.
        Thread.sleep(300);
        assertEquals(1, comments(1).size());
    }
}
