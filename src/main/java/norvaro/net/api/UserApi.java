/*
 * Declares user operations: profile and apply status, config, likes, and paged messages with
 * read-status updates and deletion. Each returns a raw Call and reports through an ApiListener.
 */
package norvaro.net.api;

import norvaro.bean.BaseCodeEntity;
import norvaro.bean.HomeMessage;
import norvaro.bean.MessageEntity;
import norvaro.bean.User;
import norvaro.bean.apply.blog.BlogIntro;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.net.api.base.ApiListener;

import retrofit2.Call;

public interface UserApi {
    
    Call queryUserInfo(ApiListener<User> listener);

    Call queryApply(ApiListener<CheckBlogInfo> listener);

    Call getConfig(ApiListener<BlogIntro> listener);

    /**
     * Takes userId then articleId, while deleteInsterLike takes articleId then userId. Both use a
     * raw ApiListener.
     */
    Call insterLike(int userId, int articleId, ApiListener listener);

    Call getMessage(int page, int pageNum, ApiListener<MessageEntity> listener);

    Call getHomeMessage(ApiListener<HomeMessage> listener);

    Call updateReadStatus(int msgId, int userId, ApiListener<BaseCodeEntity> listener);

    Call updateAllRead(int userId,ApiListener<BaseCodeEntity> listener);

    Call deleteInsterLike(int articleId, int userId, ApiListener listener);

    Call deleteMsgById(int messageId, int userId, ApiListener<BaseCodeEntity> listener);




}
