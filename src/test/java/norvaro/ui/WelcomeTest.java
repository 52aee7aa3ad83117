/*
 * Covers three routes out of the boot ads. A tap on the ad opens the article and then the main
 * screen. An account without interests goes to the interest picker. A cold start whose server
 * stops goes back to the guide. The cold-start cases drop the in-memory user first, so the route
 * depends on what is fetched again.
 */
package norvaro.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.ui.article.NewArticleActivity;
import norvaro.ui.login.ChooseTypeActivity;
import norvaro.ui.login.NewVerGuideActivity;
import norvaro.ui.main.NewMainActivity;
import org.junit.Test;

/** The launcher routes through the boot ads to the guide, the interest picker or the main screen. */
public class WelcomeTest extends ScreenTest {

    @Test
    public void tappedBootAdOpensOverTheNextScreen() throws Exception {
        login("13800000001");
        Activity ads = launchToAds();
        ads.findViewById(R.id.iv_ads).performClick();
        // The ad opens article 1 first, yet the next started screen is still the main screen, so
        // the ad opens on top of the normal route.
        assertEquals(1, next(ads, NewArticleActivity.class).getIntent().getIntExtra("articleId", 0));
        next(ads, NewMainActivity.class);
    }

    @Test
    public void coldStartWithoutInterestsGoesToPicker() throws Exception {
        login("13800000004");
        App.setmUser(null);
        Activity ads = launchToAds();
        ads.findViewById(R.id.tv_skip).performClick();
        next(ads, ChooseTypeActivity.class);
    }

    @Test
    public void coldStartWithServerDownGoesToGuide() throws Exception {
        login("13800000001");
        App.setmUser(null);
        Activity ads = launchToAds();
        // Stopping the server after the ads are up makes whatever the skip tap fetches fail, and
        // the expected fallback is the guide.
        server.stop();
        tap(ads.findViewById(R.id.tv_skip));
        next(ads, NewVerGuideActivity.class);
    }
}
