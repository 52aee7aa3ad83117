/*
 * Covers the welfare list. With a login, tapping row 2 opens the web activity on that topic's shop
 * URL, and the try button opens the trial list, whose row 1 passes actor id 1 on. Without a login,
 * the same row tap starts the guide activity instead.
 */
package com.norvaro.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.norvaro.R;
import com.norvaro.ui.actors.ActorWebActivity;
import com.norvaro.ui.actors.ItemTryActivity;

import norvaro.AppTest;
import norvaro.ui.login.NewVerGuideActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The welfare list opens a topic in the shop web view; its header opens the trial activity list. */
public class WelfareTest extends AppTest {

    @Test
    public void welfareTopicOpensShopAndTryButtonListsTrials() throws Exception {
        login("13800000001");
        NorvaroWelfareActivity welfare = Robolectric.buildActivity(NorvaroWelfareActivity.class).setup().get();
        ListView lv = (ListView) welfare.findViewById(R.id.lv_perfect_app);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // performItemClick with a null view still calls the list's item click listener with the
        // given position and id; position 2 must map to the seeded topic whose URL ends in 1.
        lv.performItemClick(null, 2, 2);
        Intent next = shadowOf(welfare).getNextStartedActivity();
        ActorWebActivity web = Robolectric.buildActivity(ActorWebActivity.class, next).setup().get();
        // Robolectric's WebView shadow records the last URL given to loadUrl, so this checks what
        // the web activity asked to load, without any fetch.
        assertEquals("http://static.app.example/welfare/1", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        welfare.findViewById(R.id.btn_try).performClick();
        next = shadowOf(welfare).getNextStartedActivity();
        ItemTryActivity trials = Robolectric.buildActivity(ItemTryActivity.class, next).setup().get();
        ListView tl = (ListView) trials.findViewById(R.id.xlv_try_apply_data);
        await(() -> tl.getAdapter() != null && tl.getAdapter().getCount() == 4);
        tl.performItemClick(null, 1, 1);
        // Trial row 1 must carry actor id 1; a 0 would mean the extra was missing.
        assertEquals(1, shadowOf(trials).getNextStartedActivity().getIntExtra("actor_id", 0));
    }

    @Test
    public void loggedOutTopicTapAsksToLogIn() throws Exception {
        // No login here, so the same tap must send the user to the guide screen instead of the
        // shop.
        NorvaroWelfareActivity welfare = Robolectric.buildActivity(NorvaroWelfareActivity.class).setup().get();
        ListView lv = (ListView) welfare.findViewById(R.id.lv_perfect_app);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        lv.performItemClick(null, 2, 2);
        assertEquals(NewVerGuideActivity.class.getName(), shadowOf(welfare).getNextStartedActivity().getComponent().getClassName());
    }
}
