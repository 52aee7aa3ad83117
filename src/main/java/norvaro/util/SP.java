/*
 * Typed accessors over SPUtils for the IM user signature, the IM identity and the article list
 * span, each stored under its key constant.
 */
package norvaro.util;

import android.content.Context;

import com.support.util.SPUtils;

public class SP extends SPUtils {
    public static final String KEY_IM_userSig = "KEY_IM_userSig";
    public static final String KEY_IM_identify = "KEY_IM_identify";
    /**
     * The stored key string is "KEY_ARTICLE_LIST_SPAN".
     */
    public static final String KEY_ARTICLE_LIST_MODE = "KEY_ARTICLE_LIST_SPAN";


    public static void putIMUserSig(Context c, String str) {
        put(c, KEY_IM_userSig, str);
    }

    public static String getIMUserSig(Context c) {
        // Returns an empty string when no signature is stored.
        return get(c, KEY_IM_userSig, "").toString();
    }


    public static void putIMIdentify(Context c, String str) {
        put(c, KEY_IM_identify, str);
    }

    public static String getIMIdentify(Context c) {
        return get(c, KEY_IM_identify, "").toString();
    }

    public static void putArticleListSpan(Context c, int span){
        put(c,KEY_ARTICLE_LIST_MODE,span);
    }

    public static int getArticleListSpan(Context c){
        // The value is cast to Integer, so it must be stored as an int by putArticleListSpan; the
        // default is 2.
        return (Integer)get(c,KEY_ARTICLE_LIST_MODE,2);
    }

}
