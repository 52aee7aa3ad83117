/*
 * Defines string keys that name event types for the app's listeners. EventBean extends this class,
 * so the keys can also be reached through EventBean. Some values simply repeat the constant's
 * name, and others are dotted paths. Every key is a compile-time constant, which Java copies into
 * the code that uses it, so changing a value needs that code recompiled.
 */
package norvaro.bean.event;

/**
 * 自定义listener（观察者模式）的事件类型
 */
public class EventConstant {
    /**
     * 提示底部tab栏有消息。
     */
    public static final String PROMPT_TAB_MSG = "PROMPT_TAB_MSG";
    /**
     * This key is the partner of PROMPT_TAB_MSG, and its value is its own name. Events are told
     * apart only by this string, so two keys with the same value could not be distinguished.
     */
    public static final String UN_PROMPT_TAB_MSG = "UN_PROMPT_TAB_MSG";
    public static final String UPDATE_HOME_MSG = "UPDATE_HOME_MSG";

    /**
     * 文章浏览量变化
     */
    public static final String ARTICLE_READ_COUNT_CHANGE = "ARTICLE_READ_COUNT_CHANGE";

    /**
     * 清除所有消息（评论）消息
     */
    public static final String DELETE_ALL_MSG = "DELETE_ALL_MSG";

    /**
     * 增加相应的收藏夹。
     */
    public static final String MY_FOLDERS_ADD = "MY_FOLDERS_ADD";
    /**
     * 收藏夹信息更新
     */
    public static final String MY_FOLDERS_CHANGE = "MY_FOLDERS_CHANGE";

    /**
     * 子收藏夹信息更新
     */
    public static final String MY_SUB_FOLDERS_CHANGE = "MY_SUB_FOLDERS_CHANGE";

    /**
     * The upload keys below all use their own names as values, so they stay distinct as long as
     * the names do.
     */
    public static final String HOME_UP_SUCCESS = "HOME_UP_SUCCESS";//上传成功
    public static final String HOME_UP_FAIL = "HOME_UP_FAIL";//上传失败
    public static final String HOME_UP_QINIU_FAIL = "HOME_UP_QINIU_FAIL";//上传七牛失败
    public static final String HOME_UP_ING = "HOME_UP_ING";//上传进度
    public static final String MY_ATTEN_USER_CHANGE = "MY_ATTEN_USER_CHANGE";//关注发生变化
    public static final String MYSELF_USER_CHANGE = "MYSELF_USER_CHANGE";//自己信息发生变化
    public static final String START_UPLOADINF = "START_UPLOADINF";//上传状态信息


    //评论资讯viewID为iever.view.article.CommitView,用户评论评论列表viewID为iever.view.article.list.article
    //关注和取消关注iever.view.article.headtitleview，评论资讯摇一摇的视频iever.view.MyVideoPlayer
    public static final String PLAY_VIDEO_LOCATION = "norvaro.view.MyVideoPlayer";//摇一摇播放视频所在的VIEW名称

    /**
     * Both follow keys share one dotted prefix and differ only in their last segment.
     */
    public static final String FOLLOW_USER = "norvaro.view.article.headtitleview.follow";
    public static final String FOLLOW_CANCLE_USER = "norvaro.view.article.headtitleview.canclefollow";

    //评论资讯
    //评论资讯成功viewID为iever.view.article.CommitView
    public static final String COMMENT_ARTICLE = "norvaro.view.article.CommitView";
    /**
     * This value is COMMENT_ARTICLE with ".article" added to the end.
     */
    public static final String COMMENT_ARTICLE_SUCCESS = "norvaro.view.article.CommitView.article";
    /**
     * This value is COMMENT_List_ARTICLE with ".ok" added to the end. The same suffix pattern is
     * used by COMMENT_LIST_USER_SUCCESS and COMMENT_ARTICLE_ITEM_OK.
     */
    public static final String COMMENT_LIST_SUCCESS = "norvaro.view.article.list.article.ok";
    //显示首页的“加”progressBar
    public static final String SHOW_PROGRESS = "norvaro.ui.tabAdd.SHOW_PROGRESS";
    //显示首页的“加”的新手导航引导
    public static final String SHOW_MAIN_ADD_GUIDE = "SHOW_MAIN_ADD_GUIDE";

    //评论我们的页面
    //点击评论我们里面列表的评论人
    public static final String COMMENT_LIST_USER = "norvaro.view.comment.commentItem";
    //评论成功以后
    public static final String COMMENT_LIST_USER_SUCCESS = "norvaro.view.comment.commentItem.ok";

    //评论资讯列表的评论
    public static final String COMMENT_List_ARTICLE = "norvaro.view.article.list.article";

    //文章详情某一条评论
    public static final String COMMENT_ARTICLE_ITEM = "norvaro.view.article.commentItem.list";
    //文章详情评论成功以后
    public static final String COMMENT_ARTICLE_ITEM_OK = "norvaro.view.article.commentItem.list.ok";

    //添加自己要爱秀秀达人的时候
    public static final String MY_CHANGE_TALENT_SUCCESS = "MY_CHANGE_TALENT_SUCCESS";
}
