/*
 * Exercises the fact flow against the stub server. The editor's title-bar action starts the
 * preview, whose own action publishes and closes it. The facts list fragment, hosted in a bare
 * activity, then shows the new fact and passes its id to the detail screen through the
 * "userNewsId" extra. A comment sent from the detail screen's popup window raises the shown count,
 * and a second detail instance built from the same intent must list the stored comment. The second
 * test checks that empty text, in the editor or in the comment popup, gets a toast and goes no
 * further.
 */
package com.norvaro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.NewsBean;
import com.norvaro.ui.bigV.DiscloseFragment;
import com.norvaro.ui.widget.GJTtitleBar;

import norvaro.AppTest;
import norvaro.base.BaseActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Post a fact (editor, preview, publish), find it in the facts list, open it and comment. */
public class FactTest extends AppTest {
    /**
     * Empty subclass that gives the list fragment a plain BaseActivity to be added to.
     */
    public static class Host extends BaseActivity {
    }

    @Test
    public void postFactThenOpenAndComment() throws Exception {
        login("13800000001");
        FactActivity edit = Robolectric.buildActivity(FactActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_fact)).setText("新到的面霜很好用");
        ((GJTtitleBar) edit.findViewById(R.id.pub_title_bar)).getExt().performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        FactPreViewActivity preview = Robolectric.buildActivity(FactPreViewActivity.class, next).setup().get();
        Thread.sleep(2100); // ToastUtils shows one toast per 2 s, across tests too
        ((GJTtitleBar) preview.findViewById(R.id.pub_title_bar)).getExt().performClick();
        await(preview::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The list's own host, NorvaroCircleActivity, cannot run: its other page casts its activity to NewMainActivity.
        Host circle = Robolectric.buildActivity(Host.class).setup().get();
        DiscloseFragment list = DiscloseFragment.newInstance();
        circle.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView lv = (ListView) list.getView().findViewById(R.id.lv_data);
        // Waits for more than two rows before reading row 1, which must hold the fact just posted.
        await(() -> lv.getAdapter().getCount() > 2);
        NewsBean news = (NewsBean) lv.getAdapter().getItem(1);
        assertEquals("新到的面霜很好用", news.getNewsDesc());
        // Building row 1's view and clicking it reaches the row's click handler; the started
        // activity is then read from the host activity.
        lv.getAdapter().getView(1, null, lv).performClick();
        next = shadowOf(circle).getNextStartedActivity();
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(news.getId(), next.getLongExtra("userNewsId", 0));

        FactDetailActivity detail = Robolectric.buildActivity(FactDetailActivity.class, next).setup().get();
        TextView count = (TextView) detail.findViewById(R.id.tv_comment_count);
        // The count text stays empty until the comments answer arrives, so a non-empty count marks
        // the detail screen as loaded.
        await(() -> count.getText().length() > 0);
        detail.findViewById(R.id.tv_add_comment).performClick();
        View pop = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_content)).setText("求链接");
        pop.findViewById(R.id.iv_send).performClick();
        // The count is shown in full-width parentheses, so one new comment turns it into （1）.
        await(() -> "（1）".contentEquals(count.getText()));

        // Rebuilding from the same intent shows that the comment was stored on the server, not
        // only added to the open screen.
        detail = Robolectric.buildActivity(FactDetailActivity.class, next).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.lv_comments);
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
    }

    @Test
    public void emptyFactOrCommentIsNotSent() throws Exception {
        login("13800000001");
        FactActivity edit = Robolectric.buildActivity(FactActivity.class).setup().get();
        // The pause lets the refusal toast through the 2 s limit that earlier tests may have left
        // running.
        Thread.sleep(2100); // ToastUtils shows one toast per 2 s, across tests too
        ((GJTtitleBar) edit.findViewById(R.id.pub_title_bar)).getExt().performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Null means the empty editor started no preview.
        assertNull(shadowOf(edit).getNextStartedActivity());

        // Fact id 1 is a seeded fact with no comments, as the awaited （0） shows.
        FactDetailActivity detail = Robolectric.buildActivity(FactDetailActivity.class, new Intent().putExtra("userNewsId", 1L)).setup().get();
        TextView count = (TextView) detail.findViewById(R.id.tv_comment_count);
        await(() -> "（0）".contentEquals(count.getText()));
        detail.findViewById(R.id.tv_add_comment).performClick();
        Thread.sleep(2100);
        PopupWindow pop = shadowOf(detail.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.iv_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // After a refused send the popup stays open, so the user can still type.
        assertTrue(pop.isShowing());
    }
}
