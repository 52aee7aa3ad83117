/*
 * Home Q&A list built on IAskListFragment. It fetches pages through QuestionBiz.queryAll. On the
 * first page it also keeps the category list for the drop-down and inserts a block of topic cards
 * at the top of the adapter. Taps on topic cards and category items open their screens and log an
 * event; other taps go to the base class.
 */
package norvaro.ui.tabAsk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.bean.Question;
import norvaro.bean.resultBean.HomeQuestionListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.QuestionBiz;
import norvaro.ui.fragment.IAskListFragment;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class HomeQuestionListFragment extends IAskListFragment {
    private static final String TAG = HomeQuestionListFragment.class.getSimpleName();

    @Override
    public boolean onCreateView(View v) {
        return true;
    }

    @Override
    public void setPresenter(Object p) {
    }

    @Override
    public Call<HomeQuestionListBean> query(int cateId, int statusType, int pn, long lastTimeLong) {
        return Bizs.get(QuestionBiz.class).queryAll(cateId, statusType, pn, lastTimeLong);
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.cardTopic://专题大图
                // fullTopicList set this view's tag to the topic bean, and this cast relies on
                // that.
                Question.ZTBigvFoundTopic bean = (Question.ZTBigvFoundTopic) v.getTag();
                UIHelper.SpecialTopicAct(getActivity(), bean);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", bean.getTitle());
                TCAgentUtils.onQAEvent(me, "答疑推荐专题", map);
                break;

            case R.id.viewCateItem://问主页分类
                Question.ZTBigvFoundCate cate = (Question.ZTBigvFoundCate) v.getTag();
                // The category id arrives as a string and is parsed to int; a non-numeric id
                // throws NumberFormatException.
                UIHelper.AskCateAct(getActivity(), Integer.parseInt(cate.getId()), cate.getCategoryName());
                TCAgentUtils.onQAEvent(me, "点击提问" + cate.getCategoryName(), null);
                cateDialog.dismiss();

            default:
                super.onChildClick(v);
        }
    }

    AskCateDialog cateDialog;
    List<Question.ZTBigvFoundCate> cateList;

    public void showCateView(View view) {
        // Before the first page has loaded, cateList is null and the call does nothing.
        if (cateList != null) {
            cateDialog = new AskCateDialog(me, cateList);
            cateDialog.showAsDropDown(view);
        }
    }

    @Override
    public void onRefreshResult(HomeQuestionListBean beans) {
        // A lastTimeLong of 0 marks the first page. Categories and topics are taken from the
        // result only then, so later pages do not add the topic block again.
        if (lastTimeLong == 0) {
            super.onRefreshResult(beans);
            cateList = beans.quesCateList;
            fullTopicList(beans.quesTopicList);
        } else {
            super.onRefreshResult(beans);
        }
    }

    void fullTopicList(List<Question.ZTBigvFoundTopic> list) {
        if (list == null || list.size() == 0)
            return;
        LinearLayout box = new LinearLayout(me);
        box.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            View v = me.getLayoutInflater().inflate(R.layout.card_ask_topic, null);
            v.findViewById(R.id.cardTopic).setTag(list.get(i));
            ((TextView) v.findViewById(R.id.tvTitle)).setText(list.get(i).getTitle());
            ImgLoader.displayImage(list.get(i).getTopicSquareImg(), 200, (ImageView) v.findViewById(R.id.ivCover));
            box.addView(v);
        }
        // Position 0 puts the topic block above the first list item.
        mAdapter.insertView(0, box);
    }
}
