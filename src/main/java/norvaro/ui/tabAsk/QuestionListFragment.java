/*
 * Plain question list on IAskListFragment. Its query passes category, status type, page number and
 * last timestamp unchanged to QuestionBiz.queryAll, and unlike the home list, its onCreateView
 * returns false.
 */
package norvaro.ui.tabAsk;

import android.view.View;

import norvaro.bean.resultBean.HomeQuestionListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.QuestionBiz;
import norvaro.ui.fragment.IAskListFragment;

import retrofit2.Call;

public class QuestionListFragment extends IAskListFragment {
    @Override
    public boolean onCreateView(View v) {
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {

    }


    @Override
    public Call<HomeQuestionListBean> query(int cateId, int statusType, int pn, long lastTimeLong) {
        return Bizs.get(QuestionBiz.class).queryAll(cateId, statusType, pn, lastTimeLong);
    }
}
