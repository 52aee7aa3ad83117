/*
 * Process-wide holder for the current user, point rules, image and database utilities, and a list
 * of open activities. onCreate stores the instance and initialises the image loader, so context(),
 * getInstance() and the lazy getters that pass the instance work only after the application is
 * created. isLogin reads the stored login key through Ex and does not look at mUser. The activity
 * list knows only activities passed to addActivity, and every finish goes through finishActivity,
 * which removes the activity before finishing it.
 */
package norvaro.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.norvaro.BuildConfig;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.core.Const;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.legacy.Ex;

/**
 * Application: holds the logged-in user and shared state; the session itself (login key, user id,
 * cookie) lives in the preferences that Ex reads and writes.
 */
public class App extends Application {

    /**
     * Set in onCreate; null before that runs.
     */
    private static App instance;
    /**
     * Held in memory only; nothing in this class persists it.
     */
    private static User mUser;
    private static PointRuleResponse pointRuleResponse;
    /**
     * Shared instance, created on the first call to getBitmapUtils().
     */
    private static BitmapUtils bitmapUtils;
    private DbUtils dbUtils;

    /** 拍照输出的图片地址 */
    public static Uri imageUri;
    /** 首页热门标签 */
    public static List<Article.Tag> hotTagList;
    /** 未读消息数 */
    public static int msgCount;
    /** 首页文章布局 */
    public static int articleLayout;

    private final List<Activity> activityStack = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getInstance() {
        return instance;
    }

    public static Context context() {
        return instance;
    }

    public static User getmUser() {
        return mUser;
    }

    public static void setmUser(User user) {
        mUser = user;
    }

    /** 本地保存了登录 key 即为已登录 */
    public static boolean isLogin() {
        // TextUtils.isEmpty treats both null and "" as no key, so either one counts as logged out.
        return !TextUtils.isEmpty(Ex.getString(Const.PREFENCES.LOGINKEY));
    }

    public static BitmapUtils getBitmapUtils() {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(instance);
        }
        return bitmapUtils;
    }

    /** 带默认图（加载中和加载失败）的 BitmapUtils */
    public static BitmapUtils getBitmapUtils(int defaultImg) {
        // Builds a new instance on every call and leaves the shared one untouched.
        BitmapUtils utils = new BitmapUtils(instance);
        utils.configDefaultLoadingImage(defaultImg);
        utils.configDefaultLoadFailedImage(defaultImg);
        return utils;
    }

    public static PointRuleResponse getPointRuleResponse() {
        return pointRuleResponse;
    }

    public static void setPointRuleResponse(PointRuleResponse response) {
        pointRuleResponse = response;
    }

    /** 客服电话（积分规则里的 serviceTel） */
    public static String getServicePhone() {
        // Returns "" until setPointRuleResponse has been given a non-null response.
        return pointRuleResponse == null ? "" : pointRuleResponse.getServiceTel();
    }

    public DbUtils getmDbUtils() {
        if (dbUtils == null) {
            // Created on first use and reused afterwards.
            dbUtils = DbUtils.create(this);
        }
        return dbUtils;
    }

    public String getLoginkey() {
        return Ex.getString(Const.PREFENCES.LOGINKEY);
    }

    public String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // The activity leaves the list first, and finish is skipped for one that is already
        // finishing.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from activityStack; matching is by exact
        // class, so subclasses are not finished.
        for (Activity activity : new LinkedList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** 退出应用：结束所有界面 */
    public void appExit(Context context) {
        // Same copy-then-finish pattern, applied to every registered activity.
        for (Activity activity : new LinkedList<>(activityStack)) {
            finishActivity(activity);
        }
    }
}
