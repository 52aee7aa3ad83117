/*
 * Wraps the user-related endpoints of the UserBiz Retrofit service: the current user's profile,
 * likes, blog configuration and application status, and the message center. Each method enqueues
 * its call asynchronously and translates the response for an ApiListener, treating result code 1
 * as the only success. Some methods first check connectivity and report NO_NETWORK without sending
 * anything; the rest always send, so an offline device ends in onFailure. queryUserInfo also
 * updates shared state: the app-wide user and the stored account name.
 */
package norvaro.net.api.imp;

import android.text.TextUtils;

import com.norvaro.core.Const;

import norvaro.app.App;
import norvaro.bean.BaseCodeEntity;
import norvaro.bean.HomeMessage;
import norvaro.bean.MessageEntity;
import norvaro.bean.User;
import norvaro.bean.apply.blog.BlogIntro;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.bean.resultBean.UserBean;
import norvaro.legacy.Ex;
import norvaro.net.api.UserApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.biz.UserBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.TDevice;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户相关接口实现
 */
public class UserApiImp extends BaseApi implements UserApi{


    /**
     * 获取用户信息
     * @param listener
     * @return
     */
    @Override
    public Call queryUserInfo(final ApiListener<User> listener) {
        // No connectivity check precedes this call, so offline the listener hears the generic
        // failure through onFailure rather than NO_NETWORK.
        Call<UserBean> call = getServer(UserBiz.class).queryMe();
        call.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                if (response.isSuccessful()) {
                    UserBean userBean = response.body();
                    // Any code other than 1 is a failure even with an HTTP success, and none of
                    // the stored user data below is touched.
                    if (userBean.resultCode == 1) {
                        User user = userBean.user;
                        // An id of 0 in the response is treated as missing and replaced by the id
                        // saved in preferences under Const.PREFENCES.USERID.
                        if (user.getId() == 0)
                            user.setId(Ex.getInt(Const.PREFENCES.USERID));
                        App.setmUser(user);
                        // Both writes use one key, so the phone number wins when both are present:
                        // a user with an email and a phone ends up with the phone stored; with
                        // neither, the previous value stays.
                        if (!TextUtils.isEmpty(user.getEmail()))
                            Ex.putString("user_accout", user.getEmail());
                        if (!TextUtils.isEmpty(user.getMobilePhone()))
                            Ex.putString("user_accout", user.getMobilePhone());
                        listener.onSuccess(user);
                    } else
                        listener.onFail("请求失败");
                } else listener.onFail("请求失败");
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                listener.onFail("请求失败");
            }
        });
        return call;
    }

    /**
     * 点赞
     *
     * @param businessId
     * @param type
     * @param listener
     * @return
     */
    @Override
    public Call insterLike(int businessId, int type, final ApiListener listener) {
        Call<String> call = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            JSONObject jo = new JSONObject();
            try {
                jo.put("businessId", businessId);
                jo.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            call = getServer(UserBiz.class).insert(jo);
            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    if (resultCode == 1)
                        listener.onSuccess("");
                    else listener.onFail("");
                }
            });
        }
        return call;
    }

    @Override
    public Call deleteInsterLike(int businessId, int type, final ApiListener listener) {
        Call<String> call = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            JSONObject jo = new JSONObject();
            try {
                jo.put("businessId", businessId);
                jo.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            call = getServer(UserBiz.class).deleteLike(jo);
            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    if (resultCode == 1)
                        listener.onSuccess("");
                    else listener.onFail("");
                }
            });
        }
        return call;
    }


    @Override
    public Call getConfig(final ApiListener<BlogIntro> listener) {
        Call<BlogIntro> call = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            call = getServer(UserBiz.class).getConfig();
            call.enqueue(new Callback<BlogIntro>() {
                @Override
                public void onResponse(Call<BlogIntro> call, Response<BlogIntro> response) {
                    if (response.isSuccessful()) {
                        BlogIntro articleTags = response.body();
                        if (articleTags.getResultCode() == 1) {
                            listener.onSuccess(articleTags);
                        } else listener.onError(LOAD_FAIL);
                    } else
                        listener.onError(LOAD_FAIL);
                }

                @Override
                public void onFailure(Call<BlogIntro> call, Throwable t) {
                    listener.onError(LOAD_FAIL);
                }
            });
        }
        return call;
    }

    @Override
    public Call queryApply(ApiListener<CheckBlogInfo> listener) {
        Call<CheckBlogInfo> call = getServer(UserBiz.class).queryApplyBlog();
        call.enqueue(new Callback<CheckBlogInfo>() {
            @Override
            public void onResponse(Call<CheckBlogInfo> call, Response<CheckBlogInfo> response) {
                if (response.isSuccessful()) {
                    // The body is read twice, but Retrofit's Response holds one parsed object, so
                    // both reads see the same instance.
                    if(response.body().getResultCode()==1) {
                        listener.onSuccess(response.body());
                    }else {
                        listener.onFail("请求失败");
                    }
                } else {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onFailure(Call<CheckBlogInfo> call, Throwable t) {
                listener.onFail("请求失败");

            }
        });
        return null;
    }

    /**
     * 获取消息首页信息
     * @param listener
     * @return
     */
    @Override
    public Call getHomeMessage(final ApiListener<HomeMessage> listener) {
        Call<HomeMessage> call = getServer(UserBiz.class).queryHomeMessage();
        call.enqueue(new Callback<HomeMessage>() {
            @Override
            public void onResponse(Call<HomeMessage> call, Response<HomeMessage> response) {
                if (response.isSuccessful()) {

                    if (response.body().resultCode == 1) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onFail("请求失败");
                    }
                } else {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onFailure(Call<HomeMessage> call, Throwable t) {
                listener.onFail("请求失败");
            }
        });
        return call;
    }

    /**
     * 获取消息列表
     *
     * @param type
     * @param currentPage
     * @param listener
     * @return
     */
    @Override
    public Call getMessage(int type, int currentPage, final ApiListener<MessageEntity> listener) {
        Call<MessageEntity> call = getServer(UserBiz.class).queryMsg(type, currentPage);
        call.enqueue(new Callback<MessageEntity>() {
            @Override
            public void onResponse(Call<MessageEntity> call, Response<MessageEntity> response) {
                if (response.isSuccessful()) {

                    if (response.body().getResultCode() == 1) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onFail("请求失败");
                    }
                } else {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onFailure(Call<MessageEntity> call, Throwable t) {
                listener.onFail("请求失败");
            }
        });
        return call;

    }

    @Override
    public Call updateAllRead(int type, final ApiListener<BaseCodeEntity> listener) {
        Call<BaseCodeEntity> call = getServer(UserBiz.class).updateAllRead(type);
        call.enqueue(new Callback<BaseCodeEntity>() {
            @Override
            public void onResponse(Call<BaseCodeEntity> call, Response<BaseCodeEntity> response) {
                if (response.isSuccessful()) {

                    if (response.body().getResultCode() == 1) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onFail("请求失败");
                    }
                } else {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseCodeEntity> call, Throwable t) {
                listener.onFail("请求失败");
            }
        });
        return call;
    }

    @Override
    public Call updateReadStatus(int id, int type, final ApiListener<BaseCodeEntity> listener) {
        Call<BaseCodeEntity> call = getServer(UserBiz.class).updateReadStatus(id, type);
        call.enqueue(new Callback<BaseCodeEntity>() {
            @Override
            public void onResponse(Call<BaseCodeEntity> call, Response<BaseCodeEntity> response) {
                if (response.isSuccessful()) {

                    if (response.body().getResultCode() == 1) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onFail("请求失败");
                    }
                } else {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseCodeEntity> call, Throwable t) {
                listener.onFail("请求失败");
            }
        });
        return call;
    }

    @Override
    public Call deleteMsgById(int id, int type, final ApiListener<BaseCodeEntity> listener) {
        Call<BaseCodeEntity> call = getServer(UserBiz.class).deleteMsgById(id, type);

        call.enqueue(new Callback<BaseCodeEntity>() {
            @Override
            public void onResponse(Call<BaseCodeEntity> call, Response<BaseCodeEntity> response) {
                if (response.isSuccessful()) {

                    if (response.body().getResultCode() == 1) {
                        listener.onSuccess(response.body());
                    } else {
                        listener.onFail("请求失败");
                    }
                } else {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseCodeEntity> call, Throwable t) {
                listener.onFail("请求失败");
            }
        });
        return call;
    }
}
