/*
 * Declares photo upload operations: getting upload tokens for a number of files, and uploading
 * files from arrays of keys, tokens and paths.
 */
package norvaro.net.api;

import norvaro.bean.ask.Answer;
import norvaro.net.api.base.ApiListener;

import retrofit2.Call;

public interface QiniuApi {

    Call getQiniuPhotoToken(String header, int filesCount, ApiListener<Answer> listener);

    /**
     * Returns void, so it gives no Call to cancel.
     */
    void qinUpdatePhotoes(String[] keys, String[] tokens, String[] paths, ApiListener listener);

}
