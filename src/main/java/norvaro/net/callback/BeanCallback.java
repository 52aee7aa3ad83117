/*
 * Turns a Retrofit String callback into one that receives the body's resultCode and, only when
 * that code is 1, the body parsed by Gson into the constructor's class. HTTP errors, an absent
 * body and transport failures all report code 0 with null.
 */
package norvaro.net.callback;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BeanCallback<B> implements Callback<String> {
    /**
     * Raw Gson target class, hence the unchecked cast to B.
     */
    Class cls;
    public BeanCallback(Class<B> cls) {
        this.cls=cls;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful() || response.body() == null) {
            onResponse(0, null);
            return;
        }
        String bodyString=response.body().toString();
        B b=null;
        int resultCode=0;
        try {
            JSONObject object=new JSONObject(bodyString);
            // A missing or non-numeric resultCode, or a body that is not JSON, leaves 0; a body of
            // {"resultCode":2} yields onResponse(2, null).
            resultCode=object.optInt("resultCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultCode==1){
            b=(B) new Gson().fromJson(bodyString,cls);
        }
        onResponse(resultCode,b);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        onResponse(0,null);
    }


    /**
     * @param resultCode 服务器返回的 resultCode，1 为正常，请求失败时为 0
     * @param b resultCode 为 1 时解析出的数据，否则为 null
     */
    public abstract void onResponse(int resultCode,B b);
}
