/*
 * Tests another user's profile and editing one's own. open builds PersonActivity for a user id and
 * waits until the user has loaded, user reads a user straight from the API, and edit opens one's
 * own profile, goes to the editor, fills in nickname and intro and saves through the toolbar menu.
 * Assertions check the screen first and then the server through user.
 */
package norvaro.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's profile (tabs, follow/unfollow) and editing one's own profile. */
public class PersonActivityTest extends AppTest {

    static PersonActivity open(int userId) {
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class, new Intent().putExtra("userId", userId)).setup().get();
        // p.user being set is taken as the sign that the profile has loaded; callers read it right
        // after.
        await(() -> p.user != null);
        return p;
    }

    static User user(int id) throws Exception {
        return Bizs.get(UserBiz.class).queryById(id).execute().body().user;
    }

    @Test
    public void followAndUnfollowFromAProfile() throws Exception {
        login("13800000001");
        PersonActivity p = open(5);
        assertEquals("王营养师", ((TextView) p.findViewById(R.id.tvTitleNickname)).getText().toString());
        // Another user's profile shows three tabs; one's own, checked in edit, shows four.
        assertEquals(3, ((TabLayout) p.findViewById(R.id.tab)).getTabCount());
        p.findViewById(R.id.ivAtten).performClick();
        // Following must set attenStatus to 1 on screen and on the server; unfollowing, confirmed
        // in the dialog, must set it to -1.
        await(() -> p.user.getAttenStatus() == 1);
        assertEquals(1, user(5).getAttenStatus());
        Thread.sleep(350); // BaseActivity drops a click within 300 ms of the last one
        p.findViewById(R.id.ivAtten).performClick();
        // Unfollowing asks first, and ok in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> p.user.getAttenStatus() == -1);
        assertEquals(-1, user(5).getAttenStatus());
    }

    static EditUserActivity edit(String nickname) throws Exception {
        PersonActivity p = open(1);
        assertEquals(4, ((TabLayout) p.findViewById(R.id.tab)).getTabCount());
        // On one's own profile, btnAtten opens the editor instead of following.
        p.findViewById(R.id.btnAtten).performClick();
        Intent i = shadowOf(p).getNextStartedActivity();
        EditUserActivity e = Robolectric.buildActivity(EditUserActivity.class, i).setup().get();
        ((EditText) e.findViewById(R.id.etNickname)).setText(nickname);
        ((EditText) e.findViewById(R.id.etIntro)).setText("干皮");
        Thread.sleep(2100); // toasts within 2 s of the last one are dropped
        ((Toolbar) e.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        return e;
    }

    @Test
    public void editOwnProfile() throws Exception {
        login("13800000001");
        EditUserActivity e = edit("小美美");
        await(e::isFinishing);
        assertEquals("小美美", user(1).getNickName());
        assertEquals("干皮", user(1).getIntro());
        awaitPicture(open(1).backdrop); // the avatar a text-only edit keeps
    }

    @Test
    public void nicknameMustBeGivenAndFree() throws Exception {
        login("13800000001");
        // A blank nickname must give its toast at once, so the toast is read without waiting.
        EditUserActivity e = edit(" ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // A nickname already in use is refused by the server: the editor stays open and the stored
        // name is unchanged.
        e = edit("林医生");
        await(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(e.isFinishing());
        assertEquals("小美", user(1).getNickName());
    }
}
