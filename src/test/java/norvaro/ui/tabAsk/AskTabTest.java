package norvaro.ui.tabAsk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.bigV.SpecialTopicInfoActivity;

import norvaro.AppTest;
import norvaro.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J18: the ask tab lists questions, a category screen filters them by status, a topic shows its answers. */
public class AskTabTest extends AppTest {

    @Test
    public void askTabListsQuestionsAndOpensOne() throws Exception {
        login("13800000001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.end_image_answer).findViewById(R.id.line_end_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AskFragmentNew tab = (AskFragmentNew) main.getSupportFragmentManager().getFragments().get(1);
        HomeQuestionListFragment list = (HomeQuestionListFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragmentAsk);
        await(() -> list.mAdapter.getDatasSize() == 3);
        assertEquals("多吃什么对皮肤好?", list.mAdapter.getData(0).getqContent());
        assertEquals(3, list.cateList.size());
        list.rv.measure(1080, 1920);
        list.rv.layout(0, 0, 1080, 1920);
        list.rv.findViewHolderForAdapterPosition(list.mAdapter.getPosition(list.mAdapter.getData(0))).itemView.findViewById(R.id.card).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("q_id", 0));
    }

    @Test
    public void categoryScreenFiltersByStatus() throws Exception {
        login("13800000003");
        Intent in = new Intent().putExtra("askCateId", 1).putExtra("askCateName", "皮肤问题");
        AskCateActivityNew cate = Robolectric.buildActivity(AskCateActivityNew.class, in).setup().get();
        await(() -> cate.fragment.mAdapter.getDatasSize() == 1);
        cate.findViewById(R.id.rl_ask_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_status_no_answer).performClick();
        await(() -> cate.fragment.mAdapter.getDatasSize() == 0 && !cate.fragment.swipe.isRefreshing());
        assertEquals("未回答", ((TextView) cate.findViewById(R.id.tv_status)).getText().toString());
        Thread.sleep(310);
        cate.findViewById(R.id.rl_ask_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_status_answered).performClick();
        await(() -> cate.fragment.mAdapter.getDatasSize() == 1);
        assertEquals(1, cate.fragment.mAdapter.getData(0).getId());
    }

    @Test
    public void topicShowsItsAnswers() throws Exception {
        login("13800000001");
        SpecialTopicInfoActivity topic = Robolectric.buildActivity(SpecialTopicInfoActivity.class,
                new Intent().putExtra("questionTopicId", "1")).setup().get();
        TextView title = (TextView) topic.findViewById(R.id.ac_special_title_tv);
        await(() -> "换季护肤".equals(title.getText().toString()));
        ListView answers = (ListView) topic.findViewById(R.id.ac_special_listview);
        assertEquals(1, answers.getAdapter().getCount() - answers.getHeaderViewsCount() - answers.getFooterViewsCount());
    }
}
