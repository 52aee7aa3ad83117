/*
 * Covers the ask tab: askTab logs in, opens the main screen and switches to the ask tab. It
 * returns the tab's question list once three questions have loaded and the list is laid out. Tests
 * then click a card or menu entry, read the Intent the click started and build the next screen
 * from it. The category screen's status popup reloads its list, and the test waits for each
 * reload.
 */
package norvaro.ui.tabAsk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.bigV.SpecialTopicInfoActivity;

import java.util.ArrayList;

import norvaro.AppTest;
import norvaro.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The ask tab lists questions; its category drop-down opens a category screen that filters by status; a topic card opens the topic with its answers. */
public class AskTabTest extends AppTest {

    static HomeQuestionListFragment askTab(String phone) throws Exception {
        login(phone);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The bottom bar's answer entry is clicked through its inner view, which carries the click
        // handler.
        main.findViewById(R.id.end_image_answer).findViewById(R.id.line_end_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the ask tab is the second fragment in the main screen's manager.
        AskFragmentNew tab = (AskFragmentNew) main.getSupportFragmentManager().getFragments().get(1);
        HomeQuestionListFragment list = (HomeQuestionListFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragmentAsk);
        // The test server returns three questions; layout afterwards makes view holders available.
        await(() -> list.mAdapter.getDatasSize() == 3);
        list.rv.measure(1080, 1920);
        list.rv.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void askTabListsQuestionsAndOpensOne() throws Exception {
        HomeQuestionListFragment list = askTab("13800000001");
        assertEquals("多吃什么对皮肤好?", list.mAdapter.getData(0).getqContent());
        // Data index and adapter position can differ, so getPosition maps the first question to
        // its row.
        list.rv.findViewHolderForAdapterPosition(list.mAdapter.getPosition(list.mAdapter.getData(0))).itemView.findViewById(R.id.card).performClick();
        Intent next = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        // The first question's id travels as the "q_id" extra.
        assertEquals(3, next.getIntExtra("q_id", 0));
    }

    @Test
    public void categoryScreenFiltersByStatus() throws Exception {
        HomeQuestionListFragment list = askTab("13800000003");
        ArrayList<View> menu = new ArrayList<>();
        ((AskFragmentNew) list.getParentFragment()).toolbar.findViewsWithText(menu, "分类", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(menu.get(0));
        // The popup's first table row has three category cells.
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.table);
        assertEquals(3, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        tap(((ViewGroup) rows.getChildAt(0)).getChildAt(0));
        Intent in = shadowOf(list.getActivity()).getNextStartedActivity();
        AskCateActivityNew cate = Robolectric.buildActivity(AskCateActivityNew.class, in).setup().get();
        // The first cell's category name is passed to the category screen.
        assertEquals("皮肤问题", in.getStringExtra("askCateName"));
        await(() -> cate.fragment.mAdapter.getDatasSize() == 1);
        cate.findViewById(R.id.rl_ask_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_status_no_answer).performClick();
        // Waiting for the refresh to stop keeps the empty list from being read before the reload
        // has finished.
        await(() -> cate.fragment.mAdapter.getDatasSize() == 0 && !cate.fragment.swipe.isRefreshing());
        assertEquals("未回答", ((TextView) cate.findViewById(R.id.tv_status)).getText().toString());
        // Waits past the 300 ms click guard before opening the status popup again.
        Thread.sleep(310);
        cate.findViewById(R.id.rl_ask_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_status_answered).performClick();
        await(() -> cate.fragment.mAdapter.getDatasSize() == 1);
        // The answered filter leaves only question 1.
        assertEquals(1, cate.fragment.mAdapter.getData(0).getId());
    }

    @Test
    public void topicShowsItsAnswers() throws Exception {
        HomeQuestionListFragment list = askTab("13800000001");
        tap(list.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardTopic));
        SpecialTopicInfoActivity topic = Robolectric.buildActivity(SpecialTopicInfoActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        TextView title = (TextView) topic.findViewById(R.id.ac_special_title_tv);
        // The topic's details load asynchronously, so the title is awaited.
        await(() -> "换季护肤".equals(title.getText().toString()));
        ListView answers = (ListView) topic.findViewById(R.id.ac_special_listview);
        // Header and footer rows are subtracted, so only answer rows are counted.
        assertEquals(1, answers.getAdapter().getCount() - answers.getHeaderViewsCount() - answers.getFooterViewsCount());
    }
}
