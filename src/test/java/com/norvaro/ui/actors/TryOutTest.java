/*
 * Robolectric tests that drive the trial screens end to end. Each test logs in, builds the
 * activities directly and follows them through the intents they start. The tests use text and
 * submit to fill forms and press the title bar's action, and await to wait for asynchronous
 * replies. Checks on toasts first sleep past the toast throttle.
 */
package com.norvaro.ui.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean.TryComment;
import com.norvaro.ui.home.MyTryDetailActivity;
import com.norvaro.ui.home.NorvaroMyTryActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.zoom.images.Bimp;

import norvaro.AppTest;
import norvaro.legacy.sweetAlert.SweetAlertDialog;
import norvaro.ui.tabMe.my.tryout.TryOutListActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Try-out list, detail, apply with the user's address, my trials, trial comments; the forms' checks and one application per trial. */
public class TryOutTest extends AppTest {

    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Every form under test submits through the extension view of its title bar.
     */
    static void submit(Activity a) {
        ((GJTtitleBar) a.findViewById(R.id.pub_title_bar)).getExt().performClick();
    }

    @Test
    public void applyWithAddressThenSeeItInMyTrials() throws Exception {
        // Saves an address first; the later application is expected to carry its receiver, phone
        // and street into the trial detail.
        login("13800000001");
        AddressEditActivity ads = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        text(ads, R.id.et_ads_name, "王小美");
        text(ads, R.id.et_ads_phone, "13900000000");
        text(ads, R.id.et_ads_place_detail, "人民路1号");
        submit(ads);
        await(ads::isFinishing);

        TryOutListActivity list = Robolectric.buildActivity(TryOutListActivity.class).setup().get();
        // The list is expected to hold two trials.
        await(() -> list.mTryOutAdapter.getDatasSize() == 2);
        // A manual measure and layout creates the view holders; without it
        // findViewHolderForAdapterPosition would return null.
        list.recyclerView.measure(1080, 1920);
        list.recyclerView.layout(0, 0, 1080, 1920);
        list.recyclerView.findViewHolderForAdapterPosition(list.mTryOutAdapter.getPosition(list.mTryOutAdapter.getData(0))).itemView.findViewById(R.id.item).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        NorvaroActorsDetailActivityScrolView detail = Robolectric.buildActivity(NorvaroActorsDetailActivityScrolView.class, next).setup().get();
        TextView apply = (TextView) detail.findViewById(R.id.norvaro_bt_commit_apply_scrollview);
        // The apply button's label appears only after the detail loads, so the click waits for it.
        await(() -> "申请试用".contentEquals(apply.getText()));
        apply.performClick();

        // The apply form is started from the detail page's intent, and only the name is entered.
        ActorApplyActivity form = Robolectric.buildActivity(ActorApplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        text(form, R.id.norvaro_user_name, "王小美");
        submit(form);
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);

        NorvaroMyTryActivity mine = Robolectric.buildActivity(NorvaroMyTryActivity.class).setup().get();
        ListView lv = (ListView) mine.findViewById(R.id.lv_perfect_app);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3); // header, the trial, footer
        // Pull down to refresh; the next frame, before the reply, must not keep the cleared trial's row.
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        // Runs one measure and layout pass at the current size, as the next frame would, before
        // the refresh reply arrives.
        lv.measure(MeasureSpec.makeMeasureSpec(lv.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lv.getHeight(), MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        assertNull("stale trial row while refreshing", lv.findViewById(R.id.norvaro_actor_list_item_title));
        // After the refresh the list again holds the header, the trial and the footer.
        await(() -> lv.getAdapter().getCount() == 3);
        // Position 1 is the trial row after the header, and its intent must carry itemTryId 1.
        lv.performItemClick(null, 1, 1);
        next = shadowOf(mine).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("itemTryId", 0));
        MyTryDetailActivity my = Robolectric.buildActivity(MyTryDetailActivity.class, next).setup().get();
        TextView ad = (TextView) my.findViewById(R.id.tv_ads);
        await(() -> ad.getText().length() > 0);
        // These values must match the address saved at the start.
        assertEquals("人民路1号", ad.getText().toString());
        assertEquals("13900000000", ((TextView) my.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("王小美", ((TextView) my.findViewById(R.id.tv_receiver)).getText().toString());
    }

    @Test
    public void commentOnTrialShowsInDetail() throws Exception {
        Bimp.clear(); // the picked photos live in static fields, which outlast a test
        login("13800000001");
        // Opens trial 1's detail directly through the actor_id extra.
        Intent i = new Intent().putExtra("actor_id", 1);
        NorvaroActorsDetailActivityScrolView detail = Robolectric.buildActivity(NorvaroActorsDetailActivityScrolView.class, i).setup().get();
        ListView lv = (ListView) detail.findViewById(R.id.lv_try_comments);
        await(() -> lv.getAdapter() != null);
        detail.findViewById(R.id.btn_send).performClick();
        // The send button opens a popup window that holds the comment input.
        View pop = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_content)).setText("收到了，很好用");
        pop.findViewById(R.id.iv_send).performClick();
        await(() -> lv.getAdapter().getCount() == 1);
        // The posted text must come back as the first comment in the list.
        assertEquals("收到了，很好用", ((TryComment) lv.getAdapter().getItem(0)).getCommentContent());
    }

    @Test
    public void formChecksAndOneApplicationPerTrial() throws Exception {
        login("13800000001");
        AddressEditActivity ads = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        text(ads, R.id.et_ads_name, "王小美");
        text(ads, R.id.et_ads_phone, "13900000000");
        Thread.sleep(2100); // ToastUtils shows one toast per 2 s, across tests too
        // The street detail is left empty, so saving must be refused with a toast and the page
        // must stay open.
        submit(ads);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ads.isFinishing());

        // Both extras point straight at trial 1, skipping the list and detail pages.
        Intent i = new Intent().putExtra("itemTryId", 1).putExtra("itemId", 1);
        ActorApplyActivity form = Robolectric.buildActivity(ActorApplyActivity.class, i).setup().get();
        Thread.sleep(2100);
        // An empty name is refused first; the same form then succeeds once a name is entered.
        submit(form);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        text(form, R.id.norvaro_user_name, "王小美");
        submit(form);
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);

        // A second form for the same trial must be refused with the "重复录入" toast.
        form = Robolectric.buildActivity(ActorApplyActivity.class, i).setup().get();
        text(form, R.id.norvaro_user_name, "王小美");
        Thread.sleep(2100);
        submit(form);
        await(() -> "重复录入".equals(ShadowToast.getTextOfLatestToast()));

        NorvaroActorsDetailActivityScrolView detail = Robolectric.buildActivity(NorvaroActorsDetailActivityScrolView.class, new Intent().putExtra("actor_id", 1)).setup().get();
        // After applying, trial 1's detail shows the comment area and hides the apply area.
        await(() -> detail.findViewById(R.id.rl_actor_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_actor_try).getVisibility());
        // Trial 2's end-days label must read "已结束".
        NorvaroActorsDetailActivityScrolView ended = Robolectric.buildActivity(NorvaroActorsDetailActivityScrolView.class, new Intent().putExtra("actor_id", 2)).setup().get();
        TextView left = (TextView) ended.findViewById(R.id.norvaro_actor_list_item_enddays);
        await(() -> "已结束".contentEquals(left.getText()));
    }
}
