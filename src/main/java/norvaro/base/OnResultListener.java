/*
 * Callback delivering either a typed result or a failure throwable.
 */
package norvaro.base;

public interface OnResultListener<T> {

    void onSuccess(T t);

    void onFailed(Throwable throwable);

}
