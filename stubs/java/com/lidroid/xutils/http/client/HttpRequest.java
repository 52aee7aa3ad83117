// Stand-in for xUtils 2 (com.lidroid.xutils) HttpRequest: holds the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
