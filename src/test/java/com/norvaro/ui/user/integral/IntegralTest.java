/*
 * Robolectric tests of the points screens against the test server. They cover exchanging an item
 * and seeing it in the records and the points log, refusals for a sold-out item or too few points,
 * a withdrawal allowed once within seven days, and the daily sign-in award. Each test logs in as a
 * seeded phone number whose balance the assertions build on. It moves between screens through the
 * Intents they start and reads the stored balance with points(). await covers the asynchronous
 * loads, and the sleeps keep ToastUtils from dropping a toast.
 */
package com.norvaro.ui.user.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.PointItem;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.UserPointDetail;
import com.norvaro.server.PointAPI;
import com.norvaro.view.CheckOutPointDialog;

import norvaro.AppTest;
import norvaro.app.App;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabMe.my.MyActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Points: balance, the item list, exchanging an item with an address, and the rules the server enforces. */
public class IntegralTest extends AppTest {

    /**
     * Builds and sets up the activity the given one started last, loading its class by name from
     * the Intent's component. If nothing was started, the Intent is null and this throws.
     */
    static Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asks the server for the current user with a blocking execute call. The number is what the
     * server stored, not what a screen happens to show.
     */
    static int points() throws Exception {
        return Bizs.get(UserBiz.class).queryMe().execute().body().user.getPoint();
    }

    /**
     * Puts the same text into the name, phone and address fields and presses exchange. It returns
     * the same activity so the caller can wait on it.
     */
    static Activity exchange(Activity ex, String name) {
        for (int id : new int[]{R.id.et_name, R.id.et_phone, R.id.et_address}) ((EditText) ex.findViewById(id)).setText(name);
        ex.findViewById(R.id.tv_exchange).performClick();
        return ex;
    }

    @Test
    public void exchangeAnItemWithAnAddress() throws Exception {
        login("13800000001");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // This user starts at 120. After the exchange the balance is 20 and the log shows -100:
        // 120 - 100 = 20.
        assertEquals("120", text(my, R.id.tv_integral));
        tap(my.findViewById(R.id.rll_integral));
        Activity mine = next(my);
        ListView list = (ListView) mine.findViewById(R.id.lv_item);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The list mixes PointItem rows with other rows, so the loop scans for the PointItem with
        // id 1. The loop has no upper bound, so it depends on that item being there.
        int pos = 0;
        while (!(list.getItemAtPosition(pos) instanceof PointItem) || ((PointItem) list.getItemAtPosition(pos)).getId() != 1) pos++;
        list.performItemClick(null, pos, 0);
        Activity detail = next(mine);
        // The bottom button reads as exchangeable only once the item and the balance have loaded.
        await(() -> text(detail, R.id.exchange_detail_bottom_tv).equals(detail.getString(R.string.i_want_to_exchange)));
        detail.findViewById(R.id.exchange_detail_bottom_tv).performClick();
        Activity ex = exchange(next(detail), "张三");
        // A successful exchange finishes the form. Its result code and the server balance are
        // checked next.
        await(ex::isFinishing);
        assertEquals(2002, shadowOf(ex).getResultCode());
        assertEquals(20, points());

        ((Toolbar) mine.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        ListView records = (ListView) next(mine).findViewById(R.id.lv_exchange);
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() > 2);
        // The row is built straight from the adapter, so its text can be read without laying out
        // the list.
        View record = records.getAdapter().getView(1, null, records);
        assertEquals("￥59.0/15ml", ((TextView) record.findViewById(R.id.tv_item_price)).getText().toString());
        assertEquals("已有1人兑换", ((TextView) record.findViewById(R.id.tv_exchange_count)).getText().toString());
        mine.findViewById(R.id.ll_integral_record).performClick();
        ListView log = (ListView) next(mine).findViewById(R.id.integral_detail_listView);
        await(() -> log.getAdapter().getCount() > 3);
        assertEquals(-100, ((UserPointDetail) log.getItemAtPosition(1)).getScore());
        View row = log.getAdapter().getView(1, null, log);
        assertEquals("兑换", ((TextView) row.findViewById(R.id.withdrawal_record_account_tv)).getText().toString());
    }

