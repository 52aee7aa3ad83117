// Stand-in for the Weibo SDK (com.sina.weibo.sdk) WeiboException: a failed Weibo sign-in.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
