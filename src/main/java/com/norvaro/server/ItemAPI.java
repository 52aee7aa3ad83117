package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.AddItemComment;
import com.norvaro.bean.AddReplyInItem;
import com.norvaro.bean.CommentReplysResponse;
import com.norvaro.bean.CommentResponse;
import com.norvaro.core.Const;

import org.json.JSONException;

/**
 * 商品评论相关的网络请求
 */
public class ItemAPI {

    /** 添加商品评论 */
    public static void insertItemComment(Activity activity, AddItemComment addItemComment, FactoryRequest.ResultLinstener resultLinstener) {
        insert(activity, addItemComment, resultLinstener);
    }

    /** 添加回复，与评论同一地址 */
    public static void insertReply(Activity activity, AddReplyInItem addReplyInItem, FactoryRequest.ResultLinstener resultLinstener) {
        insert(activity, addReplyInItem, resultLinstener);
    }

    private static void insert(Activity activity, Object body, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            ZTApiServer.norvaroLoginPostCommon(activity, Const.URL.NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT,
                    ZTApiServer.objectMapper.writeValueAsString(body), new ZTApiServer.ResultLinstener<CommentResponse>() {
                        @Override
                        public void onSuccess(CommentResponse obj) throws JSONException {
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
                    }, new CommentResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 查询一级评论下的回复 */
    public static void queryCommentReply(long commentId, int currentPage, Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
        String url = Const.URL.ITEMCOMMENT_QUERYCOMMENTREPLY + "/" + commentId + "/" + currentPage;
        ZTApiServer.norvaroGetCommon(activity, url, new ZTApiServer.ResultLinstener<CommentReplysResponse>() {
            @Override
            public void onSuccess(CommentReplysResponse obj) throws JSONException {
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
        }, new CommentReplysResponse());
    }
}
