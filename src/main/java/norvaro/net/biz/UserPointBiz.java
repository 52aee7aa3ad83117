package norvaro.net.biz;

import norvaro.net.resultBean.PointMapBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 积分习惯存储上传 */
public interface UserPointBiz {
     /**
      * 上传积分
      */
     @POST("userPoint/insert")
     Call<PointMapBean> insert(@Body JSONObject jsEntity);
}
