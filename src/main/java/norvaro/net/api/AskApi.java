/*
 * Declares question and article operations, each returning a raw Retrofit Call and reporting
 * through an ApiListener typed to its result bean.
 */
package norvaro.net.api;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Question;
import norvaro.bean.User;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.net.api.base.ApiListener;

import retrofit2.Call;

public interface AskApi {

    Call answerQuestion(User queryParams, ApiListener<Comment> listener);

    Call expertQuestionList(Question queryParams, ApiListener<ArticleTags> listener);

    /**
     * Uses a raw ApiListener, so its result type is left open.
     */
    Call expertQuestionSame(int questionId, ApiListener listener);

    Call queryUserAllPic(String city, int page, ApiListener<ArticleTags> listener);

    Call insterArticle(Article queryParams, ApiListener<NewArticle> listener);
}
