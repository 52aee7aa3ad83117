/*
 * Drives the expert application from the level screen. It logs in the seeded top-level account,
 * waits for the apply button and follows the started intent into the application form. The form
 * first gets a too-short identity number, then a full one with every other field filled. After the
 * form finishes, a newly built form must reload the saved values from the server, and the Me tab's
 * application state must read as pending. The second commit only works if the first one was
 * refused without closing the form.
 */
package com.norvaro.ui.expertuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import com.norvaro.ui.user.level.MyLevelActivity;

import norvaro.AppTest;
import norvaro.ui.tabMe.MeFragmentTest;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The older form, from the top level's apply button: a bad identity number is not sent; the application is kept, shown again and pending. */
public class NorvaroExpertApplyTest extends AppTest {

    /**
     * Casts without checking, so each id passed here must name an EditText in the form layout.
     */
    static EditText field(NorvaroExpertApplyActivity a, int id) {
        return (EditText) a.findViewById(id);
    }

    @Test
    public void applicationIsCheckedKeptAndShownAgain() throws Exception {
        login("13800000003"); // at the top level, with a phone and an e-mail
        Activity level = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        View apply = level.findViewById(R.id.my_level_apply_vip_btn);
        // The button's visibility depends on level data arriving over the network, so the test
        // waits rather than clicking at once.
        await(() -> apply.getVisibility() == View.VISIBLE);
        apply.performClick();
        NorvaroExpertApplyActivity a = Robolectric.buildActivity(NorvaroExpertApplyActivity.class, shadowOf(level).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_apply).getVisibility());
        field(a, R.id.norvaro_apply_identity).setText("12345");
        // This commit carries a five-digit identity and must leave the form open, which is why the
        // same activity is filled again below.
        a.findViewById(R.id.norvaro_apply_commit).performClick();
        field(a, R.id.norvaro_apply_identity).setText("310101199001011234");
        int[] ids = {R.id.norvaro_apply_username, R.id.norvaro_apply_weixin, R.id.norvaro_apply_weibo, R.id.norvaro_apply_qq, R.id.norvaro_apply_skill, R.id.norvaro_apply_publish};
        // Each remaining field gets "x" plus its own resource id, so every value is distinct and
        // the skill field can be matched after the reload.
        for (int id : ids) field(a, id).setText("x" + id);
        a.findViewById(R.id.norvaro_apply_commit).performClick();
        await(a::isFinishing);
        // Built with no intent, so whatever the fields show has to come from what the server
        // stored.
        NorvaroExpertApplyActivity b = Robolectric.buildActivity(NorvaroExpertApplyActivity.class).setup().get();
        await(() -> field(b, R.id.norvaro_apply_skill).getText().toString().equals("x" + R.id.norvaro_apply_skill));
        assertEquals("310101199001011234", field(b, R.id.norvaro_apply_identity).getText().toString());
        TextView state = MeFragmentTest.applyState("13800000003");
        await(() -> "审核中".equals(state.getText().toString()));
    }
}
