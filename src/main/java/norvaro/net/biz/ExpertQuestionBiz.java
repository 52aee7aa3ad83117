package norvaro.net.biz;

import norvaro.net.resultBean.HomeQuestionListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * <pre>
 * 问答相关
 * </pre>
 */
public interface ExpertQuestionBiz {
    /** 
     * 问答--问题列表
     * @param qCategoryId 全部传0，否则传具体种类
     * @param qStatus 未回复传0，已回复传1，关注回复传2
     * @param currPage 起始为1
     * @param lastTimeLong 初始传 0
     */
    @GET("expertQuestion/queryAll/{qCategoryId}/{qStatus}/{currPage}/{lastTimeLong}")
    Call<HomeQuestionListBean> queryAll(@Path("qCategoryId") int qCategoryId,
        @Path("qStatus") int qStatus, @Path("currPage") int currPage,
        @Path("lastTimeLong") long lastTimeLong);

    /**
     * 自己提问的问题
     */
    @GET("expertQuestion/queryAskByUser/{userId}/{currPage}")
    Call<HomeQuestionListBean> queryAskByUser(@Path("userId") int userId,
        @Path("currPage") int currPage);

    /**
     * 已回复问题列表
     */
    @GET("expertQuestion/queryAnswered/{answerUserId}/{currPage}")
    Call<HomeQuestionListBean> queryAnswered(@Path("answerUserId") int mUserId,
        @Path("currPage") int currPage);
}
