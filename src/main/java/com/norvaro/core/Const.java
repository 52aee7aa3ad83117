package com.norvaro.core;

/**
 * 常量：服务器地址、请求参数名、本地存储键
 */
public class Const {

    /** 封面列表的第二种布局 */
    public static final int COVER_TWO = 2;
    /** 提问 / 回答 的用户标识 */
    public static final int user_ask = 1;
    public static final int user_answer = 2;
    /** 个人主页当前选中的标签页（1-4） */
    public static int user_choice_Tag = 1;

    /** 服务器地址 */
    public static class URL {
        public static final String Base_URL = "http://api.app.example/v401";
        public static final String Base_URL_IMG = "http://static.app.example";
        /** 分享的目标地址 */
        public static final String TARGET_URL_ = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norvaro";
        public static final String ACCOUNT = Base_URL + "/account";

        /** 七牛图片缩放参数，如 "100x" */
        public static String getSampleSizeUrl(String size) {
            return "?imageMogr2/thumbnail/" + size;
        }

        /** 登录 注册 验证 */
        public static final String VERIFY_LOGIN = Base_URL + "/user/loginVerify";
        public static final String VERIFY_LOGIN_THIRD = Base_URL + "/user/verifyLoginThird";
        public static final String VERIFY_QUERYBYID = Base_URL + "/user/queryById";
        public static final String VERIFY_MOBLECODE = Base_URL + "/user/verifyMobleCode";
        public static final String VERIFY_MOBLECODE1 = Base_URL + "/user/bindMobile";
        public static final String VERIFY_NICKNAME = Base_URL + "/user/verifyNickName";
        public static final String VERIFYIDENTITY = Base_URL + "/user/verifyIdentity";
        public static final String SEND_VERIFY_CODE = Base_URL + "/user/sendVerifyCode";
        public static final String SEND_FIND_PWD_PHONE = Base_URL + "/user/sendFindPwdPhone";
        public static final String SEND_FIND_PWD_EMAIL = Base_URL + "/user/sendFindPwdEmail";
        public static final String UPDATE_PWD = Base_URL + "/user/updatePwd";
        public static final String GETBINDVCODE = Base_URL + "/user/getBindVcode";
        public static final String CHANGEBINDMOBILE = Base_URL + "/user/changeBindMobile";
        public static final String GETBOOTBANNER = Base_URL + "/user/getBootBanner";
        public static final String NORVARO_QUERY_ARTICLE_REGISTER_PHONE = Base_URL + "/user/mobileRegister";
        public static final String NORVARO_QUERY_ARTICLE_REGISTER_EMAIL = Base_URL + "/article/registerEmail";

        /** 用户资料 */
        public static final String NORVARO_USER_QUERYUSERID = Base_URL + "/user/queryUserId";
        public static final String NORVARO_QUERY_USER_UPDATE_NICKNAME = Base_URL + "/user/updateNickName";
        public static final String NORVARO_QUERY_USER_UPDATE_HEADIMG = Base_URL + "/user/updateHeadImg";
        public static final String NORVARO_QUERY_USER_UPDATE_GENDER = Base_URL + "/user/updateGender";
        public static final String NORVARO_QUERY_USER_UPDATE_INTRO = Base_URL + "/user/updateIntro";
        public static final String NORVARO_QUERY_USER_UPDATE_PASSWD = Base_URL + "/user/updatePasswd";
        public static final String NORVARO_QUERY_USER_UPDATE_EMAIL = Base_URL + "/user/updateEmail";
        public static final String NORVARO_QUERY_USER_UPDATE_PHONE = Base_URL + "/user/updatePhone";
        public static final String USERFEATURE_INSERT = Base_URL + "/userFeature/insert";
        public static final String USERFEATURE_QUERYALL = Base_URL + "/userFeature/queryAll";
        public static final String USERFEATURE_DELETEBYUSERID = Base_URL + "/userFeature/deleteByUserId";

