/*
 * Declares search operations: paged searches by keyword, hot and history word lookups, and
 * clearing words for a user. Every one reports through an ApiListener of ArticleFolder, even the
 * word queries.
 */
package norvaro.net.api;

import norvaro.bean.search.ArticleFolder;
import norvaro.net.api.base.ApiListener;

import retrofit2.Call;

public interface SearchApi {

    /**
     * Takes a header string where the other searches take a keyword.
     */
    Call getSearchGoods(String header,int page,ApiListener<ArticleFolder> listener);

    Call getSearchArticle(String keyword,int page,ApiListener<ArticleFolder> listener);

    Call getSearchAll(String keyword,int page,ApiListener<ArticleFolder> listener);

    Call getSearchAskAnswer(String keyword,int page,ApiListener<ArticleFolder> listener);

    Call getSearchHotWord(int userId,ApiListener<ArticleFolder> listener);

    Call getSearchHistoryWord(int userId,ApiListener<ArticleFolder> listener);

    Call clearSearchWord(int userId,ApiListener<ArticleFolder> listener);


}
