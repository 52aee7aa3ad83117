package norvaro.legacy;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public interface ExNetIble {

	/**
	 * Keys expected in the map returned by onStartNetParam: cache key, request object and cookie
	 * string.
	 */
	static final String NET_PARAM_CACHE_KEY = "param_cache_key";
	static final String NET_PARAM_OBJECT = "param_object";
	static final String NET_PARAM_COOKIE_STR = "param_cookie_str";//cookie
	
	/**
	 * 网络请求开始前的某些操作
	 * @param requestCode
	 * @return
	 */
	public Map<String, String> onStart(int requestCode);
	
	/**
	 * 网络请求开始的某些参数，如缓存key,cookie
	 * @param requestCode
	 * @return
	 */
	public Map<String, Object> onStartNetParam(int requestCode);
	
	/**
	 * 网络请求成功回调：json模式
	 * @param requestCode  请求码
	 * @param result  返回的字符串
	 * @param isCacheData  是否是缓存数据
	 */
	public void onSuccess(int requestCode, String result, boolean isCacheData);

	
	/**
	 * 网络请求成功回调：带输入流模式
	 * @param requestCode  请求码
	 * @param inputStream  输入流
	 * @param headers  头部信息
	 * @param isCacheData  是否是缓存数据
	 */
	public void onSuccess(int requestCode, InputStream inputStream, HashMap<String, String> headers, boolean isCacheData);

	
	/**
	 * 网络请求失败回调：包括各种错误
	 * @param requestCode
	 * @param errorCode
	 * @param errorMsg
	 */
	public void onError(int requestCode, int errorCode, String errorMsg);


	
}
