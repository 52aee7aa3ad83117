/*
 * Static helpers for user-account requests: profile lookups, a user's answers and questions by
 * page, user features, binding and verification codes, mobile-number changes, identity checks and
 * the boot banner. GET requests go through ZTApiServer.norvaroGetCommon and JSON-body POSTs
 * through norvaroLoginPostCommon; updateMobile goes through FactoryRequest.userUpdateApi, and
 * updateMobileVerify goes through norvaroNoBackDataCommon. Some success paths change shared client
 * state before the caller's listener runs. queryUserFeature and deleteFeature rewrite
 * CustomFeature, insertUserFeature and deleteFeature post EventBus events, and queryMyInfo
 * replaces the App user and stores an account name via Ex. Most methods pass on only a non-null
 * result, and no failure handler notifies the caller.
 */
package com.norvaro.server;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.BootBannerResponse;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.EventObject1;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.bean.ZTBigvFound;
import com.norvaro.bean.ZTUserFeature;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.core.Const;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPI {
    public static void queryUserById(int userId, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        // The user id is appended as one path segment; for example, userId 42 gives
        // NORVARO_USER_QUERYUSERID + "/42".
        String pathSuffix = "/" + userId;
        String urle = Const.URL.NORVARO_USER_QUERYUSERID + pathSuffix;
        try {
            ZTUserInfo orgData2 = new ZTUserInfo();
            ZTApiServer.norvaroGetCommon(mAc,urle, new ZTApiServer.ResultLinstener<ZTUserInfo>() {
                @Override
                public void onSuccess(ZTUserInfo result) throws JSONException {
                    if (null != result) {
                        // An exception from the caller's onSuccess is caught and printed here, so
                        // it does not reach ZTApiServer.
                        try {
                            resultLinstener.onSuccess(result);
                        } catch (Exception e) {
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
            }, orgData2);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    //问答
    public static void queryAnswerByUser(int userId, int mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        // Two segments are appended, user id first and page second; for example, userId 7 and page
        // 1 give "/7/1". Swapping the arguments would request the wrong resource.
        String pathSuffix = "/" + userId + "/" + mCurrentPage;
        String urld = Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_ANSWERED + pathSuffix;
        ZTAnswerQuestion errorBean = new ZTAnswerQuestion();
        try {
            ZTApiServer.norvaroGetCommon(mAc,urld, new ZTApiServer.ResultLinstener<ZTAnswerQuestion>() {
                @Override
                public void onSuccess(ZTAnswerQuestion result) throws JSONException {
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
            }, errorBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提问
    public static void queryAskByUser(int userId, int mCurrentPage, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        // This uses the same user-then-page order as queryAnswerByUser, but the result is parsed
        // as ZTBigvFound rather than ZTAnswerQuestion.
        String pathSuffix = "/" + userId + "/" + mCurrentPage;
        String urle = Const.URL.NORVARO_EXPERTQUESTION_QUERYASKBYUSER + pathSuffix;
        ZTBigvFound errorBean = new ZTBigvFound();
        try {
            ZTApiServer.norvaroGetCommon(mAc,urle, new ZTApiServer.ResultLinstener<ZTBigvFound>() {
                @Override
                public void onSuccess(ZTBigvFound result) throws JSONException {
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
            }, errorBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取绑定验证码
    public static void getBindVcode(Activity act, final FactoryRequest.ResultLinstener resultLinstener) {
        // No phone number or user id is sent; the request is only the fixed GETBINDVCODE URL.
        String urlb = Const.URL.GETBINDVCODE;
        try {
            BaseResponse orgData1 = new BaseResponse();
            ZTApiServer.norvaroGetCommon(act,urlb, new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) throws JSONException {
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
            }, orgData1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    //插入 用户特征
    public static void insertUserFeature(Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            // The CustomFeature items are serialized to a JSON string with Jackson's objectMapper
            // and then parsed back into an org.json JSONArray, so they can be nested under
            // "userFeatureList" in the JSONObject body. A serialization or parse error goes to the
            // outer catch, and no request is sent.
            String data = ZTApiServer.objectMapper.writeValueAsString(CustomFeature.getFeatureItems());
            JSONArray jsonArray = new JSONArray(data);
            //上传的参数
            JSONObject params = new JSONObject();
            params.put("userFeatureList", jsonArray);
            String url1 = Const.URL.USERFEATURE_INSERT;
            BaseResponse errorBean = new BaseResponse();

            ZTApiServer.norvaroLoginPostCommon(mAc, url1, params, new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    if (null != result) {
                        // EventObject1 is posted before the caller's listener is called, and only
                        // when the server returned a non-null result.
                        EventBus.getDefault().post(new EventObject1());
                        // This onSuccess declares no exceptions, so a JSONException thrown by the
                        // caller's listener must be caught here.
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
            }, errorBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询所有用户特征
    public static void queryUserFeature(Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        String getFeature = Const.URL.USERFEATURE_QUERYALL;
        ZTUserFeature orgData = new ZTUserFeature();
        try {
            ZTApiServer.norvaroGetCommon(mAc,getFeature, new ZTApiServer.ResultLinstener<ZTUserFeature>() {
                @Override
                public void onSuccess(ZTUserFeature result) throws JSONException {
                    if (null != result) {
                        // The returned feature list replaces CustomFeature's state before the
                        // caller is notified, so a listener that reads CustomFeature already sees
                        // the new list.
                        CustomFeature.setFeatures(result.getUserFeatureList());
                        // A null listener is allowed here, which lets a caller refresh
                        // CustomFeature without receiving a callback.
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
            }, orgData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFeature(Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        String urlfe = Const.URL.USERFEATURE_DELETEBYUSERID;
        BaseResponse errorBean = new BaseResponse();
        try {
            // The POST body is an empty string; no feature ids are sent.
            ZTApiServer.norvaroLoginPostCommon(mAc, urlfe, "", new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) throws JSONException {
                    if (null != result) {
                        // Local features are cleared only after the server replies with a non-null
                        // result. The order is: clear CustomFeature, post EventObject19, then
                        // notify the caller, if there is one.
                        CustomFeature.clear();
                        EventBus.getDefault().post(new EventObject19());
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
            }, errorBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //更新手机号
    public static void updateMobile(String phone, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            String url = Const.URL.NORVARO_QUERY_USER_UPDATE_PHONE;
            JSONObject params = new JSONObject();
            params.put(Const.POSTPRAMETER.MOBILEPHONE, phone);

            // This goes through FactoryRequest.userUpdateApi instead of ZTApiServer. Only
            // onSuccess is overridden, and the result is passed on without a null check.
            FactoryRequest.userUpdateApi(mAc,params, url, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object result) throws JSONException {
                    resultLinstener.onSuccess(result);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //验证手机号和验证码，可附带密码
    public static void updateMobileVerify(String mobilePhone, String vCode, String pwd, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            JSONObject param = new JSONObject();
            param.put(Const.POSTPRAMETER.MOBILEPHONE, mobilePhone);
            param.put(Const.POSTPRAMETER.VERIFYCODE, vCode);
            // The password is sent only when it is non-null and non-empty; otherwise the body
            // carries just the phone number and the verify code.
            if (!TextUtils.isEmpty(pwd))
                param.put(Const.POSTPRAMETER.NORVARO_PASSWORD, pwd);
            String url = Const.URL.VERIFY_MOBLECODE1;
            // This request uses norvaroNoBackDataCommon with a raw listener, so the result arrives
            // as an untyped Object.
            ZTApiServer.norvaroNoBackDataCommon(mAc,url, param, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object result) throws JSONException {
                    // The result is passed on as received, with no null check, unlike the typed
                    // GET helpers.
                    resultLinstener.onSuccess(result);
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     * @param mAc
     * @param resultLinstener
     */
    public static void queryMyInfo(Activity mAc, final Integer userid, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            String urld = Const.URL.VERIFY_QUERYBYID;
            ZTApiServer.norvaroGetCommon(mAc,urld , new ZTApiServer.ResultLinstener<ZTAccount>() {
                @Override
                public void onSuccess(ZTAccount result) {
                    if (null != result && null != result.getUser()) {
                        // A response without a user is ignored, so the stored user stays as it
                        // was.
                        User user_json = result.getUser();
                        App.setmUser(user_json);
                        // The email and the mobile phone are written under the same key
                        // "user_accout". The phone is written second, so a user with both ends up
                        // with the phone number stored.
                        if (!TextUtils.isEmpty(user_json.getEmail()))
                            Ex.putString("user_accout", user_json.getEmail());
                        if (!TextUtils.isEmpty(user_json.getMobilePhone()))
                            Ex.putString("user_accout", user_json.getMobilePhone());
                        // The App user and the stored account are updated before the listener
                        // runs. An exception in the listener is printed and does not undo those
                        // updates.
                        try {
                            if (resultLinstener != null)
                                resultLinstener.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                    // Both failure paths only log under the tag "onFailure"; the caller's listener
                    // is not notified.
                    Log.d("onFailure",result);
                }

                @Override
                public void onException(String result) {
                    Log.d("onFailure",result);
                }
            },new ZTAccount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*开机banner*/
    public static void getBootBanner(final Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            String urld = Const.URL.GETBOOTBANNER;
            ZTApiServer.norvaroGetCommon(mAc,urld, new ZTApiServer.ResultLinstener<BootBannerResponse>() {
                @Override
                public void onSuccess(BootBannerResponse result) {
                    try {
                        // Both the result and the listener are checked, so a null listener is
                        // allowed here.
                        if (null != result && resultLinstener != null) {
                            resultLinstener.onSuccess(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onException(String result) {
                }

            }, new BootBannerResponse());
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    //修改绑定手机 接口
    public static void changeBindMobile(String mobilePhone, String pwd, String newVCode, String oldVcode, String type, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            JSONObject param = new JSONObject();
            // type, mobilePhone and newVCode are put unconditionally. password and oldVCode are
            // added only when they are non-null and non-empty.
            param.put("type", type);
            param.put("mobilePhone", mobilePhone);
            param.put("newVCode", newVCode);
            if (!TextUtils.isEmpty(pwd))
                param.put("password", pwd);
            if (!TextUtils.isEmpty(oldVcode))
            param.put("oldVCode",oldVcode);

            String url = Const.URL.CHANGEBINDMOBILE;

            ZTApiServer.norvaroLoginPostCommon(mAc, url, param, new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    if (null != result) {
                        try {
                            resultLinstener.onSuccess(result);
                        } catch (Exception e) {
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
            }, new BaseResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //身份验证
    public static void verifyIdentity(String pwd, String verifyCode, String type, Activity mAc, final FactoryRequest.ResultLinstener resultLinstener) {
        try {
            JSONObject param = new JSONObject();
            param.put("type", type);
            // type is put unconditionally, and password and verifyCode are each added only when
            // non-empty. If both are empty, the body holds only type.
            if (!TextUtils.isEmpty(pwd))
                param.put("password", pwd);
            if (!TextUtils.isEmpty(verifyCode))
                param.put("verifyCode", verifyCode);
            String url = Const.URL.VERIFYIDENTITY;

            ZTApiServer.norvaroLoginPostCommon(mAc, url, param, new ZTApiServer.ResultLinstener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    if (null != result) {
                        try {
                            // This onSuccess declares no exceptions, so anything the caller's
                            // listener throws is caught and printed here.
                            resultLinstener.onSuccess(result);
                        } catch (Exception e) {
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
            }, new BaseResponse());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
