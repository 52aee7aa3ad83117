// Stand-in for the Youzan SDK (com.youzan.sdk) IBridgeEnv: the page context a bridge event comes from.
package com.youzan.sdk.web.bridge;

public interface IBridgeEnv {
}