        /** 文章 评论 喜欢 */
        public static final String ARTICLE_QUERYALL = Base_URL + "/article/queryAll";
        public static final String NORVARO_QUERY_ARTICLE_COVERBYID = Base_URL + "/article/queryById";
        public static final String NORVARO_QUERY_ARTICLE_QUERYBYUSER = Base_URL + "/article/queryByUser";
        public static final String Norvaro_video_tags_articl = Base_URL + "/article/queryByTagId";
        public static final String Norvaro_article_queryByFeature = Base_URL + "/article/queryByFeature";
        public static final String QUERYRELATEDARTICLEBYID = Base_URL + "/article/queryRelatedArticleById";
        public static final String QUERYRELATEDITEMBYID = Base_URL + "/article/queryRelatedItemById";
        public static final String QUERYSIMILARCOVERBYID = Base_URL + "/article/querySimilarCoverById";
        public static final String ARTICLE_TAGS_IMG_QUERY = Base_URL + "/articleTagsImage/queryImages";
        public static final String NORVARO_QUERY_ARTICLE_LIKE = Base_URL + "/like/insert";
        public static final String NORVARO_QUERY_ARTICLE_LIKE_CANCEL = Base_URL + "/like/deleteLike";
        public static final String NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT = Base_URL + "/articleComment/insert";
        public static final String NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT_BY_ID = Base_URL + "/articleComment/queryByCoverId";
        public static final String ARTICLECOMMENT_QUERYCOMMENTREPLY = Base_URL + "/articleComment/queryCommentReply";
        public static final String ARTICLECOMMENT_DELETEBYID = Base_URL + "/articleComment/deleteById";
        public static final String NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE = Base_URL + "/home/queryUserLike";
        public static final String NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE_DAREN = Base_URL + "/home/queryUserLikeDaren";
        public static final String NORVARO_QUERY_HOME_DETAIL_ARTICL_EXPERTARTICLBYID = Base_URL + "/home/expertArticleById";
        public static final String NORVARO_QUERY_ACTOR_expertArticle_comment = Base_URL + "/expertArticle/comment";
        public static final String NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_EXPERTUSER = Base_URL + "/article/queryByUser";
        public static final String NORVARO_QUERY_USER_EXPERTARTICLE_QUERYUSER = Base_URL + "/expertArticle/queryUser";
        public static final String NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_LIST = Base_URL + "/expertArticle/banzList";
        public static final String NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_DETAIL_BYID = Base_URL + "/expertArticle/banzDetailById";
        public static final String NORVARO_BANZ_TEST_CONTRAST = Base_URL + "/banz/testContrast";
        public static final String NORVARO_QUERY_BIGV_COMMENT_BY_ID = Base_URL + "/bigv/commentById";
        public static final String NORVARO_QUERY_WELFARE = Base_URL + "/welfare/query";
        public static final String NORVARO_PLAY_VIDEO = Base_URL + "/video/play";

        /** 商品 */
        public static final String ITEM_QUERYBYTAGID = Base_URL + "/item/queryByTagId";
        public static final String ITEM_QUERYTOPITEMBYID = Base_URL + "/item/queryTopItemById";
        public static final String ITEM_QUERY_BY_FEATURE = Base_URL + "/item/queryByFeature";
        public static final String ITEM_QUERY_BY_USER = Base_URL + "/item/queryByUser";
        public static final String QUERYSIMILARITEMBYID = Base_URL + "/item/querySimilarItemById";
        public static final String NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT = Base_URL + "/itemComment/insert";
        public static final String NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT_QUERY_ = Base_URL + "/itemComment/queryByItemId";
        public static final String ITEMCOMMENT_QUERYCOMMENTREPLY = Base_URL + "/itemComment/queryCommentReply";

        /** 问答 专家 */
        public static final String NORVARO_BIGV_QUERY_ASK = Base_URL + "/expertQuestion/queryAll";
        public static final String NORVARO_BIGV_QUERY_ASK_DETAIL = Base_URL + "/expertQuestion/queryById";
        public static final String NORVARO_BIGV_QUERY_ASK_COMMENT = Base_URL + "/bigv/queryAskComment";
        public static final String NORVARO_BIGV_QUERY_SAME = Base_URL + "/expertQuestionSame/insert";
        public static final String NORVARO_EXPERTQUESTION_QUERYASKBYUSER = Base_URL + "/expertQuestion/queryAskByUser";
        public static final String NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_ANSWERED = Base_URL + "/expertQuestion/queryAnswered";
        public static final String NORVARO_QUERY_HOME_expert_ANSWERED = Base_URL + "/expertQuestion/queryAnswered";
        public static final String NORVARO_QUERY_HOME_expert_no_ANSWERED = Base_URL + "/home/expertNoAnswered";
        public static final String NORVARO_QUERY_HOME_NORMAL_ANSWERED = Base_URL + "/home/normalAnswered";
        public static final String NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO = Base_URL + "/home/normalAnsweredNo";
        public static final String NORVARO_QUERY_HOME_answer_EXPERTQUESTION = Base_URL + "/expertQuestion/answer";
        public static final String NORVARO_QUERY_HOME_DETAIL_QUERY_EXPERTQUESTION = Base_URL + "/home/queryExpertQuestion";
        public static final String NORVARO_ANSWER_COMMENT_DETAIL_ITEMCOMMENT = Base_URL + "/answer/comment";
        public static final String SPECIAL_TOPIC_INFO = Base_URL + "/specialTopic/info";
        public static final String EXPERTUSER_APPLY = Base_URL + "/expertUser/apply";
        public static final String EXPERTUSER_QUERYAPPLY = Base_URL + "/expertUser/queryApply";
        public static final String EXPERTUSER_QUERYALL = Base_URL + "/expertUser/queryAll";
        public static final String NORVARO_ASK_expertUser_queryAll = Base_URL + "/expertUser/queryAll";
        public static final String NORVARO_ASK_expertUser_queryAll_queryCategoryId = Base_URL + "/expertUser/queryAllByCategoryId";
        public static final String QUERYCAREEXPERT = Base_URL + "/expertUser/queryCareExpert";

