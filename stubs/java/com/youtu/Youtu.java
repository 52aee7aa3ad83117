// Stand-in for the Tencent Youtu face API client (com.youtu.Youtu): its cloud service is not reachable here, so each call fails.
package com.youtu;

import org.json.JSONObject;

import java.io.IOException;

public class Youtu {

    public Youtu(String appId, String secretId, String secretKey) {
    }

    public JSONObject DetectFace(String imagePath) throws IOException {
        throw new IOException("Youtu service not reachable");
    }

    public JSONObject FaceShape(String imagePath) throws IOException {
        throw new IOException("Youtu service not reachable");
    }
}
