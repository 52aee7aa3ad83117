/*
 * Lists the questions asked by one user, reading the user id from the host activity through the
 * nested Idble interface, with swipe refresh turned off.
 */
package norvaro.ui.user;

import android.view.View;

import norvaro.bean.resultBean.HomeQuestionListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.QuestionBiz;
import norvaro.ui.fragment.IAskListFragment;

import retrofit2.Call;

public class UserQuestionListFragment extends IAskListFragment {

    Idble me;

    @Override
    public boolean onCreateView(View v) {
        // The host activity must implement Idble. The cast runs in onCreateView, so query must not
        // be called before then.
        me = (Idble) getActivity();
        setDisbleSwipe(true);
        return true;
    }


    @Override
    public Call<HomeQuestionListBean> query(int qCategoryId, int qStatus, int currPage, long lastTimeLong) {
        // Only the user id and page number are sent; the category, status and timestamp arguments
        // are ignored.
        return Bizs.get(QuestionBiz.class).queryAskByUser(me.getUserId(), currPage);
    }


    @Override
    public void setPresenter(Object presenter) {
        
    }

    public interface Idble{
         int getUserId();
    }
}
