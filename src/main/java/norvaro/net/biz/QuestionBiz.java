package norvaro.net.biz;

import norvaro.bean.resultBean.HomeQuestionListBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Question queries. Paging here uses currPage, and queryAll also takes a lastTimeLong cursor. Per
 * the notes below, that cursor is 0 on refresh and the last time received when loading more.
 */
public interface QuestionBiz {
    /**
     * 查询当前用户提问（自己，他人 -公开提问铭感信息 未认领的或者回答的）
     * questionCategoryId  提问类型id  0全部
     * questionStatus  状态       -1  全部   0未回答  1已回答
     *
     * @param qCategoryId  分类id
     * @param qStatus      提问状态
     * @param page         页数
     * @param lastTimeLong 最后一次获取问答的最后一个时间，刷新为0，上拉为上一次获取的最后一个时间
     * @return 问答和信息
     */

    @GET("expertQuestion/queryAll/{qCategoryId}/{qStatus}/{currPage}/{lastTimeLong}")
    Call<HomeQuestionListBean> queryAll(@Path("qCategoryId") int qCategoryId, @Path("qStatus") int qStatus
            , @Path("currPage") int page, @Path("lastTimeLong") long lastTimeLong);

    /**
     * 查询用户回答过的提问
     */
    @GET("expertQuestion/queryAnswered/{answerUserId}/{currPage}")
    Call<HomeQuestionListBean> queryAnswered(@Path("answerUserId") int answerUserId, @Path("currPage") int currPage);

    /**
     * Lists the questions one user has asked, paged by currPage, with the same reply type as
     * queryAnswered.
     */
    @GET("expertQuestion/queryAskByUser/{userId}/{currPage}")
    Call<HomeQuestionListBean> queryAskByUser(@Path("userId") int userId, @Path("currPage") int currPage);


    /**
     * Same endpoint and signature as AskBiz.insert. Either interface can post this request.
     */
    @POST("expertQuestionSame/insert")
    Call<String> insert(@Body JSONObject data);
}
