/*
 * Tests logging in with phone and password on the login screen. The login helper types both fields
 * and taps login; the result arrives asynchronously. next then waits for the screen the app
 * starts, and App's stored user shows the outcome.
 */
package norvaro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.ScreenTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password on the login screen the guide opens. */
public class LoginTest extends ScreenTest {

    /**
     * Only submits the form; callers wait for a toast or a started activity.
     */
    static void login(LoginActivity a, String phone, String password) {
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_psw, password);
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void phoneAndPasswordOpenMain() {
        LoginActivity a = open(LoginActivity.class, null);
        login(a, "13800000001", "123456");
        next(a, NewMainActivity.class);
        assertTrue(App.isLogin());
        assertEquals("小美", App.getmUser().getNickName());
    }

    @Test
    public void wrongPasswordStaysThenAccountWithoutInterestsGoesToPicker() {
        LoginActivity a = open(LoginActivity.class, null);
        login(a, "13800000004", "654321");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password starts no activity and stores no login.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing() || App.isLogin());

        // A fresh login screen for the second attempt; with the right password this account,
        // having no interests, is sent to ChooseTypeActivity rather than the main screen.
        a = open(LoginActivity.class, null);
        login(a, "13800000004", "123456");
        next(a, ChooseTypeActivity.class);
    }
}
