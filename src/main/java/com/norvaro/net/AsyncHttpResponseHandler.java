package com.norvaro.net;

import org.apache.http.Header;

/**
 * Receives the result of an AsyncHttpClient request on the main thread.
 */
public abstract class AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
