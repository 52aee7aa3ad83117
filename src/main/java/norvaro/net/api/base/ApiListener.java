/*
 * Receives a request's outcome: typed result, failure message, or integer error code.
 */
package norvaro.net.api.base;

public interface ApiListener<T> {

    void onSuccess(T result);

    void onFail(String failMes);

    void onError(int errorCode);


}
