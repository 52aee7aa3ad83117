/*
 * Sends question, answer, picture and article requests through Retrofit and reports outcomes to an
 * ApiListener. Each method checks TDevice.hasInternet() and, with no connection, calls
 * onError(NO_NETWORK) without enqueuing. The JSON bodies for the post requests are built before
 * that check, so that work happens even offline. Only insterArticle checks the body's result code;
 * the others treat any successful HTTP status as success, and most failures go to onFail with one
 * fixed message.
 */
package norvaro.net.api.imp;

import norvaro.bean.Article;
import norvaro.bean.Comment;
import norvaro.bean.Question;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.User;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.net.api.AskApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.biz.AskBiz;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskApiImp extends BaseApi implements AskApi {
    private static final String TAG = AskApiImp.class.getSimpleName();

    /**
     * Requests a page using the question's id and current page. The body is passed to onSuccess
     * without a result-code check, and failures use onError(LOAD_FAIL).
     */
    @Override
    public Call expertQuestionList(final Question question, final ApiListener<ArticleTags> listener) {
        Call<ArticleTags> call = null;
        // Logged before the connectivity check, so it appears even when offline.
        LogUtils.i(TAG, "questionId:" + question.getId() + ":current:" + question.getCurrentPager());
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            call = getServer(AskBiz.class).expertQuestionList(question.getId(), question.getCurrentPager());
            call.enqueue(new Callback<ArticleTags>() {
                @Override
                public void onResponse(Call<ArticleTags> call, Response<ArticleTags> response) {
                    if (response.isSuccessful()) {
                        ArticleTags articleTags = response.body();
                        listener.onSuccess(articleTags);
                    } else {
                        listener.onError(LOAD_FAIL);
                    }
                }

                @Override
                public void onFailure(Call<ArticleTags> call, Throwable t) {
                    listener.onError(LOAD_FAIL);
                }
            });
        }
        return call;
    }


    /**
     * Posts qId in a JSON body to AskBiz.insert. Success means only an HTTP success status; the
     * String body is ignored and onSuccess gets an empty string, which the raw listener accepts.
     */
    @Override
    public Call expertQuestionSame(int questionId, final ApiListener listener) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("qId", questionId);
        } catch (Exception e) {
            // Any exception while building the body is printed, and the request proceeds, possibly
            // without qId.
            e.printStackTrace();
        }

        Call<String> expertQuestionSame = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            expertQuestionSame = getServer(AskBiz.class).insert(jo);
            expertQuestionSame.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        listener.onSuccess("");
                    } else {
                        listener.onFail("请求失败");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    listener.onFail("请求失败");
                }
            });
        }
        return expertQuestionSame;
    }


    /**
     * Loads a page of pictures for a tag string; both non-success replies and transport failures
     * report onFail with the same fixed message.
     */
    @Override
    public Call queryUserAllPic(String tag, int currentPager, final ApiListener<ArticleTags> listener) {
        Call<ArticleTags> call = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            call = getServer(AskBiz.class).queryUserAllPic(tag, currentPager);
            call.enqueue(new Callback<ArticleTags>() {
                @Override
                public void onResponse(Call<ArticleTags> call, Response<ArticleTags> response) {
                    if (response.isSuccessful()) {
                        ArticleTags articleTags = response.body();
                        listener.onSuccess(articleTags);
                    } else {
                        listener.onFail("请求失败");
                    }
                }

                @Override
                public void onFailure(Call<ArticleTags> call, Throwable t) {
                    listener.onFail("请求失败");

                }
            });
        }


        return call;
    }


    /**
     * Posts an answer built from a User object, whose picture list, comment text, user type and
     * question id fill the body.
     */
    @Override
    public Call answerQuestion(User user, final ApiListener<Comment> listener) {

        JSONObject params = new JSONObject();

        try {
            List<String> urlList = user.getPicList();
            // picList is added only when the list has entries, and aContent only when
            // StringUtils.isEmpty says the text is not empty, so a text-only answer omits picList.
            if (urlList != null && urlList.size() > 0) {
                JSONArray array = new JSONArray();
                for (String url : urlList) {
                    array.put(url);
                }
                params.putOpt("picList", array);
            }
            if (!StringUtils.isEmpty(user.getCommentContent())) {
                params.put("aContent", user.getCommentContent());
            }
            // aUserType, splitType and qId are always present, with splitType fixed at 0.
            params.put("aUserType", user.getUserType());
            params.put("splitType", 0);
            params.put("qId", user.getQuestionId());

        } catch (Exception e) {
            // A failure part way leaves params with only the keys added so far, and it is still
            // sent.
            e.printStackTrace();
        }

        Call<Comment> expertQuestionSame = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            expertQuestionSame = getServer(AskBiz.class).answerQuestion(params);
            expertQuestionSame.enqueue(new Callback<Comment>() {
                @Override
                public void onResponse(Call<Comment> call, Response<Comment> response) {
                    // The Comment body is forwarded as received, without a result-code check.
                    if (response.isSuccessful()) {
                        Comment answer = response.body();
                        listener.onSuccess(answer);
                    } else {
                        listener.onFail("请求失败");
                    }
                }

                @Override
                public void onFailure(Call<Comment> call, Throwable t) {
                    listener.onFail("请求失败");
                }
            });
        }
        return expertQuestionSame;
    }


    /**
     * Publishes a new article from an Article object: version, title, cover, description and size
     * always go, while folder, tags and pictures go only when present.
     */
    @Override
    public Call insterArticle(Article article, final ApiListener<NewArticle> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("version", article.getVersion());
            params.put("articleTitle", article.getArticleTitle());
            // The cover image is sent under the key coverWideImg.
            params.put("coverWideImg", article.getCoverImg());
            params.put("coverDesc", article.getCoverDesc());
            params.put("imgWidth", article.getImgWidth());
            params.put("imgHeight", article.getImgHeight());

            // A folder id of 0 is treated as none, and the key is left out.
            if (article.getFavoriteFolderId() != 0) {
                params.put("favoriteFolderId", article.getFavoriteFolderId());
            }
            List<String> tags = article.getTags();
            if (tags != null && tags.size() > 0) {
                JSONArray array = new JSONArray();
                for (String tag : tags) {
                    array.put(tag);
                }
                // putOpt is given a non-null array here, so it behaves like put.
                params.putOpt("tagsList", array);
            }
            List<UpdatePhoto> updatePhotos = article.getArticlePicList();
            if (updatePhotos != null && updatePhotos.size() > 0) {
                JSONArray array = new JSONArray();
                // Each picture becomes an object with imgUrl, imgWidth, imgHeight and imgDesc.
                // Because i counts up from 0, put(i, jo) is the same as appending; three photos
                // fill indexes 0, 1 and 2.
                for (int i = 0; i < updatePhotos.size(); i++) {
                    UpdatePhoto updatePhoto = updatePhotos.get(i);
                    JSONObject jo = new JSONObject();
                    jo.put("imgUrl", updatePhoto.getImgUrl());
                    jo.put("imgWidth", updatePhoto.getPhotoWidth());
                    jo.put("imgHeight", updatePhoto.getPhotoHeight());
                    jo.put("imgDesc", updatePhoto.getDescribe());
                    array.put(i, jo);
                }
                params.putOpt("articlePicList", array);
            }
        } catch (Exception e) {
            // Errors while building are printed, and the partial params still go out.
            e.printStackTrace();
        }


        Call<NewArticle> call = null;

        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            // Logs the whole JSON body before sending.
            LogUtils.i(TAG, "inster article:" + params.toString());
            call = getServer(AskBiz.class).insterArticle(params);
            call.enqueue(new Callback<NewArticle>() {
                @Override
                public void onResponse(Call<NewArticle> call, Response<NewArticle> response) {

                    if (response.isSuccessful()) {

                        NewArticle newArticle = response.body();
                        // HTTP success alone is not enough here; a non-success result code also
                        // reports the fixed failure message.
                        if (newArticle.getResultCode() == RESULT_CODE_SUCCESS) {
                            listener.onSuccess(newArticle);

                        } else {
                            listener.onFail("请求失败");
                        }
                    } else {
                        listener.onFail("请求失败");
                    }

                }

                @Override
                public void onFailure(Call<NewArticle> call, Throwable t) {
                    listener.onFail("请求失败");
                }
            });
        }
        return call;
    }
}
