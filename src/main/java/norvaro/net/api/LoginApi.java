/*
 * Sends the login request through the UserBiz service from Bizs and stores the login key and user
 * id in preferences. The request either blocks and returns the body or is queued with a callback,
 * and both paths build the same JSON body. The queued path keeps its Call in a static field so
 * cancleLogin can cancel it.
 */
package norvaro.net.api;

import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;

import norvaro.app.App;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginApi {

    /**
     * Holds only the latest queued call; each new queued login overwrites it, so an earlier one
     * can no longer be cancelled here.
     */
    static Call<String> call;


    /**
     * Blocks on execute and returns the body; a non-2xx response or any exception, including IO
     * failures, gives null.
     */
    public static String  loginVerify(String account, String password, String pushToken){

        try {
            JSONObject jo = new JSONObject();
            jo.put("account", account);
            jo.put("password", password);
            jo.put("deviceType", "android");
            jo.put("pushToken", pushToken);

            // This local variable shadows the static field, so cancleLogin cannot cancel this
            // call.
            Call<String> call = Bizs.get(UserBiz.class).loginVerify(jo);
            Response<String> response = call.execute();
            if (response.isSuccessful()){
               String s = response.body();
                System.out.println(s);
                return s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  null;

    }

    /**
     * If building the JSON or the call throws, the error is only printed and the callback is never
     * invoked.
     */
    public static void loginVerify(String account, String password, String pushToken, Callback<String> callback) {

        try {
            JSONObject jo = new JSONObject();
            jo.put("account", account);
            jo.put("password", password);
            jo.put("deviceType", "android");
            jo.put("pushToken", pushToken);

            call = Bizs.get(UserBiz.class).loginVerify(jo) ;
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void cancleLogin(){
        if (call != null){
            call.cancel();
        }
    }

    public static void save(ZTAccount obj) {
        String json_loginkey = obj.getLoginKey();
        Integer json_userId = obj.getUserId();
        // Builds the cookie string; for example, key abc and id 7 give loginKey=abc;userId=7.
        String norvaro_cookie = "loginKey=" + json_loginkey + ";userId=" + json_userId;
        App.getInstance()
                .getApplicationContext();
        Ex.putString(Const.PREFENCES.LOGINKEY,json_loginkey);
        Ex.putInt(Const.PREFENCES.USERID,json_userId);
        Ex.putString(Const.PREFENCES.NORVARO_COOKIE,norvaro_cookie);
        Ex.putBoolean(Const.PREFENCES.INTERESTSTATUS,obj.isInterestStatus());
    }
}
