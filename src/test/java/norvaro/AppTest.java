package norvaro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import backend.StubServer;

import com.google.gson.Gson;
import com.norvaro.bean.ZTAccount;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import norvaro.app.App;
import norvaro.net.Bizs;
import norvaro.net.api.LoginApi;
import norvaro.net.biz.UserBiz;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test in the app (norvaro.app.App) against a fresh server replacement on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each test gets its own server, started before the test and stopped after it.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests stay subscribed to the default EventBus, and their polling threads post to it: a fresh bus per test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing the static field makes the next EventBus.getDefault() build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
        // Port 0 lets the system choose a free port, and port() reports the one chosen.
        server = StubServer.start(0);
        // Only the http.* properties are set, so only plain HTTP requests go through the stub
        // server, with their host names unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in a seeded account (password 123456) the way the login screens do: LoginApi.loginVerify, save, then the user. */
    public static void login(String phone) throws Exception {
        // The account is saved before queryMe runs, because that call relies on the session the
        // save stores.
        LoginApi.save(new Gson().fromJson(LoginApi.loginVerify(phone, "123456", ""), ZTAccount.class));
        App.setmUser(Bizs.get(UserBiz.class).queryMe().execute().body().user);
    }

    /** A small PNG in the app's files, as a photo picked from the album. */
    public static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        // An 8x6 black RGB image is enough, since any decodable picture serves as the pick.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Waits until the view shows a picture loaded from its URL (no placeholder or failure image from the resources); the clock moves on, as image loaders hand results over after a delay. */
    public static void awaitPicture(ImageView v) {
        await(() -> {
            // Each poll moves the looper clock on by 250 ms. This lets a delayed handover land
            // well within the 10 s wall-clock limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Drawable d = v.getDrawable();
            // A drawable built from resources carries a positive resource id. A bitmap from a URL
            // carries none, so placeholder and failure images fail this check.
            return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() <= 0;
        });
    }

    /** Runs the main looper until the condition holds, letting network threads answer (10 s at most). */
    public static void await(BooleanSupplier done) {
        // The limit is real time, not the looper clock, because network threads run on real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs the main-thread tasks that are due, and the sleep gives background
            // threads time to post theirs.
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
        // Pending layout runs first so that the size is set. A hidden or zero-sized control fails
        // here instead of being clicked unseen.
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue("not tappable on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        // Runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
