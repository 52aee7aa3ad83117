/*
 * Builds Qiniu thumbnail URLs and uploads files to Qiniu storage. Each upload first asks the app's
 * backend, through the GetQiNiuToken Retrofit service, for an upload token and storage key, and
 * then passes them to Qiniu's UploadManager. The optional OnResultListener only learns the outcome
 * of the token request, while the caller's UpCompletionHandler receives the result of each file
 * upload. The token request is queued asynchronously, so the uploads begin later from its
 * callback.
 */
package norvaro.util;

import android.support.annotation.Nullable;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import norvaro.base.OnResultListener;
import norvaro.bean.QiNiuToken;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.net.Bizs;
import norvaro.net.biz.GetQiNiuToken;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiniuUtils {
    /**
     * Type strings sent to the token service so it can choose where the upload is stored.
     */
    public static final String TYPE_usernews = "usernews";
    public static final String TYPE_articleImg = "articleImg";
    public static final String TYPE_quesImg = "quesImg";
    public static final String TYPE_folderImg = "folderImg";
    public static final String TYPE_userHeadImg = "userHeadImg";
    public static final String TYPE_bolggerApplyImg = "bolggerApplyImg";
    /**
     * Has the same value as TYPE_bolggerApplyImg, so both constants request the same kind of
     * token.
     */
    public static final String TYPE_applyblogImg = "bolggerApplyImg";
    public static final String TYPE_commentImg = "commentImg";


    public static String urlJoinSize(String url, int size) {
        // Appends a width-only thumbnail query, e.g. ("a.jpg", 200) gives
        // "a.jpg?imageMogr2/thumbnail/200x"; the URL is not checked for an existing query.
        return url + "?imageMogr2/thumbnail/" + size + "x";
    }


    //单次上传图片
    public static void uploadImage(String type, File file, final UpCompletionHandler handler) {
        // With no listener, only the handler learns anything, and only if a token is granted.
        uploadImage(type, file, null, handler);
    }

    public static void uploadImage(String type, final File file, @Nullable final OnResultListener<Integer> lis, final UpCompletionHandler handler) {
        // Takes the text after the last dot as the file extension, e.g. "photo.jpg" gives "jpg"; a
        // name with no dot yields the whole name, because lastIndexOf returns -1.
        String prefix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        Bizs.get(GetQiNiuToken.class).getQiNiuToken(type, prefix).enqueue(new Callback<QiNiuToken>() {
            @Override
            public void onResponse(Call<QiNiuToken> call, Response<QiNiuToken> response) {

                if (response.isSuccessful()) {
                    QiNiuToken token = response.body();
                    int resultCode = token.getResultCode();
                    // The listener gets the result code before any upload starts, whatever the
                    // code is, so onSuccess does not mean the file was stored.
                    if (lis != null) {
                        lis.onSuccess(resultCode);
                    }
                    // A file is uploaded only when the code is 1; for any other code the handler
                    // is never called.
                    if (resultCode == 1) {
                        String key = token.getFullPath();
                        String tokenStr = token.getUptoken();
                        UploadManager uploadManager = new UploadManager();
                        // The full path from the server becomes the storage key; null selects the
                        // default upload options.
                        uploadManager.put(file, key, tokenStr, handler, null);
                    }
                } else {
                    if (lis != null) {
                        lis.onFailed(new Exception("response failure"));
                    }
                }
            }

            @Override
            public void onFailure(Call<QiNiuToken> call, Throwable t) {
                if (lis != null) {
                    lis.onFailed(t);
                }
            }
        });
    }

    //多次上传图片
    public static void uploadMoreImage(final String type, final ArrayList<String> list, @Nullable final OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>> listener, final UpCompletionHandler handler) {

        final ArrayList<MoreQiNiuToken.UptokenList> uptokenLists = new ArrayList<>();

        // Asks for one token per path in a single request.
        Call<MoreQiNiuToken> call = Bizs.get(GetQiNiuToken.class).getMoreQiNiuToken(type, list.size());

        call.enqueue(new Callback<MoreQiNiuToken>() {
            @Override
            public void onResponse(Call<MoreQiNiuToken> call, Response<MoreQiNiuToken> response) {

                // An HTTP error response has no body and is reported to the listener as a
                // failure.
                if (response.body() != null && response.body().getResultCode() == 1) {

                    //now uptokenList start upLoad
                    uptokenLists.addAll(response.body().getUptokenList());
                    if (listener != null) {
                        // The listener receives the token list before the uploads are started.
                        listener.onSuccess(uptokenLists);
                    }

                    if (list.size() != 0) {

                        // The i-th token is paired with the i-th path, so the server must return
                        // its tokens in the request's order and no more tokens than there are
                        // paths.
                        for (int i = 0; i < uptokenLists.size(); i++) {

                            String key = uptokenLists.get(i).getFullPath();
                            String token = uptokenLists.get(i).getUptoken();
                            UploadManager uploadManager = new UploadManager();
                            // Each file gets its own UploadManager, and every upload reports to
                            // the same handler, which must tell files apart by key.
                            uploadManager.put(list.get(i), key, token, handler, null);
                        }
                    }
                } else {
                    // A body with a result code other than 1 is reported as a failure too, and no
                    // upload starts.
                    if (listener != null) {
                        listener.onFailed(new Exception("response failure"));
                    }
                }

            }

            @Override
            public void onFailure(Call<MoreQiNiuToken> call, Throwable t) {
                // Network or conversion errors on the token request go straight to the listener.
                if (listener != null) {
                    listener.onFailed(t);
                }
            }

        });

    }
}
