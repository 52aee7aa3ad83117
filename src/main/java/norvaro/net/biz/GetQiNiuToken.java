/*
 * Fetches Qiniu upload tokens from the backend, either a single token for a type and suffix or a
 * batch of tokens.
 */
package norvaro.net.biz;

import norvaro.bean.QiNiuToken;
import norvaro.bean.apply.MoreQiNiuToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 获取七牛token
 */
public interface GetQiNiuToken {
    @GET("qiniu/getUpToken/{type}/{suffix}")
    Call<QiNiuToken> getQiNiuToken(@Path("type") String type,@Path("suffix") String suffix);

    /**
     * Same route as AskBiz.getQiniuPhotoToken, but parsed as MoreQiNiuToken.
     */
    @GET("qiniu/getBatchUpToken/{type}/{batchNum}")
    Call<MoreQiNiuToken> getMoreQiNiuToken(@Path("type") String type,@Path("batchNum") int batchNum);
}
