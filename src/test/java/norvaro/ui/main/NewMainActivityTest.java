/*
 * Robolectric tests of the main screen. The bottom tabs change which fragment is visible while
 * keeping every fragment they created. The publish-progress receiver stays registered exactly once
 * through pause and resume and is gone after destroy. shown() returns the single visible fragment
 * and fails the test if there are two. publishReceivers() counts this screen's own receiver among
 * those matching the publish action.
 */
package norvaro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.ui.msg.HomeMsgFragment;
import norvaro.ui.tabAsk.AskFragmentNew;
import norvaro.ui.tabHome.HomeFragment;
import norvaro.ui.tabMe.MeFragment;
import norvaro.ui.ScreenTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's bottom tabs switch between their fragments, each created once; its publish receiver is registered once. */
public class NewMainActivityTest extends ScreenTest {

    /** The one fragment the main screen shows now (the others are hidden). */
    static Fragment shown(NewMainActivity a) {
        // Drains the main looper first, so pending fragment transactions have run before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment seen = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f != null && f.isVisible()) {
                // A second visible fragment fails the test, because only one tab may show at a
                // time.
                assertTrue(seen == null);
                seen = f;
            }
        return seen;
    }

    @Test
    public void tabsSwitchFragmentsAndKeepThem() throws Exception {
        login("13800000001");
        NewMainActivity a = open(NewMainActivity.class, null);
        Fragment home = shown(a);
        assertTrue(home instanceof HomeFragment);
        // The clickable part of each tab is its line_end_image. The order ends on home, so the
        // first fragment can be compared again.
        int[] tabs = {R.id.end_image_answer, R.id.end_image_message, R.id.end_image_me, R.id.end_image_home};
        Class<?>[] kinds = {AskFragmentNew.class, HomeMsgFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).findViewById(R.id.line_end_image).performClick();
            assertEquals(kinds[i], shown(a).getClass());
        }
        // Back on home the same instance shows. Four fragments in total mean no tab created a
        // second one.
        assertSame(home, shown(a));
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
        TextView name = (TextView) a.findViewById(R.id.tv_name);
        // The user's name arrives asynchronously in the header.
        await(() -> "小美".equals(name.getText().toString()));
    }

    /** How many times the main screen's own publish receiver is registered. */
    static int publishReceivers(NewMainActivity a) {
        int n = 0;
        // The shadow application lists the receivers that match the publish action. The count is 0
        // once the screen has unregistered its own receiver.
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("norvaro.ui.tabAdd.SHOW_PROGRESS")))
            if (r == a.broadcastReceiver) n++;
        return n;
    }

    @Test
    public void publishReceiverIsRegisteredOnceAndReleased() throws Exception {
        login("13800000001");
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class, null).setup();
        NewMainActivity a = c.get();
        assertEquals(1, publishReceivers(a));
        // Pausing and resuming must neither drop the registration nor add a second one.
        c.pause();
        assertEquals(1, publishReceivers(a));
        c.resume();
        assertEquals(1, publishReceivers(a));
        c.pause().stop().destroy();
        assertEquals(0, publishReceivers(a));
    }
}
