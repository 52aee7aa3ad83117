/*
 * Logs in, opens the main screen, then calls CommonAPI.updateApp directly, catching the response
 * in a callback. The server's newest version must equal BuildConfig.VERSION_NAME, and the latest
 * dialog must not be an UpdateDialog.
 */
package norvaro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norvaro.BuildConfig;
import com.norvaro.bean.UpdateResponse;
import com.norvaro.server.CommonAPI;
import com.norvaro.view.UpdateDialog;

import java.util.concurrent.atomic.AtomicReference;

import norvaro.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The main screen asks the server for the newest version; the server has this one, so no update dialog. */
public class UpdateCheckTest extends AppTest {

    @Test
    public void currentVersionShowsNoUpdateDialog() throws Exception {
        login("13800000002");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The callback can run off the test thread, so the response goes through an
        // AtomicReference that await polls.
        AtomicReference<UpdateResponse> newest = new AtomicReference<>();
        CommonAPI.updateApp(main, o -> newest.set((UpdateResponse) o));
        await(() -> newest.get() != null);
        assertEquals(BuildConfig.VERSION_NAME, newest.get().getVersion());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }
}
