package com.norvaro.mynet;

import java.util.HashMap;

public class GetNet {

    public HashMap<String, String> get_ACCESS_TOKEN(String Key)
    {
        HashMap<String, String> net = new HashMap<String, String>();
        net.put("appid","YOUR_APP_ID");
        net.put("secret", "YOUR_APP_SECRET");
        net.put( "code", Key);
        net.put("grant_type", "authorization_code");
        return net;
    }

}
