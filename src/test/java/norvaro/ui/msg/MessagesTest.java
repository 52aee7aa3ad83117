/*
 * Tests unread counts between the main screen's message tab badge, the per-kind badges on the
 * messages tab, and the server. badge reads a kind's count as shown. open builds a message list
 * from the intent the tab started and waits for its single entry. Each test marks messages read,
 * through the list's menu item or by opening one, then checks the badges or the server's
 * home-message counts.
 */
package norvaro.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;

import norvaro.AppTest;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.UserBiz;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabAsk.QuestionActivity;
import norvaro.view.msg.MainMsgItemView;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's tab badge follows the unread count; the messages tab shows unread counts per kind and no time for an empty kind; a kind's list marks all read; opening one marks it read. */
public class MessagesTest extends AppTest {

    /**
     * A hidden count reads as the empty string, so "no unread" is the same whether the view is
     * hidden or blank.
     */
    static String badge(MainMsgItemView v) {
        return v.getTvMsgNum().getVisibility() == View.VISIBLE ? v.getTvMsgNum().getText().toString() : "";
    }

    static MessageActivity open(Intent in) {
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, in).setup().get();
        IRecyclerAdapter<?> ad = (IRecyclerAdapter<?>) ((RecyclerView) m.findViewById(R.id.recyclerView)).getAdapter();
        // Waits until the list holds exactly one entry.
        await(() -> ad.getDatasSize() == 1);
        return m;
    }

    @Test
    public void messagesTabCountsUnreadAndMarksAllRead() throws Exception {
        login("13800000001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View tabBadge = main.findViewById(R.id.end_image_message).findViewById(R.id.tv_buy_number);
        await(() -> tabBadge.getVisibility() == View.VISIBLE);
        // Switches to the messages tab; the idle commits the fragment so it can be found below.
        main.findViewById(R.id.end_image_message).findViewById(R.id.line_end_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMsgFragment).findFirst().get();
        MainMsgItemView qa = (MainMsgItemView) tab.getView().findViewById(R.id.msg_qa), dyn = (MainMsgItemView) tab.getView().findViewById(R.id.msg_dynamic);
        await(() -> badge(qa).equals("1") && badge(dyn).equals("1"));
        // The helper kind has no messages, so its date field stays empty.
        assertEquals("", ((TextView) tab.getView().findViewById(R.id.msg_helper).findViewById(R.id.tvDate)).getText().toString());
        qa.performClick();
        MessageActivity m = open(shadowOf(main).getNextStartedActivity());
        // The list's toolbar item with id 0 marks that kind read: the qa badge clears while the
        // dynamic one still shows 1.
        m.getToolbar().getMenu().performIdentifierAction(0, 0);
        await(() -> badge(qa).isEmpty());
        assertEquals("1", badge(dyn));
        dyn.performClick();
        open(shadowOf(main).getNextStartedActivity()).getToolbar().getMenu().performIdentifierAction(0, 0);
        // Once both kinds are read, the unread total is zero and the main tab badge is gone.
        await(() -> tabBadge.getVisibility() == View.GONE);
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        login("13800000001");
        MessageActivity m = open(new Intent().putExtra("type", 0));
        RecyclerView rv = (RecyclerView) m.findViewById(R.id.recyclerView);
        // Laid out by hand so the first row has a view holder to click.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(((IRecyclerAdapter<?>) rv.getAdapter()).getPosition(((IRecyclerAdapter<?>) rv.getAdapter()).getData(0)))
                .itemView.findViewById(R.id.relActivity).performClick();
        Intent q = shadowOf(m).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), q.getComponent().getClassName());
        // Opening the message leads to the question it refers to, id 1.
        assertEquals(1, q.getIntExtra("q_id", 0));
        await(() -> {
            try {
                // Polls the server until the first kind in the home list reports no unread
                // messages.
                return Bizs.get(UserBiz.class).queryHomeMessage().execute().body().getMsgHomeList().get(0).getUnReadCount() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aReplyToAnItemCommentShowsInThePersonalCenterList() throws Exception {
        login("13800000002");
        // As account 13800000002, posts "同感" as a type-11 reply on item 3, aimed at user 1 with
        // parent 3, then switches to user 1 to see it.
        Bizs.get(ArticleBiz.class).itemInsert(new JSONObject().put("itemId", 3).put("commentContent", "同感").put("type", 11).put("atUserId", 1).put("parentId", 3)).execute();
        login("13800000001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.end_image_message).findViewById(R.id.line_end_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMsgFragment).findFirst().get();
        tab.getView().findViewById(R.id.msg_user_center).performClick();
        RecyclerView rv = (RecyclerView) open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.recyclerView);
        IRecyclerAdapter<?> ad = (IRecyclerAdapter<?>) rv.getAdapter();
        TextView title = rv.findViewHolderForAdapterPosition(ad.getPosition(ad.getData(0))).itemView.findViewById(R.id.tvTitle);
        // The personal-centre row ends with the reply text after ": ".
        assertTrue(title.getText().toString().endsWith(": 同感"));
    }
}
