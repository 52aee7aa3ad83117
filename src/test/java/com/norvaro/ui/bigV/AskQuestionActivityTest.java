/*
 * Robolectric tests of asking a question, checked against what the question service stores. ask
 * builds the page from an intent, waits for the three-page expert pager, types the text and
 * presses submit. newest then reads back the first question that queryAll returns, through a
 * blocking execute() call. One test asks a category's experts and attaches a photo. The other
 * reaches the page from the Ask tab, checks that a blank question is refused and asks one named
 * expert.
 */
package com.norvaro.ui.bigV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.expertuser.NorvaroExpertUserActivity;

import java.util.ArrayList;
import java.util.List;

import norvaro.AppTest;
import norvaro.bean.Question;
import norvaro.net.Bizs;
import norvaro.net.biz.QuestionBiz;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabAsk.QuestionActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Asking a question (of a category's experts, or of one expert); an empty question is refused. */
public class AskQuestionActivityTest extends AppTest {

    static AskQuestionActivity ask(Intent in, String text) {
        AskQuestionActivity a = Robolectric.buildActivity(AskQuestionActivity.class, in).setup().get();
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_experts);
        // The pager must hold three pages before the text is typed and submitted.
        await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        ((EditText) a.findViewById(R.id.et_question)).setText(text);
        a.findViewById(R.id.pub_tv_ext).performClick();
        return a;
    }

    static Question newest() throws Exception {
        // The tests treat the first entry of this result as the most recent question.
        return Bizs.get(QuestionBiz.class).queryAll(0, 0, 1, 0).execute().body().quesList.get(0);
    }

    @Test
    public void askTheCategoryExperts() throws Exception {
        login("13800000001");
        // as the album (AlbumMultipleSample) opens it with the picked photo
        AskQuestionActivity a = ask(new Intent().putStringArrayListExtra("results", new ArrayList<>(List.of(photo().getPath()))).putExtra("album", true), "敏感肌能用果酸吗?");
        // Waiting for the page to finish marks a completed submit.
        await(a::isFinishing);
        Question q = newest();
        assertEquals("敏感肌能用果酸吗?", q.getqContent());
        // The stored question must be in category 1, with user 2 as its first invitee.
        assertEquals(1, q.getqCategoryId());
        assertEquals(2, q.getInviteeUserList().get(0).getInviteeUserId());
        QuestionActivity shown = Robolectric.buildActivity(QuestionActivity.class, new Intent().putExtra("q_id", q.getId())).setup().get();
        GridView pics = shown.gv_norvaro_bigv_photo;
        await(() -> pics.getAdapter() != null);
        // Lays out the grid so its first cell exists, then waits for the uploaded photo to load
        // into that cell.
        pics.measure(1080, 1920);
        pics.layout(0, 0, 1080, 1920);
        awaitPicture((ImageView) pics.getChildAt(0).findViewById(R.id.iv_norvaro_bigv_grid));
    }

    @Test
    public void emptyQuestionIsRefusedAndOneExpertCanBeAsked() throws Exception {
        login("13800000001");
        // from the Ask tab's button, the tab's one way to ask
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(main.findViewById(R.id.end_image_answer).findViewById(R.id.line_end_image));
        FloatingActionButton fab = (FloatingActionButton) main.findViewById(R.id.fab_button_ask);
        tap(fab);
        assertNotNull(fab.getDrawable());
        // A single space counts as empty, so the page stays open.
        AskQuestionActivity a = ask(shadowOf(main).getNextStartedActivity(), " ");
        assertFalse(a.isFinishing());
        // the first avatar shows an invited expert; tapping it opens the expert chooser for this page
        assertFalse(((TextView) a.findViewById(R.id.tv_bigV_one_name)).getText().toString().isEmpty());
        tap(a.findViewById(R.id.civ_bigV_one));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(NorvaroExpertUserActivity.class.getName(), chooser.getComponent().getClassName());
        // pos 0 identifies the first avatar slot.
        assertEquals(0, chooser.getIntExtra("pos", -1));
        // The newest question is still expected to have id 3, so the blank attempt stored nothing.
        assertEquals(3, newest().getId());
        // An expert_id extra asks that expert alone: the stored question has exactly one invitee,
        // user 5.
        await(ask(new Intent().putExtra("expert_id", 5), "吃坚果会长痘吗?")::isFinishing);
        Question q = newest();
        assertEquals(1, q.getInviteeUserList().size());
        assertEquals(5, q.getInviteeUserList().get(0).getInviteeUserId());
    }
}
