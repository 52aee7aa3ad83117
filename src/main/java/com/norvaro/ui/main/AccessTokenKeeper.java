/*
 * Stores the uid, token string and expiry time of a Weibo OAuth token in a private preferences
 * file. A null context or token writes nothing, and commit writes to disk synchronously before
 * returning.
 */
package com.norvaro.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存新浪微博授权得到的 token
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "norvaro_weibo_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        editor.commit();
    }
}
