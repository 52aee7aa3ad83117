/*
 * Contract for liking or unliking one item that the view identifies by business id and type.
 */
package norvaro.presenter.article;

import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;

public interface CommentItemPresenter extends BasePresenter{

    void insterLike();

    void deleteInsterLike();

    public interface CommentView extends BaseView{

        int getBusinessId();
        int getType();

    }

}
