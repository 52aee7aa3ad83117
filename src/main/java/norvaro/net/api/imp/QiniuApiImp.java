/*
 * Uploads a batch of photos to Qiniu storage one after another, and fetches upload tokens from the
 * server. qinUpdatePhotoes keeps the parallel source, destination and token arrays in fields and
 * starts the first upload; each successful completion advances count and starts the next. The
 * constructor registers the instance with EventBus so that onEvent can set the shared cancel flag,
 * which every upload's cancellation signal reads.
 */
package norvaro.net.api.imp;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import norvaro.bean.BusEvent;
import norvaro.bean.ask.Answer;
import norvaro.net.api.QiniuApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.base.BaseApi;
import norvaro.net.biz.AskBiz;
import norvaro.util.LogUtils;
import norvaro.util.TDevice;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiniuApiImp extends BaseApi implements QiniuApi {
    private static final String TAG = QiniuApi.class.getSimpleName();
    /**
     * Read by each upload's cancellation signal; only qinUpdatePhotoes clears it, so a cancel
     * lasts until the next batch starts.
     */
    private boolean isCancle = false;
    /**
     * Parallel arrays indexed by count: entry i of each describes one photo, so destina and token
     * need at least source.length entries.
     */
    private String[] source;
    private String[] destina;
    private String[] token;
    private int count = 0;

    public QiniuApiImp() {
        EventBus.getDefault().register(this);
    }

    @Override
    public Call getQiniuPhotoToken(String type, int num, final ApiListener<Answer> listener) {
        Call<Answer> call = null;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            call = getServer(AskBiz.class).getQiniuPhotoToken(type, num);
            call.enqueue(new Callback<Answer>() {
                @Override
                public void onResponse(Call<Answer> call, Response<Answer> response) {
                    if (response.isSuccessful()) {
                        Answer answer = response.body();
                        if (answer.getResultCode() == 1) {
                            listener.onSuccess(answer);
                        } else {
                            listener.onFail("请求失败");
                        }

                    } else
                        listener.onFail("请求失败");

                }

                @Override
                public void onFailure(Call<Answer> call, Throwable t) {
                    listener.onFail("请求失败");
                }
            });
        }
        return call;
    }

    @Override
    public void qinUpdatePhotoes(String[] source, String[] destina, String[] token, final ApiListener listener) {
        this.isCancle = false;
        this.source = source;
        this.destina = destina;
        this.token = token;
        this.count = 0;
        if (!TDevice.hasInternet()) {
            listener.onError(NO_NETWORK);
        } else {
            UploadOptions uo = new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancle;
                }
            });
            updateSinglePhoto(source[count],
                    destina[count],
                    token[count], uo, listener);

        }
    }

    /**
     * 上传一张图片，递归上传
     *
     * @param source
     * @param destina
     * @param token
     * @param uo
     * @param listener
     */
    private void updateSinglePhoto(String source, String destina, final String token, final UploadOptions uo, final ApiListener listener) {
        // For three photos: upload 0 succeeds, count becomes 1 and photo 1 starts; count 2 starts
        // photo 2; count 3 equals the length, so onSuccess gets the last response and the fields
        // are cleared. A failed upload calls onFail and ends the chain without clearing them.
        String filePath = source;
        String key = destina;
        String uptoken = token;
        LogUtils.i(TAG, "source:" + source + " destina:" + destina + " cancle:" + isCancle);
        UploadManager up = new UploadManager();
        up.put(filePath, key, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        count++;
                        LogUtils.i(TAG, "count:" + count);
                        // New options are built for each step, but they still read the same
                        // isCancle field, so a cancel reaches later uploads too.
                        if (count < QiniuApiImp.this.source.length)
                            updateSinglePhoto(QiniuApiImp.this.source[count],
                                    QiniuApiImp.this.destina[count],
                                    QiniuApiImp.this.token[count],
                                    new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            return isCancle;
                                        }
                                    }), listener);
                        if (count == QiniuApiImp.this.source.length) {
                            LogUtils.i(TAG, "上传成功");
                            listener.onSuccess(response);
                            QiniuApiImp.this.source = null;
                            QiniuApiImp.this.destina = null;
                            QiniuApiImp.this.token = null;
                            QiniuApiImp.this.count = 0;
                        }
                    } else {
                        listener.onFail("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("上传失败");
                }
            }
        }, uo);
    }

    public void onEvent(BusEvent event) {
        LogUtils.i(TAG, "qin event");
        if (event == null)
            return;
        // Only the event whose id is this presenter's class name cancels the batch; other events
        // are ignored.
        if (event.getEventId().equals("norvaro.presenter.add.imp.UpdateLongArticlePresenter")) {
            isCancle = true;
        }
    }
}
