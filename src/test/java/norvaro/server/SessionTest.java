/*
 * Checks that one login session spans both network layers. A login through the callback-based
 * LoginAPI must store the account's login key in preferences. A later synchronous Retrofit query
 * through Bizs must return the same user. The second test blanks the stored cookie and expects the
 * query to be answered with the login-key error code and no user.
 */
package norvaro.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.LoginAPI;
import com.norvaro.util.IEResultCode;

import java.util.concurrent.atomic.AtomicReference;

import norvaro.AppTest;
import norvaro.bean.resultBean.UserBean;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import org.junit.Test;
import org.robolectric.Robolectric;
import retrofit2.Response;

/** The session both network layers share: the old layer logs in, the Retrofit layer sends the cookie it stored. */
public class SessionTest extends AppTest {

    @Test
    public void oldLayerLoginCarriesIntoRetrofitCalls() throws Exception {
        // The login call needs an Activity, so a real one is built and taken through its
        // lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ZTAccount> account = new AtomicReference<>();
        LoginAPI.loginVerify("13800000001", "123456", "android", "", activity,
                new FactoryRequest.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) {
                        account.set((ZTAccount) obj);
                    }
                });
        // onSuccess arrives asynchronously, so the test polls until the account is set before
        // reading it.
        await(() -> account.get() != null);
        assertEquals(account.get().getLoginKey(), Ex.getString(Const.PREFENCES.LOGINKEY));

        // execute runs the call on the test thread, so the response can be checked right away.
        Response<UserBean> me = Bizs.get(UserBiz.class).queryMe().execute();
        assertEquals(1, me.body().resultCode);
        // The cast makes both sides primitive, so assertEquals compares numbers rather than boxed
        // objects.
        assertEquals((int) account.get().getUserId(), me.body().user.getId());
    }

    @Test
    public void retrofitCallWithoutSessionIsRefused() throws Exception {
        // Clearing the stored cookie leaves the Retrofit call with no session to send.
        Ex.putString(Const.PREFENCES.NORVARO_COOKIE, "");
        Response<UserBean> me = Bizs.get(UserBiz.class).queryMe().execute();
        assertEquals(IEResultCode.LOGIN_KEY_ERROR, me.body().resultCode);
        assertTrue(me.body().user == null);
    }
}
