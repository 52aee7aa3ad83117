/*
 * Checks the goods screen for one item: its title and its one existing comment load. A typed
 * comment is sent and must show at the top. Tapping the older comment's row then sends a reply
 * attached to that comment. Comments are read back from the server through ArticleBiz to confirm
 * what was stored. A blank comment must be refused with a toast and leave the server count at one.
 */
package norvaro.ui.article;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norvaro.R;

import java.util.List;

import norvaro.AppTest;
import norvaro.bean.Comment;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.adapter.CommentRecyclerAdapter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The goods screen shows the item and its comments, takes a comment and a reply; empty text is refused. */
public class GoodsTest extends AppTest {

    static GoodsArticleActivityNew open(int itemId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsArticleActivityNew.class).putExtra("itemId", itemId);
        return Robolectric.buildActivity(GoodsArticleActivityNew.class, i).setup().get();
    }

    static CommentRecyclerAdapter list(GoodsArticleActivityNew a) {
        // The comment list lives in the screen's fragment, not in the activity's own layout.
        return (CommentRecyclerAdapter) a.fragment.rv.getAdapter();
    }

    static List<Comment> comments(int itemId) throws Exception {
        return Bizs.get(ArticleBiz.class).queryByItemId(itemId, 0, 1).execute().body().getCommentList();
    }

    @Test
    public void itemShowsCommentsAndTakesACommentAndAReply() throws Exception {
        login("13800000003");
        GoodsArticleActivityNew a = open(3);
        await(() -> list(a).getDatasSize() == 1);
        assertEquals("丝绒口红", a.fragment.tvTitle.getText().toString());
        a.etComment.setText("很显白");
        a.findViewById(R.id.btnSendComment).performClick();
        await(() -> list(a).getDatasSize() == 2);
        assertEquals("很显白", list(a).getData(0).commentContent);
        // The list needs a layout before the view-holder lookup below can find a row.
        a.fragment.rv.measure(1080, 1920);
        a.fragment.rv.layout(0, 0, 1080, 1920);
        Comment asked = list(a).getData(1);
        Thread.sleep(350);
        // Tapping the older comment's row picks it as the reply target. The reply then goes
        // through etReply and btnSendReply, not through the comment field.
        a.fragment.rv.findViewHolderForAdapterPosition(list(a).getPosition(asked)).itemView.performClick();
        a.etReply.setText("同感");
        Thread.sleep(350);
        a.findViewById(R.id.btnSendReply).performClick();
        // asked is the adapter's own object, so this wait sees the screen updating its reply list.
        await(() -> asked.replyList != null && asked.replyList.size() == 1);
        Comment reply = comments(3).get(1).replyList.get(0);
        assertEquals("同感", reply.commentContent);
        assertEquals(1, reply.atUserId);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        login("13800000003");
        GoodsArticleActivityNew a = open(3);
        await(() -> list(a).getDatasSize() == 1);
        a.etComment.setText(" ");
        a.findViewById(R.id.btnSendComment).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // With the count read right after the toast, a server count still at one shows nothing was
        // posted.
        assertEquals(1, comments(3).size());
    }
}
