// Stand-in for the Youzan SDK (com.youzan.sdk) YouzanSDK: the shop service is not reachable here; sign-in reloads the page, sign-out drops the web cookies.
package com.youzan.sdk;

import android.content.Context;
import android.webkit.CookieManager;

import com.youzan.sdk.web.plugin.YouzanBrowser;

public class YouzanSDK {

    private YouzanSDK() {
    }

    public static void syncRegisterUser(YouzanBrowser browser, YouzanUser user) {
        browser.reload();
    }

    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
