/*
 * Tests changing the account's phone after proving identity, and binding a first phone, through
 * ChangePhoneActivity and BindPhoneActivity. type fills an EditText, codeAnswered waits until the
 * test server holds an SMS code for a phone and no loading dialog is open, and bind runs the bind
 * screen from the code request to confirm. phone reads the logged-in account's number from the
 * user API, so each test checks the server's state and not only the screen.
 */
package norvaro.ui.tabMe.bindPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.login.ThirdPartyLoginTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Changing the own phone after proving identity (SMS code or password); binding a first phone. */
public class BindPhoneTest extends AppTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the code is sent and its request has answered: a loading dialog still open would be closed by that answer, cancelling the next request. */
    void codeAnswered(AppCompatActivity a, String phone) {
        // Idling first runs the work that the click posted, so the code request is on its way
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> server.lastCode(phone) != null && a.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
    }

    /** Asks a code for the new phone on the bind screen, enters it and confirms (after the looper re-enables ButterKnife's clicks). */
    BindPhoneActivity bind(Intent in, String phone) {
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, in).setup().get();
        // The password field is shown only for a newBind intent and hidden for any other type,
        // such as vcode; the assertion checks both cases.
        assertEquals("newBind".equals(in.getStringExtra("type")), b.findViewById(R.id.editPwd).isShown());
        type(b, R.id.editPhoneNum, phone);
        // The password is typed in every case, including when its field is hidden.
        type(b, R.id.editPwd, "654321");
        b.findViewById(R.id.btnCode).performClick();
        codeAnswered(b, phone);
        type(b, R.id.editCode, server.lastCode(phone));
        shadowOf(Looper.getMainLooper()).idle();
        b.findViewById(R.id.btnConfirm).performClick();
        return b;
    }

    static String phone() throws Exception {
        // Calls the user API synchronously with execute(); an account without a phone gives an
        // empty string, as the Weibo case below expects.
        return Bizs.get(UserBiz.class).queryMe().execute().body().user.getMobilePhone();
    }

    @Test
    public void changePhoneWithSmsCode() throws Exception {
        login("13800000001");
        ChangePhoneActivity c = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // Identity is proven by SMS here: the code sent to the current phone is read from the test
        // server and typed into edInputPwd.
        c.findViewById(R.id.btnGetCode).performClick();
        codeAnswered(c, "13800000001");
        type(c, R.id.edInputPwd, server.lastCode("13800000001"));
        c.findViewById(R.id.send).performClick();
        await(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent next = shadowOf(c).getNextStartedActivity();
        // The type extra tells the bind screen how identity was proven, and vcode is expected
        // after a code.
        assertEquals("vcode", next.getStringExtra("type"));
        // Both screens must finish, and the server must then hold the new number.
        await(bind(next, "13900000001")::isFinishing);
        assertTrue(c.isFinishing());
        assertEquals("13900000001", phone());
    }

    @Test
    public void passwordIsCheckedTakenPhoneRefusedAndFirstPhoneBound() throws Exception {
        login("13800000001");
        ChangePhoneActivity c = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // tvPwd switches to proving identity by password; idling applies the switch before typing.
        c.findViewById(R.id.tvPwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong password must give the request-failure toast; after that, the right one, 123456,
        // opens the bind screen.
        type(c, R.id.edInputPwd, "000000");
        c.findViewById(R.id.send).performClick();
        await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        type(c, R.id.edInputPwd, "123456");
        c.findViewById(R.id.send).performClick();
        await(() -> shadowOf(c).peekNextStartedActivity() != null);
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        assertFalse(b.findViewById(R.id.editPwd).isShown());
        // 13800000003 is an account of its own, so the code request is refused with the
        // taken-number toast.
        type(b, R.id.editPhoneNum, "13800000003");
        b.findViewById(R.id.btnCode).performClick();
        await(() -> "手机号码已存在".equals(ShadowToast.getTextOfLatestToast()));
        bind(new Intent().putExtra("type", "newBind"), "13900000003"); // a first binding for an account that has a phone
        // The server answers with the unknown-error toast, and the account keeps 13800000001.
        await(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", phone());
        // The Weibo login switches to an account without a phone, and a newBind then gives it
        // 13900000002.
        ThirdPartyLoginTest.weibo();
        assertEquals("", phone());
        await(bind(new Intent().putExtra("type", "newBind"), "13900000002")::isFinishing);
        assertEquals("13900000002", phone());
    }
}
