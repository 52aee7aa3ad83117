/*
 * Checks the Me tab of NewMainActivity under Robolectric. meTab logs in by phone, builds the main
 * screen, taps the Me tab icon and returns the MeFragment's view once that fragment holds a user
 * other than the one cached at login. The tests compare the count and name labels with the
 * server's queryMe answer, then tap each entry and read which activity it queued through next.
 * applyState is a public helper that follows the talent entry into WaitPassActivity and returns
 * its state title view.
 */
package norvaro.ui.tabMe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.home.AppDownLoadActivity;

import norvaro.AppTest;
import norvaro.app.App;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.ui.apply.talent.ApplyTalentActivity;
import norvaro.ui.apply.talent.InviteBlogActivity;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabMe.follow.FollowersActivity;
import norvaro.ui.tabMe.follow.FollowingActivity;
import norvaro.ui.tabMe.my.MyActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Me tab shows the signed-in user's counts from the server and opens the hubs behind it. */
public class MeFragmentTest extends AppTest {

    public static View meTab(String phone) throws Exception {
        login(phone);
        // Captured before the activity is built, so the wait below can tell when the fragment's
        // user object has been replaced.
        User cached = App.getmUser();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.end_image_me).findViewById(R.id.line_end_image).performClick();
        // Runs the work the tab click queued on the main looper, so the fragment is attached
        // before the fragment list is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // The first MeFragment found is used; if none is attached, the loop ends and the
        // AssertionError below is thrown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) {
            // The tab posts the server's copy of the user to every open screen; a screen opened before it answers repaints late.
            await(() -> ((MeFragment) f).user != cached);
            return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the Me tab's talent/blogger entry of an applicant; returns the title of the waiting screen it opens. */
    public static TextView applyState(String phone) throws Exception {
        View me = meTab(phone);
        me.findViewById(R.id.tv_talent).performClick();
        Activity main = (Activity) me.getContext();
        // The start may come after the click returns, so peek, which leaves the intent queued, is
        // polled before getNextStartedActivity takes it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // WaitPassActivity is built from the captured intent, so any extras the tab put in it
        // reach that screen.
        return (TextView) Robolectric.buildActivity(WaitPassActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.tv_state_title);
    }

    static String next(View v) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity started from that screen.
        return shadowOf((Activity) v.getContext()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsCountsAndOpensHubs() throws Exception {
        View tab = meTab("13800000001");
        // The server's own copy of the user, used as the expected values for the labels.
        User me = Bizs.get(UserBiz.class).queryMe().execute().body().user;
        TextView atten = (TextView) tab.findViewById(R.id.tv_atten), fans = (TextView) tab.findViewById(R.id.tv_follows);
        // Only the follow count is waited on; the fans count and the name are asserted right after
        // it matches.
        await(() -> (me.getAttensCount() + "").equals(atten.getText().toString()));
        assertEquals(me.getFansCount() + "", fans.getText().toString());
        assertEquals(me.getNickName(), ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());

        // Each pair is the view id to tap and the activity class that tap is expected to start.
        Object[][] hubs = {{R.id.tv_my, MyActivity.class}, {R.id.rll_atten, FollowingActivity.class}, {R.id.rll_follows, FollowersActivity.class},
                {R.id.rll_msg, ShopActivity.class}, {R.id.tv_pretty, AppDownLoadActivity.class}};
        for (Object[] hub : hubs) {
            Thread.sleep(350); // BaseActivity drops a tap within 300 ms of the last
            tap(tab.findViewById((Integer) hub[0]));
            assertEquals(((Class<?>) hub[1]).getName(), next(tab));
        }
    }

    @Test
    public void talentEntryFollowsUserType() throws Exception {
        View blogger = meTab("13800000003");
        blogger.findViewById(R.id.tv_talent).performClick();
        await(() -> shadowOf((Activity) blogger.getContext()).peekNextStartedActivity() != null);
        assertEquals(ApplyTalentActivity.class.getName(), next(blogger));

        View expert = meTab("13800000002");
        expert.findViewById(R.id.tv_talent).performClick();
        // The expert's intent is read straight after the click, with no wait.
        assertEquals(InviteBlogActivity.class.getName(), next(expert));
    }
}
