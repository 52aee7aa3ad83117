package norvaro.legacy;

import java.io.InputStream;
import java.util.HashMap;

public abstract class ExRequestCallback {
	
	/**
	 * Error codes passed to onError; 600 and 408 look like HTTP status values, while 1 and -1 are
	 * local codes.
	 */
	public static final int REQUEST_UNAVAILABLE = 600;//网络不可用
	public static final int REQUEST_ERROR = 1;//http 请求失败
	public static final int REQUEST_FAIL = -1;//网络请求 csv 发生的错误
	public static final int REQUEST_TIMEOUT = 408;//请求超时
	
	
	/**
	 * 下载成功后回调该方法
	 * 
	 * @param inputStream  流
	 * @param headers
	 * 
	 */
	public abstract void onSuccess(InputStream inputStream, HashMap<String, String> headers);

	/**
	 * 请求失败时回调该方法
	 * @param errorCode  错误码
	 * @param errorMsg  错误具体内容
	 */
	public abstract void onError(int errorCode, ExException errorMsg);
	
	
}
