/*
 * Follows the launcher twice. With no login, waiting out the boot ads leads to the guide. After
 * logging in and dropping the in-memory user, skipping the ads leads to the main screen. The
 * second run checks that the user was reloaded, that all four tab buttons show and that the first
 * fragment is the home tab.
 */
package norvaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norvaro.R;

import java.time.Duration;

import norvaro.app.App;
import norvaro.ui.login.NewVerGuideActivity;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabHome.HomeFragment;
import org.junit.Test;

/** The launcher's start: a new user reaches the guide, a logged-in account the main screen with its tabs. */
public class StartTest extends ScreenTest {

    @Test
    public void newUserReachesGuideAndLoggedInAccountReachesMainTabs() throws Exception {
        Activity ads = launchToAds();
        // Four more seconds of main-looper time let the ads screen move on without a skip tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(ads, NewVerGuideActivity.class);

        login("13800000001");
        // Dropping the in-memory user makes the second launch restore it, which the nickname
        // assertion then checks.
        App.setmUser(null);
        ads = launchToAds();
        ads.findViewById(R.id.tv_skip).performClick();
        NewMainActivity main = next(ads, NewMainActivity.class);
        assertEquals("小美", App.getmUser().getNickName());
        for (int id : new int[]{R.id.end_image_home, R.id.end_image_answer, R.id.end_image_message, R.id.end_image_me})
            assertTrue(main.findViewById(id).isShown());
        // Runs pending main-thread work so the fragment transaction is committed before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }
}
