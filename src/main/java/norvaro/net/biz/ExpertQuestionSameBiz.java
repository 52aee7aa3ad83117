package norvaro.net.biz;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 回复达人 */
public interface ExpertQuestionSameBiz {
    /** 
     * 回复达人
     */
    @POST("expertQuestionSame/insert")
    Call<String> insert(@Body JSONObject jsEntity);
}
