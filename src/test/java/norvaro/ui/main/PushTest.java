package norvaro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.instabug.library.gcm.InstabugGcmRegistrationIntentService;
import com.instabug.library.gcm.InstabugInstanceIDListenerService;
import com.norvaro.core.Const;

import norvaro.AppTest;
import norvaro.legacy.Ex;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen uploads the stored push registration id; a push token refresh re-registers. */
public class PushTest extends AppTest {

    @Test
    public void mainScreenUploadsStoredPushId() throws Exception {
        login("13800000001");
        Ex.putString(Const.PREFENCES.REGISTRATION_ID, "rid-42"); // what a push receiver would store (none is in the source)
        // setup() runs the screen through create and resume, which is where the stored id is
        // uploaded.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // The test server keeps the last push token per phone.
        await(() -> "rid-42".equals(server.pushToken("13800000001")));
    }

    @Test
    public void tokenRefreshStartsRegistration() {
        InstabugInstanceIDListenerService s = Robolectric.buildService(InstabugInstanceIDListenerService.class).create().get();
        // A token refresh only starts the registration service, so the check looks at the started
        // service.
        s.onTokenRefresh();
        assertEquals(InstabugGcmRegistrationIntentService.class.getName(), shadowOf(s).getNextStartedService().getComponent().getClassName());
    }
}
