/*
 * Reduces a Retrofit String callback to the integer resultCode read from the JSON body. A
 * non-successful HTTP status, a transport failure, a body that is not JSON or a body without
 * resultCode all give 0, so subclasses cannot tell these cases apart.
 */
package norvaro.net.callback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCodeCallback implements Callback<String> {

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        int resultCode = 0;
        if (response.isSuccessful()) {
            String bodyString=response.body();
            try {
                JSONObject object = new JSONObject(bodyString);
                resultCode = object.optInt("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onResponse(resultCode);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        onResponse(0);
    }

    /**
     * @param resultCode 服务器返回的 resultCode，1 为正常，请求失败时为 0
     */
    public abstract void onResponse(int resultCode);
}
