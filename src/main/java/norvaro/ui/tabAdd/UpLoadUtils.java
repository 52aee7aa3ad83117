/*
 * Uploads a post in two network steps using static shared state. startUpLoad saves the activity
 * and asks the server for an upload token. When the token arrives, it closes the activity and
 * sends the bytes of the static bitmap to Qiniu under the token's path. On HTTP 200 it posts
 * mPostArticle through Retrofit. Progress and results go out as PressValue events on EventBus,
 * typed HOME_UP_ING, HOME_UP_QINIU_FAIL, HOME_UP_SUCCESS or HOME_UP_FAIL. bitmap, mPostArticle and
 * mPostTagsList must be filled before the token response arrives.
 */
package norvaro.ui.tabAdd;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import norvaro.bean.QiNiuToken;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.bean.ask.uparticle.PostArticle;
import norvaro.bean.ask.uparticle.PostTagsList;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;
import norvaro.net.biz.GetQiNiuToken;
import norvaro.util.BitmapUtils;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：七牛云上传图片
 */
public class UpLoadUtils {
    public  static  ArrayList<String> mImgList ;
    private static Context mContext;
    private static View mView;
    private static double press;
    /**
     * Set only after a Qiniu upload returns 200; the success event carries it to subscribers.
     */
    private static String imgUrl;
    private static QiNiuToken qiNiuToken;
    public static PostArticle mPostArticle=new PostArticle();
    public static ArrayList<PostTagsList> mPostTagsList = new ArrayList();
    public static Bitmap bitmap;
    private static UploadPhotoActivity uploadPhotoActivity;

    /**
     * The activity is stored after getToken, which is fine because the callback runs
     * asynchronously after this method returns.
     */
    public static void startUpLoad(UploadPhotoActivity mActivity){
        getToken();
        uploadPhotoActivity=mActivity;
    }

    /**
     * description：将要上传的Bitmap转化为byte数组
     */
    @Nullable
    private static byte[] setBitmap2Byte() {
        byte[] data = BitmapUtils.Bitmap2Bytes(UpLoadUtils.bitmap);
        // Size is read before recycle, since the bitmap cannot be used afterwards; clearing the
        // field means a second call without a new bitmap fails.
        mPostArticle.setImgWidth(UpLoadUtils.bitmap.getWidth());
        mPostArticle.setImgHeight(UpLoadUtils.bitmap.getHeight());
        UpLoadUtils.bitmap.recycle();
        UpLoadUtils.bitmap=null;
        // An empty encoding is returned as null rather than a zero-length array.
        if(data.length > 0){
        return data;
        }
        return  null;
    }

    /**
     * description：设置文章信息
     */
    private static void setPostArticle(String imgName) {
        // Stores the token's file name as the cover image, not the full URL kept in imgUrl.
        mPostArticle.setCoverWideImg(imgName);
        mPostArticle.setTagsList(mPostTagsList);
        uploadArticle(mPostArticle);
    }

    public static void uploadArticle(final PostArticle postArticle) {
        // One event object per call; success and failure both set its type before posting.
        final PressValue pressValue = new PressValue();
        Call<NewArticle> call = Bizs.get(AskBiz.class).uploadArticle(postArticle);
        call.enqueue(new Callback<NewArticle>() {
            @Override
            public void onResponse(Call<NewArticle> call, Response<NewArticle> response) {
                // Success needs both a body and a result code of 1; a body with any other code, or
                // no body, takes the failure branch.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    // Clearing only here means tags from a failed attempt stay in the list.
                    mPostTagsList.clear();
                    TCAgentUtils.onAddEvent(uploadPhotoActivity, "发布帖子成功",null);
                    TCAgentUtils.onUmengBaseEvent(uploadPhotoActivity, "publish_post_success",null);
                    pressValue.setType("HOME_UP_SUCCESS");
                    pressValue.setNewArticle(response.body());
                    pressValue.setImgUrl(imgUrl);
                    EventBus.getDefault().post(pressValue);
                } else {
                    HashMap map=new HashMap<>();
                    if (response.body() != null) {
                        // The analytics map records the server's result code when a body exists,
                        // and otherwise the HTTP status.
                        map.put("code",response.body().getResultCode());
                    } else {
                        map.put("httpCode",response.code());
                    }
                    TCAgentUtils.onAddEvent(uploadPhotoActivity, "发布帖子失败",map);
                    TCAgentUtils.onUmengBaseEvent(uploadPhotoActivity, "publish_post_fail",map);
                    pressValue.setType("HOME_UP_FAIL");
                    // The failure event carries the article so subscribers receive the data that
                    // was sent.
                    pressValue.setPostArticle(postArticle);
                    EventBus.getDefault().post(pressValue);
                }

            }

            @Override
            public void onFailure(Call<NewArticle> call, Throwable t) {
                HashMap map=new HashMap<>();
                map.put("errorMessage",t.getMessage());
                TCAgentUtils.onAddEvent(uploadPhotoActivity, "发布帖子失败",map);
                TCAgentUtils.onUmengBaseEvent(uploadPhotoActivity, "publish_post_fail",map);
                pressValue.setType("HOME_UP_FAIL");
                pressValue.setPostArticle(postArticle);
                EventBus.getDefault().post(pressValue);
            }
        });

    }

    /**
     * description：上传图片至七牛云
     */
    private static void upImgQiniu(final QiNiuToken   qiNiuToken) {
        UploadManager uploadManager = new UploadManager();
        // This single instance is changed and posted again on every progress tick and on failure,
        // so subscribers see its current state.
        final PressValue pressValue = new PressValue();
        final byte[] data = setBitmap2Byte();
        String key = qiNiuToken.getFullPath();
        String token = qiNiuToken.getUptoken();
        UploadOptions opt = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The fraction becomes a truncated whole percent, e.g. 0.375 gives 37.
                int  press=(int) (percent*100);
                Log.d("progress",press+"");
                pressValue.setType("HOME_UP_ING");
                pressValue.setValue(press);
                EventBus.getDefault().post(pressValue);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Always returns false, so the upload is never cancelled from this side.
                return false;
            }
        });

        uploadManager.put(data, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                if (info.statusCode == 200) {
                    imgUrl="http://static.cdn.example/"+key;
                    // The article post starts only after the image is stored, so the cover name
                    // refers to an uploaded file.
                    setPostArticle(qiNiuToken.getFileName());
                } else {
                    pressValue.setType("HOME_UP_QINIU_FAIL");
                    EventBus.getDefault().post(pressValue);
                }
            }
        }, opt);

    }

    /**
     * description：从服务器获取七牛云的Token
     */
    public static void getToken(){
        // Requests a token for a jpg in the "articleImg" category.
        Call<QiNiuToken> call= Bizs.get(GetQiNiuToken.class).getQiNiuToken("articleImg","jpg");
        call.enqueue(new Callback<QiNiuToken>() {
            @Override
            public void onResponse(Call<QiNiuToken> call, Response<QiNiuToken> response) {
                // With a null body no branch runs, so neither the upload nor the loading-dialog
                // dismissal happens.
                if(response.body()!=null){
                    qiNiuToken=response.body();
                    // The activity is finished before the upload starts; progress and results
                    // reach the UI only through EventBus events.
                    uploadPhotoActivity.finish();
                    upImgQiniu(qiNiuToken);
                    uploadPhotoActivity.dismissLoadingDialog();

                }
            }

            @Override
            public void onFailure(Call<QiNiuToken> call, Throwable t) {
                uploadPhotoActivity.dismissLoadingDialog();

            }
        });


    }

}
