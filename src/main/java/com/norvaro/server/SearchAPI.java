/*
 * Builds search, search-history and robot Q&A requests as static helpers over ZTApiServer, with no
 * state kept between calls. The keyword methods URL-encode the user's text into a query string on
 * a Const.URL search base and fetch it with norvaroGetCommon, which parses the reply into the
 * response type given as the last argument. Clearing history and rating a robot answer put their
 * arguments into the path and use the no-data and login POST variants instead. Non-null results go
 * straight to the caller's FactoryRequest.ResultLinstener with no inner try, and no method reports
 * failures or exceptions to the caller.
 */
package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.AllSearchResponse;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.HistoryWordsSearchResponse;
import com.norvaro.bean.HotWordsSearchResponse;
import com.norvaro.bean.ItemSearchResponse;
import com.norvaro.bean.QuestionSearchResponse;
import com.norvaro.bean.RobotOperate;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.core.Const;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 搜索请求
 */
public class SearchAPI {


    /**
     * 问题搜索
     *
     * @param wd
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void questionSearch(String wd, int currentPage, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // A null wd makes URLEncoder.encode throw, which the catch at the end turns into a printed
        // stack trace with no request and no callback.
        try {
            // wd is URL-encoded (UTF-8) before it is joined into the query, so spaces, '&' or '#'
            // in the search word stay part of the wd value. Spaces are sent as %20, because the
            // server reads a '+' in the query as a plus sign.
            String parameter_article = "?wd=" + URLEncoder.encode(wd, "UTF-8").replace("+", "%20") + "&currentPage=" + currentPage;
            // Worked example: wd "a b&c" encodes to "a+b%26c", becomes "a%20b%26c" after the
            // replace, and with page 1 gives S_QUESTION + "?wd=a%20b%26c&currentPage=1"; a literal
            // '+' in wd is already %2B, so the replace never touches it.
            String query_article_url = Const.URL.S_QUESTION + parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<QuestionSearchResponse>() {
                        @Override
                        public void onSuccess(QuestionSearchResponse obj) throws JSONException {
                            // The caller's listener is called directly, without a try of its own,
                            // so anything it throws goes back into ZTApiServer's callback.
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }

                        }

                        // Failure and exception are silent; the caller sees them only as an
                        // onSuccess that never arrives.
                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new QuestionSearchResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文章搜索
     *
     * @param wd
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void articleSearch(String wd, int currentPage, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Same encoded query format as questionSearch, aimed at S_ARTICLE.
            String parameter_article = "?wd=" + URLEncoder.encode(wd, "UTF-8").replace("+", "%20") + "&currentPage=" + currentPage;
            // With wd "news" and currentPage 2 the URL is S_ARTICLE + "?wd=news&currentPage=2".
            String query_article_url = Const.URL.S_ARTICLE + parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<ArticleSearchResponse>() {
                        @Override
                        public void onSuccess(ArticleSearchResponse obj) throws JSONException {
                            // Only a non-null ArticleSearchResponse is passed on.
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new ArticleSearchResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 综合搜索
     *
     * @param wd
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void allSearch(String wd, int currentPage, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Same encoding as questionSearch; only the S_ALL base and the parsed
            // AllSearchResponse type differ.
            String parameter_article = "?wd=" + URLEncoder.encode(wd, "UTF-8").replace("+", "%20") + "&currentPage=" + currentPage;
            String query_article_url = Const.URL.S_ALL + parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<AllSearchResponse>() {
                        @Override
                        public void onSuccess(AllSearchResponse obj) throws JSONException {
                            // Only a non-null AllSearchResponse is passed on; failures below are
                            // silent.
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }

                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new AllSearchResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 商品搜索
     *
     * @param wd
     * @param currentPage
     * @param activity
     * @param resultLinstener
     */
    public static void itemSearch(String wd, int currentPage, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Same query format again, on S_ITEM, with the reply parsed as ItemSearchResponse.
            String parameter_article = "?wd=" + URLEncoder.encode(wd, "UTF-8").replace("+", "%20") + "&currentPage=" + currentPage;
            String query_article_url = Const.URL.S_ITEM + parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<ItemSearchResponse>() {
                        @Override
                        public void onSuccess(ItemSearchResponse obj) throws JSONException {
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }

                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new ItemSearchResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 热门问题搜索
     *
     * @param type
     * @param activity
     * @param resultLinstener
     */
    public static void hotWordsSearch(int type, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // type is an int, so it is joined without encoding, e.g. type 2 gives S_GETHOTWORD +
            // "?type=2".
            String parameter_article = "?type=" + type;
            String query_article_url = Const.URL.S_GETHOTWORD + parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<HotWordsSearchResponse>() {
                        @Override
                        public void onSuccess(HotWordsSearchResponse obj) throws JSONException {
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new HotWordsSearchResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 历史搜索
     *
     * @param type            搜索做为问答标记；type=1；综合搜索做为文章标记type=2；商品type=3
     * @param activity
     * @param resultLinstener
     */
    public static void recordWordsSearch(int type, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // The type is passed through unchecked: any int reaches the server as ?type=n on
            // S_GET_HISTORY_WORD.
            String parameter_article = "?type=" + type;
            String query_article_url = Const.URL.S_GET_HISTORY_WORD + parameter_article;
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<HistoryWordsSearchResponse>() {
                        @Override
                        public void onSuccess(HistoryWordsSearchResponse obj) throws JSONException {
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new HistoryWordsSearchResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除历史记录
     *
     * @param type
     * @param activity
     * @param resultLinstener
     */
    public static void cleanHistoryWords(int type, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Unlike the history query, type goes into the path, e.g. type 1 gives
            // S_CLEAN_HISTORY_WORD + "/1", and an empty JSONObject is sent as the body.
            String parameter_article = "/" + type;
            String query_article_url = Const.URL.S_CLEAN_HISTORY_WORD + parameter_article;
            // norvaroNoBackDataCommon takes a raw listener with no response prototype, so onSuccess
            // gets a plain Object.
            ZTApiServer.norvaroNoBackDataCommon(activity, query_article_url, new JSONObject(),
                    new ZTApiServer.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            // obj must be an Integer here; the cast and unboxing turn it into the
                            // result code passed to the caller, and a null or any other type
                            // throws out of this callback.
                            int resultCode = (Integer) obj;
                            resultLinstener.onSuccess(resultCode);
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 机器人搜索
     *
     * @param q_id
     * @param problem
     * @param activity
     * @param resultLinstener
     */
    public static void RobotSearch(int q_id, String problem, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        // A null problem makes the encoder throw before any request is made; the catch prints it
        // and the caller hears nothing.
        try {
            // q_id and the URL-encoded problem are joined, e.g. q_id 7 and "hi" give S_ROBOT +
            // "?qId=7&wd=hi".
            String parameter_article = "?qId=" + q_id + "&wd=" + URLEncoder.encode(problem, "UTF-8").replace("+", "%20");
            String query_article_url = Const.URL.S_ROBOT + parameter_article;
            // Unlike the other searches, the reply is parsed into the nested
            // ZTBigvAnswer.AnswerDetail type.
            ZTApiServer.norvaroGetCommon(activity, query_article_url,
                    new ZTApiServer.ResultLinstener<ZTBigvAnswer.AnswerDetail>() {
                        @Override
                        public void onSuccess(ZTBigvAnswer.AnswerDetail obj) throws JSONException {
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }

                        @Override
                        public void onException(String exception) {

                        }
                    }, new ZTBigvAnswer.AnswerDetail());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 机器人运营
     *
     * @param q_id
     * @param operateStatus 0 : 暂无数据 1 :赞 2 :踩
     * @param activity
     * @param resultLinstener
     */
    public static void RobotOperate(int q_id, int operateStatus, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Both values are path segments, question id then status: q_id 7 with operateStatus 1
            // gives S_OPERATE_ROBOT + "/7/1"; the status is not checked against the documented
            // values.
            String query_article_url = Const.URL.S_OPERATE_ROBOT + "/" + q_id + "/" + operateStatus;
            // A login POST with an empty string body, as in the cash-verify calls in PointAPI; the
            // reply parses into RobotOperate.
            ZTApiServer.norvaroLoginPostCommon(activity, query_article_url, "",
                    new ZTApiServer.ResultLinstener<RobotOperate>() {
                        @Override
                        public void onSuccess(RobotOperate obj) throws JSONException {
                            // Only a non-null RobotOperate reaches the caller; failures and
                            // exceptions are dropped.
                            if (obj != null) {
                                resultLinstener.onSuccess(obj);
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                        }


                        @Override
                        public void onException(String exception) {

                        }
                    }, new RobotOperate());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
