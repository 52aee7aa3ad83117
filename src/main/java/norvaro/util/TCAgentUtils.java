/*
 * Forwards analytics calls to Umeng's MobclickAgent and TalkingData's TCAgent. Lifecycle helpers
 * report page or session start and end to each SDK, and each pair must be called together from the
 * same screen. The named event helpers all go through onBaseEvent, which sends a TalkingData event
 * with a fixed event id plus the caller's label and parameters. Umeng events go out only through
 * onUmengBaseEvent.
 */
package norvaro.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TCAgentUtils {
    /**
     * Must be paired with onUmengPause from the same screen's pause so that Umeng can measure
     * session time.
     */
    public static void onUmengResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onUmengPageStart(String pageName) {
    }

    public static void onUmengPageEnd(String pageName) {
    }

    public static void onUmengPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onTCResume(Context context, String pageName) {
        // pageName must match the one later passed to onTCPause, so that TalkingData can pair the
        // page start with its end.
        TCAgent.onPageStart(context, pageName);
    }

    public static void onTCPause(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    /**
     * The raw HashMap is passed on unchanged and may be null when the event has no extra
     * parameters.
     */
    private static void onBaseEvent(Context context, String event_id, String Label, @Nullable HashMap hashMap) {

        TCAgent.onEvent(context, event_id, Label, hashMap);
    }

    public static void onUmengBaseEvent(Context context, String event_id, @Nullable HashMap hashMap) {

        // Umeng events carry no label, only the id and the optional parameter map.
        MobclickAgent.onEvent(context, event_id, hashMap);
    }

    public static void onDefauleTDEvent(Context context, String event_id, HashMap hashMap) {
        // Sends the caller's event id with an empty label.
        TCAgent.onEvent(context, event_id, "", hashMap);
    }

    /**
     * This helper and the ones below differ only in the fixed event id; the label tells actions
     * apart within it, e.g. onLoginEvent(ctx, "x", null) sends event "登录" with label "x".
     */
    public static void onMainEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "首页底部按钮", Label, hashMap);
    }

    public static void onLoginEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "登录", Label, hashMap);
    }

    public static void onRegisterEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "注册", Label, hashMap);
    }

    public static void onHomeBannerEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "首页集Banner", Label, hashMap);
    }

    public static void onHomeAdEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "首页推荐专题", Label, hashMap);
    }

    public static void onHomeListEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "首页推荐列表", Label, hashMap);
    }

    public static void onHomeAttentionHeaderEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "首页关注header", Label, hashMap);
    }

    public static void onHomeAttentionEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "首页关注列表", Label, hashMap);
    }

    public static void onQAEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "答疑", Label, hashMap);
    }

    public static void onFindEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "发现", Label, hashMap);
    }

    public static void onMyEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "我的", Label, hashMap);
    }

    public static void onAddEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "发布", Label, hashMap);
    }

    public static void onShareEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "分享文章", Label, hashMap);
    }

    public static void onSettingEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "设置", Label, hashMap);
    }

    public static void onFindFriendEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "发现好友", Label, hashMap);
    }

    public static void onSearchEvent(Context context, String Label, HashMap hashMap) {
        onBaseEvent(context, "搜索", Label, hashMap);
    }

}
