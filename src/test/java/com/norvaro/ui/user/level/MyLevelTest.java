/*
 * Checks the level screen as reached from the Me tab. Once the main screen's daily sign-in dialog
 * has appeared, the My hub shows LV.2. Its grade row opens the level screen, which must show the
 * user's points, the points left to the next level and no apply button. A second account at the
 * top level gets the top-level text, a placeholder benefit and no apply button either.
 */
package com.norvaro.ui.user.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.CheckOutPointDialog;

import norvaro.AppTest;
import norvaro.ui.tabMe.MeFragmentTest;
import norvaro.ui.tabMe.my.MyActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The level screen, from the Me tab's My hub: the user's level from the server's level table and the points still needed. */
public class MyLevelTest extends AppTest {

    /**
     * Casts to TextView, so the id must name one.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPointsToTheNextLevel() throws Exception {
        View tab = MeFragmentTest.meTab("13800000001");
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckOutPointDialog); // the main screen's daily sign-in: 120 + 5 points
        tap(tab.findViewById(R.id.tv_my));
        MyActivity my = Robolectric.buildActivity(MyActivity.class, shadowOf((Activity) tab.getContext()).getNextStartedActivity()).setup().get();
        assertEquals("LV.2", text(my, R.id.tv_grade));
        tap(my.findViewById(R.id.rll_grade));
        Activity level = Robolectric.buildActivity(MyLevelActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        await(() -> text(level, R.id.my_level_conditions_tv).equals("499分"));
        // With 499 points and 374 still needed, the next level in the server's table starts at 499
        // + 374 = 873.
        assertEquals("距离下一级还需374积分", text(level, R.id.need_score_tips_tv));
        // Below the top level the apply button stays hidden.
        assertEquals(View.GONE, level.findViewById(R.id.my_level_apply_vip_btn).getVisibility());
    }

    @Test
    public void expertAtTheTopLevel() throws Exception {
        login("13800000002");
        Activity level = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        await(() -> text(level, R.id.my_level_conditions_tv).equals("恭喜你，已达到最高等级"));
        assertEquals("敬请期待", text(level, R.id.my_level_benefits_tv1));
        // This top-level account gets no apply button, while the account used in the expert
        // application test does.
        assertEquals(View.GONE, level.findViewById(R.id.my_level_apply_vip_btn).getVisibility());
    }
}
