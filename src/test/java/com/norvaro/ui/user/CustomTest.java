/*
 * Robolectric tests that walk the customization flow through four screens: face features on a
 * ViewPager, then sex and region, then age and hair, then skin problems. Each screen is built from
 * the Intent the one before it started. The first test then checks the finish screen's product
 * list and that the server kept the choices. The second test checks that paging on or moving on
 * without a choice is refused with a toast. All screens share the chosen features through static
 * CustomFeature fields, so each test starts by clearing them.
 */
package com.norvaro.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.ZTBanz;
import com.norvaro.server.UserAPI;

import norvaro.AppTest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Pick face and skin features, sex, region, age, hair and skin problems; the finish screen lists matching products. */
public class CustomTest extends AppTest {

    @Before
    public void noFeaturesYet() {
        CustomFeature.clear(); // the choices live in static fields, which outlast a test
    }

    /**
     * Clicks each view in the given order, so later ids act on the state the earlier clicks left.
     * An id missing from the layout makes findViewById return null, and the click then throws
     * NullPointerException.
     */
    static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * Takes the Intent the activity started from Robolectric's record and consumes it. It returns
     * null when nothing was started, and the second test relies on that.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Switches the page without animation, then runs the main looper's pending tasks. Page-change
     * handling has then finished before the next tap or assertion.
     */
    static void page(ViewPager pager, int item) {
        pager.setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customizeThenSeeMatchingProducts() throws Exception {
        login("13800000001");
        NorvaroCustomActivity face = Robolectric.buildActivity(NorvaroCustomActivity.class).setup().get();
        ViewPager pager = (ViewPager) face.findViewById(R.id.viewPager);
        tap(face, R.id.iv_custom_face1);
        page(pager, 1);
        tap(face, R.id.iv_custom_eyebrow1);
        page(pager, 2);
        tap(face, R.id.iv_custom_eye1);
        page(pager, 3);
        tap(face, R.id.iv_custom_lip1);
        page(pager, 4);
        tap(face, R.id.iv_custom_skin3, R.id.tv_complete);

        // The order is face, four, two, three. Each screen is built from its predecessor's Intent,
        // so it starts the way the flow starts it.
        Activity four = Robolectric.buildActivity(NorvaroCustomFourActivity.class, next(face)).setup().get();
        tap(four, R.id.iv_custom_sex3, R.id.ll_location_choose);
        // The region picker is a popup window. Tapping its finish view closes it, and the four
        // screen needs that step before its next button moves on, as the second test shows.
        shadowOf(four.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_finish_pop).performClick();
        tap(four, R.id.pub_tv_ext);
        Activity two = Robolectric.buildActivity(NorvaroCustomTwoActivity.class, next(four)).setup().get();
        tap(two, R.id.iv_custom_age2, R.id.iv_custom_hair_length1, R.id.iv_custom_hair_quality1, R.id.pub_tv_ext);
        Activity three = Robolectric.buildActivity(NorvaroCustomThreeActivity.class, next(two)).setup().get();
        Thread.sleep(2100); // ToastUtils shows one toast per 2 s, across tests too
        tap(three, R.id.iv_custom_skin1, R.id.pub_tv_ext);
        // The completion toast appears only after the save request has answered.
        await(() -> "定制成功".equals(ShadowToast.getTextOfLatestToast()));

        CustomFinishActivity finish = Robolectric.buildActivity(CustomFinishActivity.class, next(three)).setup().get();
        // The pull-to-refresh wrapper holds the real GridView, and the adapter is read from that.
        GridView items = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) finish.findViewById(R.id.pgv_item_list)).getRefreshableView();
        // The product query is asynchronous. For these choices the list settles at exactly one
        // product.
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        assertEquals("保湿面霜", ((ZTBanz.ItemTopBean) items.getAdapter().getItem(0)).getItemName());
        // Clearing first means the sex feature checked next can only come from the server's
        // answer, not from what the screens set.
        CustomFeature.clear();
        UserAPI.queryUserFeature(finish, null); // what the server stored, as the main screen reads it back
        await(() -> CustomFeature.sexFeature != null);
        assertEquals(3534, CustomFeature.sexFeature.tagId);
    }

    @Test
    public void eachStepNeedsItsChoice() throws Exception {
        // There is no login and no tap yet, so the face screen starts with no face shape chosen.
        NorvaroCustomActivity face = Robolectric.buildActivity(NorvaroCustomActivity.class).setup().get();
        ViewPager pager = (ViewPager) face.findViewById(R.id.viewPager);
        Thread.sleep(2100);
        // With no face chosen the page change is undone: the pager stays on 0 and the face-shape
        // prompt is the latest toast.
        page(pager, 1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("请选择脸型", ShadowToast.getTextOfLatestToast());

        Activity four = Robolectric.buildActivity(NorvaroCustomFourActivity.class).setup().get();
        Thread.sleep(2100);
        // Choosing only a sex and pressing next shows the region prompt and starts nothing, so
        // next(four) is null.
        tap(four, R.id.iv_custom_sex1, R.id.pub_tv_ext);
        assertEquals("请选择所在地域", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(four));
    }
}