    @Test
    public void exchangeRefusedWhenSoldOutOrShortOfPoints() throws Exception {
        // This user ends with 0 points, so item 1 is out of reach, and item 2 is sold out. Each
        // detail button shows its own refusal text.
        login("13800000004");
        Activity soldOut = Robolectric.buildActivity(ExchangeDetailActivity.class, new Intent().putExtra("itemPointId", 2)).setup().get();
        await(() -> text(soldOut, R.id.exchange_detail_bottom_tv).equals(soldOut.getString(R.string.exchange_end)));
        Activity detail = Robolectric.buildActivity(ExchangeDetailActivity.class, new Intent().putExtra("itemPointId", 1)).setup().get();
        await(() -> text(detail, R.id.exchange_detail_bottom_tv).equals(detail.getString(R.string.exchange_not_enough_get)));
        // Puts the point rules into App before the click, as the main screen does. The click on
        // the not-enough button must then start no screen.
        PointAPI.getBaseRule(detail, rule -> App.setPointRuleResponse((PointRuleResponse) rule)); // as the main screen does
        await(() -> App.getPointRuleResponse() != null);
        detail.findViewById(R.id.exchange_detail_bottom_tv).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        Thread.sleep(2100); // ToastUtils drops a toast shown within 2 s of the last one
        // Opening the exchange form directly bypasses the detail screen's check, so this tests the
        // server's refusal. The toast shows, the form stays open and the balance stays 0.
        Activity ex = exchange(Robolectric.buildActivity(IntegrayExchangeActivity.class,
                new Intent().putExtra("itemPointId", 1)).setup().get(), "李四");
        await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ex.isFinishing());
        assertEquals(0, points());
    }

    @Test
    public void expertWithdrawsCashOncePerWeekAboveTheMinimum() throws Exception {
        login("13800000005");
        Activity poor = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // This user's info text shows 920, and at that balance the withdrawal section stays
        // hidden.
        await(() -> text(poor, R.id.tv_integral_info).contains("920"));
        assertEquals(View.GONE, poor.findViewById(R.id.ll_exchange_integral).getVisibility());

        login("13800000002");
        // The same user submits twice. Pass 0 goes through, and pass 1 falls within seven days of
        // it and is refused.
        for (int n = 0; n < 2; n++) {
            MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
            await(() -> a.findViewById(R.id.ll_exchange_integral).getVisibility() == View.VISIBLE);
            a.findViewById(R.id.norvaro_send_code).performClick();
            // The send-code button makes the test server record a code for this phone, and the
            // form is filled with that code.
            await(() -> server.lastCode("13800000002") != null);
            String[] form = {"100", "lin@pay.example", "林医生", server.lastCode("13800000002")};
            int[] ids = {R.id.et_exchange_rmb, R.id.et_account, R.id.et_account_name, R.id.norvaro_code};
            for (int i = 0; i < 4; i++) ((EditText) a.findViewById(ids[i])).setText(form[i]);
            Thread.sleep(2100); // ToastUtils drops a toast shown within 2 s of the last one
            a.findViewById(R.id.norvaro_commit).performClick();
            if (n == 0) {
                await(a::isFinishing);
                ListView cash = (ListView) next(a).findViewById(R.id.withdrawal_record_listView);
                await(() -> cash.getAdapter() != null && cash.getAdapter().getCount() > 2);
                // The withdrawal record shows the 100 taken as -100.
                assertEquals("-100", ((TextView) cash.getAdapter().getView(1, null, cash).findViewById(R.id.withdrawal_record_money_tv)).getText().toString());
            } else {
                await(() -> "七天内已存在提取记录".equals(ShadowToast.getTextOfLatestToast()));
                // Draining the looper lets the loading dialog's removal finish, so no
                // LoadingDialog fragment is left after the refusal.
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(a.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
            }
        }
        // The balance reflects only the one withdrawal that went through.
        assertEquals(1500, points());
    }

    @Test
    public void dailySignInAwardsPointsOncePerDay() throws Exception {
        login("13800000001");
        // Opening the main screen signs the user in for the day. The sign-in dialog appears, and
        // the balance goes from the first test's 120 to 125, an award of 5.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckOutPointDialog);
        assertEquals(125, points());
        // Clears the latest-dialog record, so the null check below sees only what the second
        // opening shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // Gives the second opening's sign-in request time to answer before its callbacks run. No
        // dialog and an unchanged 125 mean one award per day.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(125, points());
    }
}
