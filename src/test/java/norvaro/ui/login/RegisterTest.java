/*
 * Tests registration from the login screen's register form. register requests an SMS code and
 * submits the form with the code the test server recorded, or with a given one. The success test
 * follows each started screen with next, through nickname, profile and interests, to the main
 * screen. It then checks the stored user and that the new password logs in.
 */
package norvaro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.net.api.LoginApi;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.ScreenTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register by SMS code on the login screen, set a nickname and profile, pick interests. */
public class RegisterTest extends ScreenTest {

    /** Fills the register form with the code the server sent and taps register. */
    LoginActivity register(String phone, String code) {
        // A null code means the code the server actually sent for this phone is used; any other
        // code is typed as given, so refusal can be tested.
        LoginActivity a = open(LoginActivity.class, null);
        a.findViewById(R.id.tv_register_txt).performClick();
        type(a, R.id.et_register_phone, phone);
        a.findViewById(R.id.tv_send_register_code).performClick();
        await(() -> server.lastCode(phone) != null);
        type(a, R.id.et_register_code, code == null ? server.lastCode(phone) : code);
        type(a, R.id.et_register_psw, "abc123");
        a.findViewById(R.id.btn_register).performClick();
        return a;
    }

    @Test
    public void smsCodeProfileAndInterestsMakeAnAccount() {
        // A correct code leads to the nickname screen.
        Activity a = next(register("13900000001", null), RegisterSettingActivity.class);
        type(a, R.id.norvaro_user_email_account, "新朋友");
        a.findViewById(R.id.btn_set_info_commit).performClick();
        a = next(a, RegisterCompletedActivity.class);
        a.findViewById(R.id.rb_girl).performClick();
        a.findViewById(R.id.comp_save).performClick();
        a = next(a, ChooseTypeActivity.class);
        RecyclerView tags = (RecyclerView) a.findViewById(R.id.recyclerView);
        await(() -> tags.getChildCount() > 0);
        // Picks the first interest tag; the adapter is only filled asynchronously, hence the wait
        // above.
        tags.getChildAt(0).findViewById(R.id.cb).performClick();
        a.findViewById(R.id.next).performClick();
        next(a, NewMainActivity.class);
        assertEquals("新朋友", App.getmUser().getNickName());
        // Choosing rb_girl is stored as gender 0.
        assertEquals(0, (int) App.getmUser().getGender());
        // The password typed into the register form, "abc123", logs in.
        assertTrue(LoginApi.loginVerify("13900000001", "abc123", "").contains("\"resultCode\":1"));
    }

    @Test
    public void wrongCodeStaysOnTheForm() throws Exception {
        Thread.sleep(2100); // ToastUtils drops a toast within 2 s of the last one
        LoginActivity a = register("13900000002", "000000");
        await(() -> "校验码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
