/*
 * Runs a blocking HTTP GET on the calling thread and returns the reply text as UTF-8 bytes, adding
 * a Cookie header only for a non-empty loginKey.
 */
package norvaro.legacy;

import com.norvaro.core.Const;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步网络工具：在调用线程里发 GET 并返回响应字节
 */
public class Tools {

    /**
     * GET 请求；loginKey 不为空时连同本地的 userId 作为会话 cookie 发送
     */
    public static byte[] sendHttpGet(String url, Map<String, String> params, String loginKey) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Ex.getGenerateUrl(url, params)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (loginKey != null && loginKey.length() > 0) {
                conn.setRequestProperty("Cookie", "loginKey=" + loginKey + ";userId=" + Ex.getInt(Const.PREFENCES.USERID));
            }
            return Ex.getInStream2Str(conn.getInputStream()).getBytes("UTF-8");
        } finally {
            // Runs on success and on any IOException, so the connection is released either way.
            conn.disconnect();
        }
    }
}
