/*
 * Fills the blogger application form as one test account and checks both ways a submission can go.
 * brandUnderFirstCategory waits for the category tags, picks the first one and adds a brand name
 * under it. The first test then enters a social account, submits, and expects the waiting screen
 * with type 3 and the Me tab's state label to reach the pending text. The second test switches to
 * a category without sub-tags after adding the brand. It expects a toast asking for a tag and the
 * form to stay open, so the earlier brand does not count.
 */
package norvaro.ui.apply.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.ui.tabMe.MeFragmentTest;
import norvaro.view.CustomEditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Applying as a blogger with a social account and brand tags under a chosen category. */
public class ApplyBlogTest extends AppTest {

    @Test
    public void applyAsBlogger() throws Exception {
        CompleteInfoActivity a = brandUnderFirstCategory();
        ((EditText) a.findViewById(R.id.edt_social)).setText("微博:新人");
        a.findViewById(R.id.next).performClick();
        // The screen finishes only once the submission is answered, so waiting on isFinishing also
        // waits for the request.
        await(a::isFinishing);
        Intent wait = shadowOf(a).getNextStartedActivity();
        assertEquals(WaitPassActivity.class.getName(), wait.getComponent().getClassName());
        // Type 3 marks a blogger application; ApplyTalentTest expects 2 for a talent one.
        assertEquals(3, wait.getIntExtra("type", 0));
        TextView state = MeFragmentTest.applyState("13800000004");
        // The label is polled rather than read once, so an update that arrives after the screen
        // loads still passes.
        await(() -> "审核中".equals(state.getText().toString()));
    }

    @Test
    public void brandNamesUnderAnEarlierCategoryAreDroppedWhenSwitchingToOneWithoutSubTags() throws Exception {
        CompleteInfoActivity a = brandUnderFirstCategory();
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.ll_tag);
        tap(tags.getChildAt(2).findViewById(R.id.btn_tag)); // 美发, without sub-tags
        ((EditText) a.findViewById(R.id.edt_social)).setText("微博:新人");
        tap(a.findViewById(R.id.next));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // The form must still be open after the refusal.
        assertFalse(a.isFinishing());
    }

    /** The form as user 4 fills it: 雅诗兰黛 added under the first category (护肤, which has sub-tags). */
    private CompleteInfoActivity brandUnderFirstCategory() throws Exception {
        login("13800000004");
        CompleteInfoActivity a = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.ll_tag);
        // The tag row fills only after its categories arrive, so the taps wait until it has
        // children.
        await(() -> tags.getChildCount() > 0);
        tap(tags.getChildAt(0).findViewById(R.id.btn_tag));
        // Selecting a category that has sub-tags adds an entry to llc_tag_list. Its first child
        // holds the brand input and the add button.
        ViewGroup sub = (ViewGroup) ((ViewGroup) a.findViewById(R.id.llc_tag_list)).getChildAt(0);
        ((CustomEditText) sub.findViewById(R.id.editText)).setText("雅诗兰黛");
        tap(sub.findViewById(R.id.add));
        return a;
    }
}
