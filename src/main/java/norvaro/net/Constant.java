/*
 * Holds the API and static-file base addresses and the result code values for success (1) and
 * failure (0).
 */
package norvaro.net;

/**
 * API_URL ends in a slash because Retrofit base URLs need one for relative endpoint paths.
 */
public class Constant {

    /** 前缀 */
    public static final String BASE_URL = "http://api.app.example/v400";

	/** 请求地址 */
	public static final String API_URL = BASE_URL + "/";
	
	/** 图片的前缀 */
	public static final String Base_URL_IMG = "http://static.app.example";

    /** 成功 */
    public static final int RESULT_CODE_SUCCESS = 1;
    /** 失败 */
    public static final int RESULT_CODE_FAILURE = 0;

}
