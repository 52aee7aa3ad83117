/*
 * Sends the follow and cancel-follow requests asynchronously through Retrofit's enqueue and turns
 * the server result code into a listener call. A result code of 1 calls onSuccess, and any other
 * code calls onFailed. The listener runs from the callback, after the method has already returned.
 */
package norvaro.ui.tabMe.follow;

import norvaro.bean.friend.CancelFollow;
import norvaro.bean.friend.ToFollowUser;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.net.callback.ResultCodeCallback;

import retrofit2.Call;

public class FollowCancelUser {
    /**
     * 取消关注状态
     */
    public static void cancelFollowUser(int attenUserId, final int position, final OnFollowListener listener) {
        // The position argument is not part of the request body, which carries only the user id.
        CancelFollow follow = new CancelFollow(attenUserId);//用户ID
        Call<String> call = Bizs.get(FriendBiz.class).cancelFollowUsers(follow);
        call.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                if (resultCode == 1) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 关注用户
     */
    public static void toFollowUser(int attenUserId, String ch, final OnFollowListener listener) {
        // The ch string goes into the request body next to the user id; FollowAdapter passes an
        // empty string.
        ToFollowUser follow = new ToFollowUser(attenUserId, ch);//用户ID
        Call<String> call = Bizs.get(FriendBiz.class).toFollowUsers(follow);
        call.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                if (resultCode == 1) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
