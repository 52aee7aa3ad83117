// Stand-in for the Youzan SDK (com.youzan.sdk) UserInfoEvent: the shop page asks who the user is.
package com.youzan.sdk.web.event;

import com.youzan.sdk.web.bridge.IBridgeEnv;

public abstract class UserInfoEvent {

    public abstract void call(IBridgeEnv env);
}
