/*
 * Static helpers for expert-user requests: submitting an application, reading application records,
 * listing all experts and fetching the queryCareExpert list. expertApply posts the ExpertApply
 * bean as JSON through norvaroLoginPostCommon. The three queries use norvaroGetCommon on fixed
 * URLs with no path parameters. Each method forwards a non-null typed response to the caller's
 * listener and catches any exception the caller's handler throws. Only queryCareExpert also
 * reports failures, through the no-argument onFailure.
 */
package com.norvaro.server;

import android.app.Activity;

import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.ExpertApply;
import com.norvaro.bean.QueryAllExpertResponse;
import com.norvaro.bean.QueryApplyResponse;
import com.norvaro.bean.QueryCareExpertResponse;
import com.norvaro.core.Const;

/**
 * 和达人相关
 *
 */
public class ExpertUserAPI {
    /**
     * 申请
     */
    public static void expertApply(ExpertApply expertApply , Activity activity , final FactoryRequest.ResultLinstener resultLinstener){

        try{
            String url_login = Const.URL.EXPERTUSER_APPLY;
            // The bean is serialized before the request; if serialization throws, the outer catch
            // prints it and nothing is sent.
            ZTApiServer.norvaroLoginPostCommon(activity, url_login,ZTApiServer.objectMapper.writeValueAsString(expertApply), new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse obj) {
                    if (obj != null) {
                        try {
                            // The caller's handler runs inside this try, so any exception it
                            // throws is printed rather than passed back to ZTApiServer.
                            resultLinstener.onSuccess(obj);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                // Failure and exception are not relayed, so the caller gets no callback when an
                // application is refused or the call fails.
                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            }, new BaseResponse());
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * 查询申请记录
     */
    public static void queryApply( Activity activity , final FactoryRequest.ResultLinstener resultLinstener){

        try{
            // The URL carries no user id, page or other parameter; it is the bare constant.
            String url_login = Const.URL.EXPERTUSER_QUERYAPPLY;
            ZTApiServer.norvaroGetCommon(activity, url_login, new ZTApiServer.ResultLinstener<QueryApplyResponse>() {
                @Override
                public void onSuccess(QueryApplyResponse obj) {
                    if (obj != null) {
                        try {
                            resultLinstener.onSuccess(obj);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            } , new QueryApplyResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询所有达人
     */
    public static void queryAll(Activity activity , final FactoryRequest.ResultLinstener resultLinstener){

        try{
            String url_login = Const.URL.EXPERTUSER_QUERYALL;
            // The whole list comes from one request; no page number is appended.
            ZTApiServer.norvaroGetCommon(activity, url_login, new ZTApiServer.ResultLinstener<QueryAllExpertResponse>() {
                @Override
                public void onSuccess(QueryAllExpertResponse obj) {
                    if (obj != null) {
                        try {
                            resultLinstener.onSuccess(obj);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            } , new QueryAllExpertResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 查询关注的达人
     */
    public static void queryCareExpert(Activity activity , final FactoryRequest.ResultLinstener resultLinstener){

        try{
            String url_login = Const.URL.QUERYCAREEXPERT;
            // Like queryAll, this sends the bare constant with no parameters.
            ZTApiServer.norvaroGetCommon(activity, url_login, new ZTApiServer.ResultLinstener<QueryCareExpertResponse>() {
                @Override
                public void onSuccess(QueryCareExpertResponse obj) {
                    if (obj != null) {
                        try {
                            resultLinstener.onSuccess(obj);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    // Unlike the other requests in this class, both failure paths reach the caller
                    // through the no-argument onFailure, and the message is discarded.
                    resultLinstener.onFailure();
                }

                @Override
                public void onException(String exception) {
                    resultLinstener.onFailure();
                }
            } , new QueryCareExpertResponse());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
