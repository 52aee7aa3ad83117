package norvaro.net.biz;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 点赞相关
 */
public interface LikeBiz {
    /**
     * 点赞
     */
    @POST("like/insert")
    Call<String> insert(@Body JSONObject jsEntity);

    /** 取消点赞 */
    @POST("like/deleteLike")
    Call<String> deleteLike(@Body JSONObject jsEntity);
}
