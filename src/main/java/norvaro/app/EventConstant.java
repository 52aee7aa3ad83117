/*
 * Holds the string names of app-wide notifications: folder and followed-user changes, upload
 * progress and results, message deletion and a guide overlay.
 */
package norvaro.app;

/**
 * The values are plain strings, so a match depends on equal text; every value equals its field
 * name except SHOW_PROGRESS, which carries a package-style prefix.
 */
public class EventConstant {

    /** 去主页时我的关注用户修改 */
    public static final String MY_ATTEN_USER_CHANGE = "MY_ATTEN_USER_CHANGE";
    /** 去我的时修改用户 */
    public static final String MYSELF_USER_CHANGE = "MYSELF_USER_CHANGE";
    /** 修改我的收藏到夹子 */
    public static final String MY_FOLDERS_CHANGE = "MY_FOLDERS_CHANGE";
    /** 修改我的夹子 */
    public static final String MY_SUB_FOLDERS_CHANGE = "MY_SUB_FOLDERS_CHANGE";
    /** 我的夹子添加一个 */
    public static final String MY_FOLDERS_ADD = "MY_FOLDERS_ADD";
    /** 达人计划列表刷新 */
    public static final String MY_CHANGE_TALENT_SUCCESS ="MY_CHANGE_TALENT_SUCCESS";
    /** 显示上传发布progress Dialog */
    public static final String SHOW_PROGRESS = "norvaro.ui.tabAdd.SHOW_PROGRESS";
    /** 上传发布保存成功，同时自己跳主页 */
    public static final String START_UPLOADINF = "START_UPLOADINF";

    /** 删除所有消息 */
    public static final String DELETE_ALL_MSG = "DELETE_ALL_MSG";
    /** 首页发布进度到了 100*/
    public static final String HOME_UP_SUCCESS = "HOME_UP_SUCCESS";
    /** 首页发布进度 */
    public static final String HOME_UP_ING = "HOME_UP_ING";
    /** 首页发布图片保存七牛失败 */
    public static final String HOME_UP_QINIU_FAIL = "HOME_UP_QINIU_FAIL";
    /** 首页发布失败 */
    public static final String HOME_UP_FAIL = "HOME_UP_FAIL";
    /** 首页显示关注列表添加提示的gif浮层 */
    public static final String SHOW_MAIN_ADD_GUIDE = "SHOW_MAIN_ADD_GUIDE";
}
