/*
 * Two checks of the talent application. The first fills the input screen with one checked skill
 * tag and a real name, then submits. It expects the waiting screen with type 2 and reads the
 * application back through UserBiz to confirm the name was stored. The second opens the
 * requirements screen for two accounts and checks the level and article counters. Submit must stay
 * off for both: one account is below both counts, the other is at the top level but has only 3 of
 * 50 articles.
 */
package norvaro.ui.apply.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.apply.WaitPassActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Applying as a talent (name + skill tags), and the level/article requirements that gate the form. */
public class ApplyTalentTest extends AppTest {

    @Test
    public void applyAsTalent() throws Exception {
        login("13800000001");
        ApplyTalentInputActivity a = Robolectric.buildActivity(ApplyTalentInputActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The skill tags arrive asynchronously, so the list must have items before it is laid out.
        await(() -> rv.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 1080x1920 makes the list create row views, so getChildAt(0)
        // returns the first tag row.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.cb_tag)).setChecked(true);
        ((EditText) a.findViewById(R.id.edt_name)).setText("李小美");
        a.findViewById(R.id.next).performClick();
        await(a::isFinishing);
        Intent wait = shadowOf(a).getNextStartedActivity();
        assertEquals(WaitPassActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(2, wait.getIntExtra("type", 0));
        // Reading the application back from the server checks the stored name, not just that the
        // screen moved on.
        assertEquals("李小美", Bizs.get(UserBiz.class).queryApplyTalent().execute().body().getExpertApply().getRealName());
    }

    @Test
    public void requirementsNotMetKeepSubmitOff() throws Exception {
        login("13800000001");
        ApplyTalentActivity a = Robolectric.buildActivity(ApplyTalentActivity.class).setup().get();
        assertFalse(a.findViewById(R.id.tv_submit).isEnabled());
        // The counters read current/required: the first account has level 2 of 10 and 1 of 50
        // articles.
        assertEquals("(LV 2/10)", ((TextView) a.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("(1/50)", ((TextView) a.findViewById(R.id.tv_post)).getText().toString());
        // Logging in as another account before building a new screen makes that screen load the
        // new account's figures.
        login("13800000003");
        ApplyTalentActivity top = Robolectric.buildActivity(ApplyTalentActivity.class).setup().get();
        assertEquals("(LV 10/10)", ((TextView) top.findViewById(R.id.tv_grade)).getText().toString());
        assertFalse(top.findViewById(R.id.tv_submit).isEnabled()); // 3 articles of the 50 asked
    }
}