        /** 搜索 */
        public static final String S_ALL = Base_URL + "/s/all";
        public static final String S_ARTICLE = Base_URL + "/s/article";
        public static final String S_ITEM = Base_URL + "/s/item";
        public static final String S_QUESTION = Base_URL + "/s/question";
        public static final String S_GETHOTWORD = Base_URL + "/s/getHotWord";
        public static final String S_GET_HISTORY_WORD = Base_URL + "/s/getHistoryWord";
        public static final String S_CLEAN_HISTORY_WORD = Base_URL + "/s/clearHistoryWord";
        public static final String S_ROBOT = Base_URL + "/s/robot";
        public static final String S_OPERATE_ROBOT = Base_URL + "/s/operateRobot";

        /** 积分 兑换 提现 地址 试用 */
        public static final String USERPOINT_INSERT = Base_URL + "/userPoint/insert";
        public static final String USERPOINT_QUERYBYUSERID = Base_URL + "/userPoint/queryByUserId";
        public static final String USERLEVEL_GETBASERULE = Base_URL + "/userLevel/getBaseRule";
        public static final String EXPERTUSERPOINT_QUERYBYUSERID = Base_URL + "/expertUserPoint/queryByUserId";
        public static final String ITEMPOINT_QUERYALL = Base_URL + "/itemPoint/queryAll";
        public static final String ITEMPOINT_QUERYALLBYID = Base_URL + "/itemPoint/queryAllById";
        public static final String ITEMPOINT_QUERYBYID = Base_URL + "/itemPoint/queryById";
        public static final String TRADEORDERPOINT_INSERT = Base_URL + "/tradeOrderPoint/insert";
        public static final String TRADEORDERPOINT_QUERYBYID = Base_URL + "/tradeOrderPoint/queryById";
        public static final String TRADEORDERPOINT_QUERYBYUSERID = Base_URL + "/tradeOrderPoint/queryByUserId";
        public static final String TRADEORDERPOINT_QUERYLASTBYUSERID = Base_URL + "/tradeOrderPoint/queryLastByUserId";
        public static final String TRADEORDERCASH_INSERT = Base_URL + "/tradeOrderCash/insert";
        public static final String TRADEORDERCASH_QUERYBYUSERID = Base_URL + "/tradeOrderCash/queryByUserId";
        public static final String TRADEORDERCASH_CASHVERIFY = Base_URL + "/tradeOrderCash/cashVerify";
        public static final String TRADEORDERCASH_SENDCASHVERIFYCODE = Base_URL + "/tradeOrderCash/sendCashVerifyCode";
        public static final String NORVARO_DELIVERY_ADDRESS_INSERT = Base_URL + "/deliveryAddress/insert";
        public static final String NORVARO_DELIVERY_ADDRESS_UPDATE = Base_URL + "/deliveryAddress/update";
        public static final String NORVARO_DELIVERY_ADDRESS_DELETE = Base_URL + "/deliveryAddress/delete";
        public static final String NORVARO_QUERY_ACTIVITY_LIST = Base_URL + "/itemTry/queryItemTry";
        public static final String NORVARO_QUERY_ACTIVITY_LIST_BY_ID = Base_URL + "/activity/listById";
        public static final String NORVARO_QUERY_ACTOR_TYR_DETAIL = Base_URL + "/actor/tyrDetail";
        public static final String NORVARO_QUERY_ACTOR_TYR_APPLY = Base_URL + "/actor/tyrApply";
        public static final String NORVARO_QUERY_ACTOR_query_apply = Base_URL + "/actor/queryApply";
        public static final String NORVARO_ITEMTRY_QUERYBYUSERID = Base_URL + "/itemTry/queryByUserId";
        public static final String ITEMTRYAPPLY_QUERYBYUSERID = Base_URL + "/itemTryApply/queryByUserId";
        public static final String NORVARO_ITEMTRYCOMMENT_INSERT = Base_URL + "/itemTryComment/insert";
        public static final String GETADVERTISEMENTS = Base_URL + "/itemTry/getAdvertisements";

