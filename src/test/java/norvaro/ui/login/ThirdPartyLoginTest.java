/*
 * Robolectric tests of a Weibo sign-in followed by binding a phone, against the test server.
 * weibo() hands the login screen the Weibo user info as if SSO had answered, which creates an
 * account with no phone. bind() opens the bind screen, types a phone, asks for a code and fills a
 * password. The tests commit the code the server recorded and read the account back with me(). A
 * taken phone gets no code, and a wrong code or a stopped server leaves the phone unbound.
 */
package norvaro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;

import norvaro.AppTest;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A Weibo sign-in makes an account without a phone; binding a phone to it; taken phones and wrong codes are refused. */
public class ThirdPartyLoginTest extends AppTest {

    /** Hands the login screen the user info Weibo answers after SSO (what 6 = SINA_GET_UESRINFO). */
    public static LoginActivity weibo() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Calls the login callback directly with request code 6 and a JSON body holding an id, a
        // name and an avatar URL. The screen finishes once the account exists.
        l.onSuccess(6, "{\"id\":5566,\"name\":\"微博小美\",\"profile_image_url\":\"http://static.app.example/seed/head_1.png\"}", false);
        await(l::isFinishing);
        return l;
    }

    static BindPhoneActivity bind(Activity from, String phone) {
        UIHelper.BindPhoneAct(from);
        // UIHelper starts the bind screen from the given activity, and its Intent is taken from
        // the record to build that screen.
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) b.findViewById(R.id.norvaro_phone)).setText(phone);
        b.findViewById(R.id.norvaro_send_code).performClick();
        ((EditText) b.findViewById(R.id.norvaro_password)).setText("654321");
        return b;
    }

    static void commit(BindPhoneActivity b, String code) {
        ((EditText) b.findViewById(R.id.norvaro_code)).setText(code);
        b.findViewById(R.id.btn_bind_commit).performClick();
    }

    /** Lets a request that changes nothing the test can wait for be answered. */
    static void settle() throws Exception {
        // 500 ms lets a request answer on its own thread, and idling the main looper then runs its
        // callback.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static User me() throws Exception {
        return Bizs.get(UserBiz.class).queryMe().execute().body().user;
    }

    @Test
    public void weiboAccountGetsAPhone() throws Exception {
        LoginActivity l = weibo();
        // A new Weibo account goes on to the type-choice screen.
        assertEquals(ChooseTypeActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        // The stored user id is kept, so the test can show that binding changes the same account
        // instead of creating another.
        int id = Ex.getInt(Const.PREFENCES.USERID);
        assertEquals("微博小美", me().getNickName());
        assertEquals("", me().getMobilePhone());
        BindPhoneActivity b = bind(l, "13900000009");
        await(() -> server.lastCode("13900000009") != null);
        commit(b, server.lastCode("13900000009"));
        await(b::isFinishing);
        assertEquals(id, me().getId());
        assertEquals("13900000009", me().getMobilePhone());
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity l = weibo();
        bind(l, "13800000004");
        // A phone that belongs to another account gets no code, so the server records none for it.
        settle();
        assertNull(server.lastCode("13800000004"));
        BindPhoneActivity b = bind(l, "13900000009");
        await(() -> server.lastCode("13900000009") != null);
        commit(b, "000000");
        settle();
        assertFalse(b.isFinishing());
        // After a wrong code the bind screen stays open and the account still has no phone.
        assertEquals("", me().getMobilePhone());
        Thread.sleep(2100); // ToastUtils drops a toast shown within 2 s of the last one
        // Once the server is stopped, the commit fails on the network and the login-failed toast
        // is shown.
        server.stop();
        commit(b, "000000");
        await(() -> "登录失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
