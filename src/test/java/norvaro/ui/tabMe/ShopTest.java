/*
 * Checks the shop web screen, the app-download ad list, a buy-link banner and the Lanvovo
 * JavaScript bridge's Alipay call, each through Robolectric shadows. The shop test fakes WebView
 * history with ShadowWebView to check the back key; the banner test reads pages from the welfare
 * screen's ViewPager; the bridge test calls callNative by reflection and reads the javascript: URL
 * that the screen loads in reply. PayTask here always answers resultStatus 4000, and the last test
 * expects that status to reach the page.
 */
package norvaro.ui.tabMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norvaro.R;
import com.norvaro.ui.actors.ActorWebActivity;
import com.norvaro.ui.home.AppDownLoadActivity;
import com.norvaro.ui.main.BuyActivity;
import com.norvaro.ui.tab.NorvaroWelfareActivity;

import java.lang.reflect.Method;

import norvaro.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The shops (Youzan, Lanvovo with Alipay), buy links and the app-download ads. */
public class ShopTest extends AppTest {

    @Test
    public void shopOpensAndAdsWithAndroidLinkAreListed() throws Exception {
        login("13800000001");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        WebView page = (WebView) shop.findViewById(R.id.webview);
        ShadowWebView history = shadowOf(page);
        assertTrue(history.getLastLoadedUrl().contains("showcase/homepage"));
        // Two history entries, the shop's home and then an item, stand for a followed link; back
        // must return to the home page and keep the activity open.
        history.pushEntryToHistory(history.getLastLoadedUrl());
        history.pushEntryToHistory("http://shop.example/item/1"); // a link in the shop; one back press returns to the shop's home
        // A down event followed by an up event makes one full back press for the activity's key
        // handling.
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shop.isFinishing());
        // canGoBack being false shows that exactly one entry was popped.
        assertFalse(page.canGoBack());

        AppDownLoadActivity ads = Robolectric.buildActivity(AppDownLoadActivity.class).setup().get();
        ListView lv = (ListView) ads.findViewById(R.id.lv_perfect_app);
        await(() -> lv.getAdapter() != null);
        // Header and footer rows are subtracted so that only ad items are counted; exactly one is
        // expected.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // Clicks the first ad after the headers; it must open its APK link through an ACTION_VIEW
        // intent.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent view = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://cdn.example/app.apk", view.getDataString());
    }

    @Test
    public void buyLinkBannerOpensSignedShopPage() throws Exception {
        login("13800000001");
        NorvaroWelfareActivity welfare = Robolectric.buildActivity(NorvaroWelfareActivity.class).setup().get();
        ViewPager banners = (ViewPager) welfare.findViewById(R.id.as_viewpager_welfare);
        // The wait checks both that the adapter exists and that it holds two pages, because the
        // banners appear only after they load; page 1 is then clicked.
        await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        ((View) banners.getAdapter().instantiateItem(banners, 1)).findViewById(R.id.banner_item_image).performClick();
        // The click may start the buy screen later, so the wait uses peek and leaves the intent
        // for getNextStartedActivity.
        await(() -> shadowOf(welfare).peekNextStartedActivity() != null);
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, shadowOf(welfare).getNextStartedActivity()).setup().get();
        // The buy screen must load this exact URL for user 1 and item 1, with appId and sign left
        // empty.
        assertEquals("http://static.shop.example/lanvovo/item.html?appId=&userId=1&sign=&itemId=1",
                shadowOf((WebView) buy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void alipayInLanvovoShopReportsUnpaidToThePage() throws Exception {
        ActorWebActivity web = Robolectric.buildActivity(ActorWebActivity.class, new Intent().putExtra("webUrl", "http://shop.example/order")).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        Object bridge = page.getJavascriptInterface("LanvovoJSBridgeNative");
        // The bridge is reached as a plain Object, so callNative is looked up by name and
        // signature; setAccessible allows the call even when its class is not public.
        Method call = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        call.setAccessible(true);
        // Asks the bridge to pay with callback id cb1; since PayTask answers status 4000, the page
        // must receive 4000 and not a paid status.
        call.invoke(bridge, "nativePay", "{\"payInfo\":\"order=1\"}", "cb1");
        // The reply is delivered by loading a javascript: URL, which can come after the call
        // returns, hence the wait.
        await(() -> page.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(page.getLastLoadedUrl().endsWith("onNativeCallBack(\"cb1\",\"4000\")"));
    }
}
