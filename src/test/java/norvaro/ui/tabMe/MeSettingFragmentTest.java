/*
 * Drives the Me tab's settings dialog through Robolectric and checks the results on the server and
 * in stored state. settings opens the Me tab for a phone, clicks the settings entry and finds the
 * MeSettingFragment among the activity's fragments; password and next build on it to reach the
 * screens that its entries start. The tests cover these flows: a password change checked through
 * LoginApi, cache clearing against a file written into the cache directory, the phone entry's
 * target for two accounts, that labels fit on one line, and log-out followed by a fresh start
 * through the welcome and ad screens.
 */
package norvaro.ui.tabMe;

import static norvaro.ui.tabMe.MeFragmentTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.ui.main.AdsActivity;
import com.norvaro.ui.user.NorvaroModeInfoActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import norvaro.AppTest;
import norvaro.app.App;
import norvaro.legacy.Ex;
import norvaro.net.api.LoginApi;
import norvaro.ui.WelcomeActivity;
import norvaro.ui.login.LoginActivity;
import norvaro.ui.login.NewVerGuideActivity;
import norvaro.ui.tabMe.bindPhone.ChangePhoneActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The settings dialog of the Me tab: change password, clear cache, phone entry, log out. */
public class MeSettingFragmentTest extends AppTest {

    /**
     * Gives the settings fragment for the given phone's Me tab, or throws AssertionError when no
     * fragment of the activity is a MeSettingFragment.
     */
    static MeSettingFragment settings(String phone) throws Exception {
        View me = meTab(phone);
        me.findViewById(R.id.tv_setting).performClick();
        // Runs the work that the click posted to the main looper, so the fragment it adds is in
        // the manager before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) me.getContext()).getSupportFragmentManager().getFragments())
            if (f instanceof MeSettingFragment) return (MeSettingFragment) f;
        throw new AssertionError("no settings");
    }

    /**
     * Takes the next started intent off the shadow and returns its class name, so each call uses
     * up one intent; with nothing started, getComponent is called on null and throws
     * NullPointerException.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the change-password screen from the settings of account 13800000001 and builds it from
     * the intent that the settings activity started, then fills in the fields and presses next;
     * the request may answer later, so callers wait for its outcome.
     */
    static NorvaroModeInfoActivity password(String old, String nw, String again) throws Exception {
        MeSettingFragment s = settings("13800000001");
        s.getView().findViewById(R.id.norvaro_user_change_pwd).performClick();
        Activity main = s.getActivity();
        NorvaroModeInfoActivity m = Robolectric.buildActivity(NorvaroModeInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The ids and values arrays pair by index: old password, new password, then the repeat.
        int[] ids = {R.id.norvaro_user_mode_old_pwd, R.id.norvaro_user_mode_new_pwd, R.id.norvaro_user_mode_ensure_pwd};
        String[] values = {old, nw, again};
        for (int i = 0; i < 3; i++) ((EditText) m.findViewById(ids[i])).setText(values[i]);
        Thread.sleep(2100); // ToastUtils drops a toast shown within 2 s of the last one
        m.findViewById(R.id.norvaro_user_info_next).performClick();
        return m;
    }

    @Test
    public void changePassword() throws Exception {
        // The old password matches the account's and both new entries agree, so the screen should
        // close; the toast is read only after it is finishing.
        NorvaroModeInfoActivity m = password("123456", "654321", "654321");
        await(m::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password's login answer must lack -3002 and the old one's must carry it, which
        // shows that the server kept the change.
        assertFalse(LoginApi.loginVerify("13800000001", "654321", "").contains("-3002"));
        assertEquals(true, LoginApi.loginVerify("13800000001", "123456", "").contains("-3002"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        // 111111 is not the account's password 123456, so the change is refused and the screen
        // stays open for another try.
        NorvaroModeInfoActivity m = password("111111", "654321", "654321");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
    }

    @Test
    public void clearCacheAndPhoneEntryByBindStatus() throws Exception {
        // Writes 4096 zero bytes into the cache directory before the dialog opens, so the size it
        // shows counts the file and is not 0KB.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp").toPath(), new byte[4096]);
        MeSettingFragment s = settings("13800000001");
        TextView size = (TextView) s.getView().findViewById(R.id.tvCacheSize);
        assertNotEquals("0KB", size.getText().toString());
        Thread.sleep(2100); // ToastUtils drops a toast shown within 2 s of the last one
        s.getView().findViewById(R.id.norvaro_user_clearcache).performClick();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", size.getText().toString());

        // For the first account, the phone entry must start ChangePhoneActivity; the second
        // account below must show the change-binding label and reach the same screen.
        s.getView().findViewById(R.id.tv_phone_change_bind).performClick();
        assertEquals(ChangePhoneActivity.class.getName(), next(s.getActivity()));
        s = settings("13800000003"); // a phone and an e-mail
        assertEquals("手机换绑", ((TextView) s.getView().findViewById(R.id.tv_phone_change_bind)).getText().toString());
        s.getView().findViewById(R.id.tv_phone_change_bind).performClick();
        assertEquals(ChangePhoneActivity.class.getName(), next(s.getActivity()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void entriesShowWhole() throws Exception {
        // Native graphics on a fixed 360dp by 640dp xhdpi screen measure text as a device would,
        // so a line count of 1 means each label fits without wrapping.
        View v = settings("13800000001").getView();
        for (int id : new int[]{R.id.norvaro_user_change_pwd, R.id.norvaro_user_clearcache, R.id.norvaro_user_invite_friend, R.id.norvaro_user_sign_out, R.id.tv_phone_change_bind})
            assertEquals(1, ((TextView) v.findViewById(id)).getLineCount());
    }

    @Test
    public void logOutEndsTheSessionAndTheAppStartsAtTheGuide() throws Exception {
        // After sign-out the stored login key must be empty and the app user null; the welcome
        // screen is then started afresh to check where the app now leads.
        MeSettingFragment s = settings("13800000001");
        Activity main = s.getActivity();
        s.getView().findViewById(R.id.norvaro_user_sign_out).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertEquals("", Ex.getString(Const.PREFENCES.LOGINKEY));
        assertNull(App.getmUser());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen must have stored BootBanner before 2 s of looper time let it start
        // its next screen, which is built here as the ad screen.
        await(() -> !Ex.getString("BootBanner").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity ads = Robolectric.buildActivity(AdsActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Skipping the ad in the logged-out app must start the new-version guide.
        ads.findViewById(R.id.tv_skip).performClick();
        assertEquals(NewVerGuideActivity.class.getName(), next(ads));
    }
}
