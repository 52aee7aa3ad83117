package com.norvaro.mynet;

import java.util.HashMap;

/**
 * 微信授权各步请求的参数
 */
public class UserNet extends GetNet {

    public HashMap<String, String> refresh_ACCESS_TOKEN(String refreshToken)
    {
        HashMap<String, String> net = new HashMap<String, String>();
        net.put("appid", "YOUR_APP_ID");
        net.put("grant_type", "refresh_token");
        net.put("refresh_token", refreshToken);
        return net;
    }

    public HashMap<String, String> CHECK_ACCESS_TOKEN(String accessToken, String openid)
    {
        HashMap<String, String> net = new HashMap<String, String>();
        net.put("access_token", accessToken);
        net.put("openid", openid);
        return net;
    }

}