        /** 爆料 */
        public static final String USERNEWS_INSERT = Base_URL + "/userNews/insert";
        public static final String USERNEWS_QUERYALL = Base_URL + "/userNews/queryAll";
        public static final String USERNEWS_QUERYBYID = Base_URL + "/userNews/queryById";
        public static final String USERNEWS_QUERYBYUSERID = Base_URL + "/userNews/queryByUserId";
        public static final String USERNEWSCOMMENT_INSERT = Base_URL + "/userNewsComment/insert";
        public static final String USERNEWSCOMMENT_QUERYBYUSERNEWSID = Base_URL + "/userNewsComment/queryByUserNewsId";
        public static final String USERNEWSCOMMENT_QUERYCOMMENTREPLY = Base_URL + "/userNewsComment/queryCommentReply";

        /** 消息 */
        public static final String MSG_QUERYMSG = Base_URL + "/msg/queryMsg";
        public static final String MSG_QUERYUNREADMSG = Base_URL + "/msg/queryUnReadMsg";
        public static final String MSG_QUERYMSGCOUNT = Base_URL + "/msg/queryMsgCount";
        public static final String MSG_QUERYASKTIPS = Base_URL + "/msg/queryAskTips";
        public static final String MSG_UPDATEREADSTATUS = Base_URL + "/msg/updateReadStatus";
        public static final String MSG_UPDATEALLREADED = Base_URL + "/msg/updateAllReaded";
        public static final String MSG_UPDATEJPUSHID = Base_URL + "/msg/updateJpushId";

        /** 上传 版本 商城 */
        public static final String NORVARO_QUERY_ARTICLE_QINIU_TOKEN = Base_URL + "/qiniu/getUpToken";
        public static final String GET_BATCHUP_TOKEN = Base_URL + "/qiniu/getBatchUpToken";
        public static final String VERSION_GETVERSION = Base_URL + "/version/getVersion";
        public static final String NORVARO_QUERY_VERSION_GET = Base_URL + "/version/get";
        public static final String LANVOVO_GETSIGN = Base_URL + "/lanvovo/getSign";
        public static final String LANVOVO_GETBASEURL = Base_URL + "/lanvovo/getBaseUrl";
    }

    /** 请求参数名 */
    public static class POSTPRAMETER {
        public static final String NORVARO_ACCOUNT = "account";
        public static final String NORVARO_PASSWORD = "password";
        public static final String NORVARO_DEVICETYPE = "deviceType";
        public static final String NORVARO_PUSHTOKEN = "pushToken";
        public static final String MOBILEPHONE = "mobilePhone";
        public static final String VERIFYCODE = "verifyCode";
        public static final String NORVARO_BUSINESSID = "businessId";
        public static final String NORVARO_TYPE = "type";
        public static final String NORVARO_COVERID = "coverId";
        public static final String NORVARO_COMMENTCONTENT = "commentContent";
        public static final String NORVARO_ITEMID = "itemId";
        public static final String NORVARO_ITEMTRYID = "itemTryId";
        public static final String NORVARO_IMG_URLS = "imgUrls";
        public static final String NORVARO_PICLIST = "picList";
        public static final String NORVARO_QTITLE = "qTitle";
        public static final String NORVARO_QCONTENT = "qContent";
        public static final String NORVARO_AUSERID_ID = "aUserId";
        public static final String NORVARO_aContent = "aContent";
        public static final String NORVARO_ans_ID = "qId";
        public static final String NORVARO_USER_NICKNAME = "nickName";
        public static final String NORVARO_USER_HEADIMG = "headImg";
        public static final String NORVARO_USER_GENDER = "gender";
        public static final String NORVARO_USER_INTRO = "intro";
        public static final String NORVARO_USER_EMAIL = "email";
        public static final String NORVARO_USER_ORIGINALPASSWD = "originalPasswd";
        public static final String NORVARO_USER_NEWPASSWD = "newPasswd";
    }

    /** 本地存储键 */
    public static class PREFENCES {
        public static final String LOGINKEY = "loginKey";
        public static final String USERID = "userId";
        /** 会话 cookie（"loginKey=K;userId=U"），网络层按 "Cookie" 读取 */
        public static final String NORVARO_COOKIE = "Cookie";
        public static final String INTERESTSTATUS = "interestStatus";
        public static final String REGISTRATION_ID = "registrationId";
        public static final String LASTUSERID_1 = "lastUserId_1";
        public static final String USER_MOBILE = "userMobile";
        public static final String USER_EMAIL = "userEmail";
    }
}
