/*
 * Contract for loading one page of an article's comments: the view supplies article id and page,
 * then receives the list or a failure or error call.
 */
package norvaro.presenter.article;

import norvaro.bean.resultBean.CommentListBean;
import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;

public interface CommentPresenter extends BasePresenter{

    void getCommentList();

    public interface CommentView extends BaseView{

        void setCommentList(CommentListBean commentListBean);

        int getArticleId();
        int getCurrentPager();

        void setError();

        void setFail();
    }
}
