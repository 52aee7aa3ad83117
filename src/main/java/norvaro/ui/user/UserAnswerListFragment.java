/*
 * Lists the questions that the user shown by PersonActivity has answered. It pages by currPage
 * only and ignores the category, status and time arguments; swipe is disabled and the adapter is
 * kept in answer mode.
 */
package norvaro.ui.user;

import android.view.View;

import com.support.widget.IRecyclerAdapter;

import norvaro.bean.resultBean.HomeQuestionListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.QuestionBiz;
import norvaro.ui.fragment.IAskListFragment;

import retrofit2.Call;

public class UserAnswerListFragment extends IAskListFragment {

    PersonActivity me;
    @Override
    public boolean onCreateView(View v) {
        me = (PersonActivity) getActivity();
        setDisbleSwipe(true);
        mAdapter.setAnswerMode(true);
        return true;
    }

    @Override
    public IRecyclerAdapter rebindAdapter() {
        super.rebindAdapter();
        // Reapplied after the parent's rebind so the adapter returned here is always in answer
        // mode.
        mAdapter.setAnswerMode(true);
        return mAdapter;
    }

    @Override
    public Call<HomeQuestionListBean> query(int qCategoryId, int qStatus, int currPage, long lastTimeLong) {
        return Bizs.get(QuestionBiz.class).queryAnswered(me.userId,currPage);
    }


    @Override
    public void setPresenter(Object presenter) {

    }
}
