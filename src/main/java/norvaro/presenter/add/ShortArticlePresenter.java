/*
 * Contract for publishing a short article: the presenter fetches upload tokens for the view's
 * picture paths, uploads the pictures and inserts the article, while the nested view supplies the
 * inputs and receives each result.
 */
package norvaro.presenter.add;

import norvaro.bean.Article;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.presenter.BasePresenter;
import norvaro.presenter.BaseView;

import java.util.List;

public interface ShortArticlePresenter extends BasePresenter {

    void getUpdatePicToken();

    void updatePictures(String[] picSourcePaths, String[] picDestinaPaths, String[] picTokens, List<UpdatePhoto> pictures);

    void insterArticle();

    interface ShortArticleView extends BaseView {
        Article getArticle();

        String getTag();

        void updateArticleOk(NewArticle newArticle);

        String[] getUpdatePic();

        void updatePicComplete(List<UpdatePhoto> pictures);
    }
}
