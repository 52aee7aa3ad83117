/*
 * Static helpers for user news: paged listings, single articles, background images by tag,
 * comments and their replies, and posting news, comments and replies. Read methods append
 * "/"-separated ids and page numbers to a Const.URL base and call ZTApiServer.norvaroGetCommon
 * with a new response instance. Write methods serialize a request bean to a JSON string with
 * ZTApiServer.objectMapper and post it via norvaroLoginPostCommon. Each method passes only a
 * non-null result to the caller's listener. Every onFailure and onException here is empty, so a
 * failed request produces no callback.
 */
package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.AddFactRequest;
import com.norvaro.bean.AddNewsComment;
import com.norvaro.bean.AddReplyInNews;
import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.CommentReplysResponse;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.GetAllNews;
import com.norvaro.bean.UserNewsDetail;
import com.norvaro.bean.UserNewsMaterial;
import com.norvaro.bean.ZTComment;
import com.norvaro.core.Const;

import org.json.JSONException;

public class UserNewsAPI {
    //资讯
    public static void queryAll(int mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // The page becomes the last segment; for example, page 3 gives USERNEWS_QUERYALL +
            // "/3".
            String urla = Const.URL.USERNEWS_QUERYALL + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mAc,urla, new ZTApiServer.ResultLinstener<GetAllNews>() {
                @Override
                public void onSuccess(GetAllNews result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new GetAllNews());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryById(long userNewsId, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // The id is a long and is appended as is; for example, 1001 gives USERNEWS_QUERYBYID +
            // "/1001".
            String url = Const.URL.USERNEWS_QUERYBYID + "/" + userNewsId;
            ZTApiServer.norvaroGetCommon(mAc,url, new ZTApiServer.ResultLinstener<UserNewsDetail>() {
                @Override
                public void onSuccess(UserNewsDetail result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new UserNewsDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按标签查询资讯背景图片
    public static void queryAllUserNewsMaterial(int param,String mArticleTag, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // The tag comes first and param second; for example, tag "travel" and param 2 give
            // ".../travel/2". The tag is concatenated without encoding, so a tag that contains "/"
            // adds extra path segments.
            String urle = Const.URL.ARTICLE_TAGS_IMG_QUERY + "/" + mArticleTag + "/" + param;
            ZTApiServer.norvaroGetCommon(mAc,urle, new ZTApiServer.ResultLinstener<UserNewsMaterial>() {
                @Override
                public void onSuccess(UserNewsMaterial result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new UserNewsMaterial());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过用户ID查相应资讯
    public static void queryByUserId(long mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Only the page number is appended; no user id appears in the path.
            String getbyuserNews = Const.URL.USERNEWS_QUERYBYUSERID + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mAc,getbyuserNews, new ZTApiServer.ResultLinstener<GetAllNews>() {
                @Override
                public void onSuccess(GetAllNews result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new GetAllNews());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //资讯评论
    public static void queryByUserNewsId(long userNewsId, long commentId, long mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Three segments are appended in the order userNewsId, commentId, page; for example,
            // 10, 5 and 1 give "/10/5/1". Callers must keep this order.
            String url = Const.URL.USERNEWSCOMMENT_QUERYBYUSERNEWSID + "/" + userNewsId + "/" + commentId + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mAc,url, new ZTApiServer.ResultLinstener<ZTComment>() {
                @Override
                public void onSuccess(ZTComment result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new ZTComment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryCommentReply(long commentId, long mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // Two segments are appended, commentId and then page; for example, 5 and 2 give
            // "/5/2".
            String url = Const.URL.USERNEWSCOMMENT_QUERYCOMMENTREPLY + "/" + commentId + "/" + mCurrentPage;
            ZTApiServer.norvaroGetCommon(mAc,url, new ZTApiServer.ResultLinstener<CommentReplysResponse>() {
                @Override
                public void onSuccess(CommentReplysResponse result) throws JSONException {
                    if (null != result) {
                        resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new CommentReplysResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加资讯
    public static void insert(AddFactRequest request, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            String url = Const.URL.USERNEWS_INSERT;
            // The request bean is serialized before the call, so a serialization failure throws
            // inside the try, and nothing is sent.
            ZTApiServer.norvaroLoginPostCommon(mAc, url, ZTApiServer.objectMapper.writeValueAsString(request), new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) throws JSONException {
                    if (null != result) {
                        // A null listener is tolerated, so a caller can post news without a
                        // callback.
                        if (resultLinstener != null){
                            resultLinstener.onSuccess(result);
                        }
                    }
                }

                @Override
                public void onFailure(String result) {

                }

                @Override
                public void onException(String result) {

                }
            }, new BaseResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //添加评论和回答
    public static void insertUserNewsReply(AddReplyInNews parame, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // This posts to the same endpoint as insertUserNewsComment. The two differ in the
            // request bean sent (AddReplyInNews here, AddNewsComment there) and in that this
            // method tolerates a null listener.
            String urlb = Const.URL.USERNEWSCOMMENT_INSERT;
            ZTApiServer.norvaroLoginPostCommon(mAc,urlb,ZTApiServer.objectMapper.writeValueAsString(parame), new ZTApiServer.ResultLinstener<CommentResponse>() {
                @Override
                public void onSuccess(CommentResponse result) throws JSONException {
                    if (null != result) {
                        if (resultLinstener != null)
                            resultLinstener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new CommentResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertUserNewsComment(Activity mAc, AddNewsComment insertComment, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            String urlb = Const.URL.USERNEWSCOMMENT_INSERT;
            ZTApiServer.norvaroLoginPostCommon(mAc, urlb, ZTApiServer.objectMapper.writeValueAsString(insertComment), new ZTApiServer.ResultLinstener<CommentResponse>() {
                @Override
                public void onSuccess(CommentResponse result) {
                    if (null != result) {
                        // This onSuccess declares no exceptions, so a JSONException from the
                        // caller is caught here. Unlike insertUserNewsReply, the listener is not
                        // null-checked.
                        try {
                            resultLinstener.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            }, new CommentResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
