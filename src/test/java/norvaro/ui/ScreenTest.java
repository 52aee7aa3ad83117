package norvaro.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norvaro.ui.main.AdsActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;

import norvaro.AppTest;
import norvaro.app.App;
import norvaro.legacy.Ex;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the start-chain tests: follows the screens the app starts. */
public abstract class ScreenTest extends AppTest {
    /** A fresh process: no user in memory and a new event bus (screens of earlier tests stay subscribed to the old one, and the main screen posts to it every 30 s). */
    @Before
    public void freshProcess() throws Exception {
        // login() puts the user in memory. Clearing it makes the launcher start cold and load the
        // user through the stored session.
        App.setmUser(null);
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Builds a screen from an intent, as the system does for startActivity. */
    protected static <T extends Activity> T open(Class<T> cls, Intent i) {
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Opens the screen the activity started last, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        // The check compares class names because the intent names its component by class name.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    /** Launches the launcher and follows it to the boot ads, which a first launch caches within its first second. */
    protected Activity launchToAds() {
        Activity welcome = open(WelcomeActivity.class, null);
        await(() -> !Ex.getString("BootBanner").isEmpty());
        // One second of looper time lets the welcome screen's delayed start of the ads screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(welcome, AdsActivity.class);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
