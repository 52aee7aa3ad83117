/*
 * Chooses the server base address: BASE_URL is API[1] when EnvirConfig.isDebug is true, otherwise
 * API[0].
 */
package norvaro.net.api.base;

import norvaro.app.EnvirConfig;

public interface Api {
    public static final String[] API = new String[]{"http://api.app.example/v401",
            "http://203.0.113.10:8080/app-api"}

            ;

    public static final String BASE_URL = EnvirConfig.isDebug ? API[1] : API[0];
}
