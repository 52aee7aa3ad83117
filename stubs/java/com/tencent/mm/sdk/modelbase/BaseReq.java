// Stand-in for the WeChat SDK (com.tencent.mm.sdk) BaseReq: a request to the WeChat client.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
