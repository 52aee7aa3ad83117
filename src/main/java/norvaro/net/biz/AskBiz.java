package norvaro.net.biz;

import norvaro.bean.Comment;
import norvaro.bean.ask.Answer;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.bean.ask.uparticle.PostArticle;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 提问问题
 */
public interface AskBiz {
    /**
     * ********************************************************************************************
     * ****                              ask 模块                                                   ****
     * ****************************************************************************************
     */
    @GET("articleTags/queryArticleTags")
    Call<ArticleTags> queryArticleTags();

    /**
     * 新增专家提问相同问题
     */
    @POST("expertQuestionSame/insert")
    Call<String> insert(@Body JSONObject data);

    /***
     * 获取全局图片
     */
    @GET("articleTagsImage/queryImages/{tag}/{currentPager}")
    Call<ArticleTags> queryUserAllPic(@Path("tag") String tag,
                                      @Path("currentPager") int currentPager);

    /**
     * 根据提问id查询提问
     */
    @GET("expertQuestion/queryById/{questionId}/0/{currentPager}")
    Call<ArticleTags> expertQuestionList(@Path("questionId") int questionId,
                                         @Path("currentPager") int currentPager);

    /**
     * *********************************************************************************************
     * ****                             asker  模块                                               ****
     * **********************************************************************************************
     */

    /**
     * 问答选择类型列表
     */
    @GET("expertQuestion/queryQuestionCategoryExpert/{expertId}")
    Call<ArticleTags> queryQuestionCategoryExpert(@Path("expertId") int expertId);

    /**
     * 发布文章
     */
    @POST("article/insert")
    Call<NewArticle> insterArticle(@Body JSONObject data);

    /***
     * 上传文章
     */
    @POST("article/insert")
    Call<NewArticle> uploadArticle(@Body PostArticle data);

    /**
     * 回答
     */
    @POST("expertQuestion/answer")
    Call<Comment> answerQuestion(@Body JSONObject data);

    /**
     * 获取七牛上传图片的token
     */
    @GET("qiniu/getBatchUpToken/{tag}/{picLength}")
    Call<Answer> getQiniuPhotoToken(@Path("tag") String tag,@Path("picLength") int picLength);
}
