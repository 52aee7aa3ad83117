// Stand-in for the WeChat SDK (com.tencent.mm.sdk) ConstantsAPI: request/response type codes.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
}
