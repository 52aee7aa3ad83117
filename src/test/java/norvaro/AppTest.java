package norvaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.StubServer;

import com.google.gson.Gson;
import com.norvaro.bean.ZTAccount;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import norvaro.app.App;
import norvaro.net.Bizs;
import norvaro.net.api.LoginApi;
import norvaro.net.biz.UserBiz;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test in the app (norvaro.app.App) against a fresh server replacement on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests stay subscribed to the default EventBus, and their polling threads post to it: a fresh bus per test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in a seeded account (password 123456) the way the login screens do: LoginApi.loginVerify, save, then the user. */
    public static void login(String phone) throws Exception {
        LoginApi.save(new Gson().fromJson(LoginApi.loginVerify(phone, "123456", ""), ZTAccount.class));
        App.setmUser(Bizs.get(UserBiz.class).queryMe().execute().body().user);
    }

    /** Runs the main looper until the condition holds, letting network threads answer (10 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a control as a finger does: only one that shows on screen with a size can be tapped. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue("not tappable on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
