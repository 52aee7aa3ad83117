/*
 * Tests a question's detail screen: open builds it for a question id and waits until at least one
 * answer row is shown. Answering, commenting and paying each start another screen, which the test
 * builds from the started Intent. Results are passed back by hand, and each test then reopens or
 * rereads the question to check the server's new state. pay logs in, loads the point rules into
 * App and then taps pay on the picture screen.
 */
package norvaro.ui.tabAsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.server.PointAPI;
import com.norvaro.ui.bigV.AnsweredCommentActivity;
import com.norvaro.ui.bigV.NorvaroAskWantedActivity;
import com.norvaro.ui.bigV.NorvaroPayPicActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.ImageItem;

import norvaro.AppTest;
import norvaro.app.App;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A question's detail lists its answers; answering it adds one, shown once; commenting on an answer; same-asking; paying points to see pictures. */
public class QuestionActivityTest extends AppTest {

    static int answers(QuestionActivity q) {
        ListView l = (ListView) q.findViewById(R.id.lv_perfect_app);
        // Returns -1 while the list has no adapter, otherwise the rows minus header and footer
        // rows.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static QuestionActivity open(int id) {
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, new Intent().putExtra("q_id", id)).setup().get();
        // Question 1 already has one answer, so this waits for the first load.
        await(() -> answers(q) >= 1);
        return q;
    }

    @Test
    public void answerAQuestion() throws Exception {
        login("13800000005");
        QuestionActivity q = open(1);
        assertEquals("脸上干燥起皮怎么办?", q.norvaro_bigv_user_description.getText().toString());
        q.findViewById(R.id.et_answer).performClick();
        Intent edit = shadowOf(q).getNextStartedActivity();
        assertEquals(NorvaroAskWantedActivity.class.getName(), edit.getComponent().getClassName());
        NorvaroAskWantedActivity w = Robolectric.buildActivity(NorvaroAskWantedActivity.class, edit).setup().get();
        ((EditText) w.findViewById(R.id.et_answer)).setText("多喝水,少熬夜。");
        ImageItem picked = new ImageItem(); // as the album screen leaves a picked photo
        picked.setImagePath(photo().getPath());
        // Bimp.tempSelectBitmap is a static list, so the picked photo reaches the answer screen
        // without an Intent.
        Bimp.tempSelectBitmap.add(picked);
        w.findViewById(R.id.pub_tv_ext).performClick();
        // One task at a time, so the question screen gets the result the moment the answer screen finishes, as on a device.
        for (int i = 0; i < 1000 && !w.isFinishing(); i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).runOneTask();
        // The answer screen's result is handed back so the question screen reloads its answers.
        shadowOf(q).receiveResult(edit, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        await(() -> answers(q) >= 2);
        long settled = System.currentTimeMillis() + 500;
        // Waits a further 500 ms so that a second reload, if one happens, would show as a third
        // row before the exact count is asserted.
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(2, answers(q));
        // The count label follows the new total of two.
        assertEquals("(2)", ((TextView) q.findViewById(R.id.tv_norvaro_bigv_answer_count)).getText().toString());
        ListView l = (ListView) q.findViewById(R.id.lv_perfect_app);
        // Builds the first answer row after the headers, which is expected to hold the uploaded
        // picture.
        GridView pics = (GridView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.gv_norvaro_bigv_photo);
        pics.measure(1080, 1920);
        pics.layout(0, 0, 1080, 1920);
        awaitPicture((ImageView) pics.getChildAt(0).findViewById(R.id.iv_norvaro_bigv_grid));
    }

    @Test
    public void sameQuestionOnlyOnce() throws Exception {
        login("13800000005");
        QuestionActivity q = open(1);
        q.btnSameAsk.performClick();
        await(() -> "同问该问题成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same-ask count goes up by one on the button.
        assertEquals("同问  2", q.btnSameAsk.getText().toString());
        // A fresh screen for the same question shows the button disabled, so a second same-ask is
        // not possible.
        assertFalse(open(1).btnSameAsk.isEnabled());
    }

    /** Pays with the pay screen the blurred picture opens; 0 points gives -6001 and the earn-points panel. */
    static NorvaroPayPicActivity pay(String phone) throws Exception {
        login(phone);
        QuestionActivity q = open(1);
        // The pay screen relies on App's point rules, so they are fetched and stored first.
        PointAPI.getBaseRule(q, o -> App.setPointRuleResponse((PointRuleResponse) o));
        await(() -> App.getPointRuleResponse() != null);
        // The blurred picture is looked up from the root view because it sits outside the button's
        // own layout.
        q.btnSameAsk.getRootView().findViewById(R.id.iv_blur_img).performClick();
        NorvaroPayPicActivity p = Robolectric.buildActivity(NorvaroPayPicActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
        p.findViewById(R.id.rl_pay_point).performClick();
        return p;
    }

    @Test
    public void payPointsToSeePictures() throws Exception {
        NorvaroPayPicActivity poor = pay("13800000004");
        // A user with no points sees the earn-points panel while the pay option is hidden.
        await(() -> poor.findViewById(R.id.rl_no_point).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, poor.findViewById(R.id.rl_pay_point).getVisibility());
        pay("13800000003");
        // The paying user's balance drops to 40.
        await(() -> App.getmUser().getPoint() == 40);
        // After payment, a reopened question no longer shows the blurred cover.
        assertEquals(View.GONE, open(1).btnSameAsk.getRootView().findViewById(R.id.iv_blur_img).getVisibility());
    }

    @Test
    public void commentOnAnAnswer() throws Exception {
        login("13800000003");
        QuestionActivity q = open(1);
        ListView l = (ListView) q.findViewById(R.id.lv_perfect_app);
        // Position 2 counts header rows, so it points at the answer row, and no view is needed.
        l.performItemClick(null, 2, 0);
        NorvaroItemCommentActivity c = Robolectric.buildActivity(NorvaroItemCommentActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
        ((EditText) c.findViewById(R.id.norvaro_home_detail_send_et)).setText("有用,谢谢");
        c.findViewById(R.id.norvaro_home_detail_bottom_send).performClick();
        await(c::isFinishing);
        // The reopened screen's row at the same position is the answer just commented on.
        Object answer = ((ListView) open(1).findViewById(R.id.lv_perfect_app)).getItemAtPosition(2);
        AnsweredCommentActivity all = Robolectric.buildActivity(AnsweredCommentActivity.class,
                new Intent().putExtra(ZTBigvAnswer.AnswerDetail.class.getSimpleName(), (ZTBigvAnswer.AnswerDetail) answer)).setup().get();
        ListView cl = (ListView) all.findViewById(R.id.lv_perfect_app);
        await(() -> cl.getCount() - cl.getHeaderViewsCount() - cl.getFooterViewsCount() == 1);
        // The first row after the headers is the comment just sent.
        assertEquals("有用,谢谢", ((ZTBigvAnswer.Comment) cl.getItemAtPosition(cl.getHeaderViewsCount())).getCommentContent());
    }
}
