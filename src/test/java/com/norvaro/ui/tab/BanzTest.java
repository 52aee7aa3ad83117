/*
 * Checks the monthly ranking screen. After loading, it shows the default category's title and a
 * two-page gallery. The time control opens a popup holding a month list and a category list.
 * Picking the second month and then the first category reloads the title, the month label and the
 * gallery. A gallery page's check-test button then starts the test comparison with that category's
 * id, and its pager must fill with one page.
 */
package com.norvaro.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanz;
import com.norvaro.ui.banz.NorvaroBanzTestActivity;

import norvaro.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Monthly rankings by month and category, and a category's test comparison. */
public class BanzTest extends AppTest {

    @Test
    public void pickOtherMonthThenOpenTestComparison() throws Exception {
        NorvaroBanzListActivity banz = Robolectric.buildActivity(NorvaroBanzListActivity.class).setup().get();
        TextView title = (TextView) banz.findViewById(R.id.tv_banz_title);
        await(() -> "月度保湿榜".contentEquals(title.getText()));
        Gallery gallery = (Gallery) banz.findViewById(R.id.cg_banz_list);
        assertEquals(2, gallery.getAdapter().getCount());

        banz.findViewById(R.id.tv_time).performClick();
        View pop = shadowOf(banz.getApplication()).getLatestPopupWindow().getContentView();
        ListView months = (ListView) pop.findViewById(R.id.lv_banz_data), cates = (ListView) pop.findViewById(R.id.lv_banz_cate);
        assertEquals(2, months.getAdapter().getCount());
        // The month pick alone is not awaited; the title change is checked only after the category
        // pick as well.
        months.performItemClick(null, 1, 1);
        cates.performItemClick(null, 0, 0);
        await(() -> "月度防晒榜".contentEquals(title.getText()));
        assertEquals("11月", ((TextView) banz.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(1, ((ZTBanz.ItemTopCateBean) gallery.getAdapter().getItem(0)).getItemTopList().size());

        gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.tv_check_test).performClick();
        Intent next = shadowOf(banz).getNextStartedActivity();
        // The category id comes from the seeded ranking data, and the default of 0 would show a
        // missing extra.
        assertEquals(3, next.getIntExtra("topCategoryId", 0));
        NorvaroBanzTestActivity test = Robolectric.buildActivity(NorvaroBanzTestActivity.class, next).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) test.findViewById(R.id.vp_test_container);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
    }
}
