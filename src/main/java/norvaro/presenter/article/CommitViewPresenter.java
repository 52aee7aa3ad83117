/*
 * Contract for posting a comment with optional pictures: fetch upload tokens, upload the pictures,
 * then submit the comment, with the view supplying the comment and local picture paths.
 */
package norvaro.presenter.article;

import norvaro.bean.Comment;
import norvaro.bean.UpdatePhoto;
import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;

import java.util.List;

public interface CommitViewPresenter extends BasePresenter{
    void updateComment();
    void getUpdatePicToken();
    void updatePictures(String[] picSourcePaths,String[] picDestinaPaths,String[] picTokens,List<UpdatePhoto> photoes);

    interface PcommitView extends BaseView{

        String[] getUpdatePictures();
        Comment getComment();
        void setCommitOk();
        void updatePicComplete(List<UpdatePhoto> photoes);
    }

}
