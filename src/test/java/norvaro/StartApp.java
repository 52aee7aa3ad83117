/*
 * Walks a new user's whole first run in one test: welcome, ads, guide, login, registration with a
 * code read from the stub server, profile, gender, interests, then each main tab. next follows the
 * last intent a screen started, so each step must start the screen the walk expects. shot lets the
 * looper run, draws the window into a numbered PNG and appends the screen's visible texts to
 * screens.txt. click prints any toast, so a refused step shows up in the output. Native graphics
 * mode and fixed qualifiers give real pixels at a set screen size.
 */
package norvaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvaro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import norvaro.legacy.Ex;
import norvaro.ui.WelcomeActivity;
import norvaro.view.GuideView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start command (mvn test -Dtest=StartApp): launches the app as a new user, saves and describes each screen in target/screens/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    static final File DIR = new File("target/screens");
    /**
     * Counts shots, giving each file a two-digit prefix in the order taken.
     */
    int n;

    @Test
    public void start() throws Exception {
        DIR.mkdirs();
        // Clears earlier runs, so screens.txt, which shot opens in append mode, starts empty.
        for (File f : DIR.listFiles()) f.delete();
        Activity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen is shot only once the stored boot banner value is non-empty.
        await(() -> !Ex.getString("BootBanner").isEmpty());
        shot(a, "welcome");
        a = next(a);
        shot(a, "ads");
        click(a, R.id.tv_skip);
        a = next(a);
        shot(a, "guide");
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(3);
        shot(a, "guide_last");
        // The start control is clicked after moving the pager to page 3.
        click(a, R.id.rl_start);
        a = next(a);
        shot(a, "login");
        click(a, R.id.tv_register_txt);
        String phone = "13900000009";
        type(a, R.id.et_register_phone, phone);
        click(a, R.id.tv_send_register_code);
        // The stub server records the last code it issued for the phone, and the walk types that
        // code in.
        await(() -> server.lastCode(phone) != null);
        type(a, R.id.et_register_code, server.lastCode(phone));
        type(a, R.id.et_register_psw, "123456");
        shot(a, "register");
        click(a, R.id.btn_register);
        a = next(a);
        type(a, R.id.norvaro_user_email_account, "新用户");
        type(a, R.id.et_self_content, "刚来");
        shot(a, "register_setting");
        click(a, R.id.btn_set_info_commit);
        a = next(a);
        click(a, R.id.rb_girl);
        shot(a, "register_completed");
        click(a, R.id.comp_save);
        a = next(a);
        RecyclerView tags = (RecyclerView) a.findViewById(R.id.recyclerView);
        await(() -> tags.getAdapter().getItemCount() > 0);
        // Idling lays out the list, so its first two children exist before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the first two interest tags through their checkboxes.
        tags.getChildAt(0).findViewById(R.id.cb).performClick();
        tags.getChildAt(1).findViewById(R.id.cb).performClick();
        shot(a, "interests");
        click(a, R.id.next);
        a = next(a);
        shot(a, "main_home");
        String[] tabs = {"ask", "messages", "me", "home"};
        int[] ids = {R.id.end_image_answer, R.id.end_image_message, R.id.end_image_me, R.id.end_image_home};
        for (int i = 0; i < tabs.length; i++) {
            // Each bottom tab is a container whose inner line_end_image view takes the click; home
            // comes last, so the walk ends back on the first tab.
            a.findViewById(ids[i]).findViewById(R.id.line_end_image).performClick();
            shot(a, "main_" + tabs[i]);
            // A second shot is taken only when at least one guide layer was dismissed.
            if (dismissGuides(a.getWindow().getDecorView())) shot(a, "main_" + tabs[i] + "_tapped");
        }
    }

    void click(Activity a, int id) {
        // Resetting first means only a toast caused by this click is printed.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
    }

    /** Taps away the first-use guide layers, as a new user does. */
    static boolean dismissGuides(View v) {
        boolean any = false;
        // At most three layers are dismissed, so a guide that never goes away cannot loop forever.
        for (int n = 0; n < 3; n++) {
            View g = find(v, GuideView.class);
            if (g == null) break;
            g.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            any = true;
        }
        return any;
    }

    static View find(View v, Class<?> c) {
        // Depth-first search returning the first instance that is shown, or null when none is.
        if (c.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Follows the screen the activity started last. */
    Activity next(Activity from) {
        // Polls with peek, which leaves the intent in place, and then takes it with get.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            // Loads the class named in the intent's component, so only explicit intents can be
            // followed.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves the screen as a PNG and prints its visible texts and list sizes. */
    void shot(Activity a, String name) throws Exception {
        // About 2 s of looper time in 100 ms steps, with short real sleeps between, lets delayed
        // posts and network replies land before drawing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View d = a.getWindow().getDecorView();
        // The max with 1 keeps createBitmap from failing on a window that has no size yet.
        Bitmap b = Bitmap.createBitmap(Math.max(d.getWidth(), 1), Math.max(d.getHeight(), 1), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        // For example, the third shot named guide is saved as 03_guide.png.
        String file = String.format("%02d_%s.png", ++n, name);
        try (FileOutputStream out = new FileOutputStream(new File(DIR, file))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> seen = new ArrayList<>();
        describe(d, seen);
        String line = file + " (" + a.getClass().getName() + "): " + String.join(" | ", seen);
        System.out.println(line);
        // Append mode adds one line per shot over the whole run.
        try (FileWriter w = new FileWriter(new File(DIR, "screens.txt"), true)) {
            w.write(line + "\n");
        }
    }

    static void describe(View v, List<String> seen) {
        // A view that is not shown is skipped along with all its children.
        if (!v.isShown()) return;
        // Newlines become spaces, so each screen stays on one line of the log.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) seen.add(((TextView) v).getText().toString().replace('\n', ' '));
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) seen.add("[list " + ((AdapterView<?>) v).getAdapter().getCount() + "]");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) seen.add("[list " + ((RecyclerView) v).getAdapter().getItemCount() + "]");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), seen);
    }
}
