/*
 * Request and media helpers shared by screens: profile and head-image updates, like and unlike
 * calls, Qiniu uploads of one or many files, and launching gallery, camera and crop intents. It
 * also defines ResultLinstener, the callback type the API classes here use to hand results back.
 * The batch upload tracks progress in the static completedCount, which updatePhotoes resets when
 * it starts and again after it reports. The intent helpers use request code 1 for the camera, 2
 * for the gallery and 3 for cropping, and the launching activity's result handler has to tell
 * these apart.
 */
package com.norvaro.server;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.ui.user.NorvaroModeInfoActivity;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.util.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的工厂类
 *
 */
public class FactoryRequest {
    /**
     * Prefixed onto logged failure messages, with the message appended directly and no separator.
     */
    private static String TAG = FactoryRequest.class.getSimpleName();
    /**
     * Directory segment under external storage; its leading and trailing slashes let getDirectory
     * place it between the storage root and "picture".
     */
    public static final String DOWN_DIR = "/norvaro/";
    /**
     * Callers are notified on success. Only the login, withdrawal and related-item requests also
     * relay a failed or refused call, through onFailure.
     */
    public interface ResultLinstener {
        void onSuccess(Object obj) throws JSONException;

        /**
         * The default does nothing, so a listener that only handles success needs to override just
         * onSuccess, as the upload listeners do.
         */
        default void onFailure() {
        }
    }

    /**
     * Counts successful uploads in the current updatePhotoes batch; being static, it is one
     * counter for the whole class.
     */
    private static int completedCount = 0;

    /**
     * This creates <external>/norvaro/picture/dat0 if it is missing and returns that path; filename
     * is ignored.
     */
    public static String getDirectory(String filename) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        String dirPath = extStorageDirectory + DOWN_DIR + "picture";
        File appDir = new File(dirPath);
        if (!appDir.exists()) {
            // mkdirs also creates any missing parents of the picture folder; dat0 then needs only
            // mkdir because its parent was just created.
            appDir.mkdirs();
        }
        dirPath = dirPath + "/" + "dat0";
        File appDir2 = new File(dirPath);
        if (!appDir2.exists()) {
            appDir2.mkdir();
        }
        return dirPath;
    }

    /**
     * 更换头像
     */
    public static void userUpdatePhotoApi(final Activity mAc, final String fileName, final String tips) {

        try {
            JSONObject jsonParams = new JSONObject();
            // The body carries only the new head-image file name, under the key from
            // Const.POSTPRAMETER.
            jsonParams.put(Const.POSTPRAMETER.NORVARO_USER_HEADIMG, fileName);
            final String url_update_img = Const.URL.NORVARO_QUERY_USER_UPDATE_HEADIMG;
            ZTApiServer.norvaroNoBackDataCommon(mAc, url_update_img, jsonParams, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        // The success object is cast to Integer, and the tips toast appears only
                        // for result code 1; other codes show nothing.
                        Integer resultCode = (Integer) obj;
                        if (resultCode == 1) {
                            ToastUtils.showTextToast(mAc, tips);
                        }

                    }

                }

                @Override
                public void onFailure(String obj) {
                    // Failures are only logged; this method takes no listener, so the caller is
                    // never told.
                    LogUtils.e(TAG + obj);
                }

                @Override
                public void onException(String exception) {
                    LogUtils.e(TAG + exception);
                }
            });
        } catch (Exception e1) {
        }
    }

    /**
     * 更新资料
     */
    public static void userUpdateApi(final Activity mAc, JSONObject data, String url, final ResultLinstener resultLinstener) {

        try {
            // The caller supplies both the URL and the JSON body, so this one helper serves any
            // profile update.
            final String url_update = url;
            ZTApiServer.norvaroNoBackDataCommon(mAc, url_update, data, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        try {
                            // The raw result is passed on after a null check; only a JSONException
                            // from the caller's handler is caught.
                            resultLinstener.onSuccess(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(String obj) {
                    LogUtils.e(TAG + obj);
                }

                @Override
                public void onException(String exception) {
                    LogUtils.e(TAG + exception);
                }
            });

        } catch (Exception e1) {
        }

    }


    /**
     * 画廊的添加图片
     */
    public static void galleryChoice(Activity mAct) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        // Request code 2 marks a gallery pick, and the caller's onActivityResult must match on it.
        mAct.startActivityForResult(i, 2);
    }

    /**
     * 拍摄照片
     */
    public static void takePhoto(Activity mAct, String img_file_location, String img_file_name) {
        Intent intent_take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The location and file name are joined directly before parsing, so the location must end
        // with a path separator.
        intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.parse(img_file_location + img_file_name));
        // Request code 1 marks a camera capture.
        mAct.startActivityForResult(intent_take, 1);
    }

    /**
     * Starts a square crop of the image at uri under request code 3; with return-data set to true,
     * the cropped 200x200 bitmap comes back in the result intent's extras rather than as a file.
     */
    public static void startPhotoZoom(Activity mAct, Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        mAct.startActivityForResult(intent, 3);
    }

    /**
     * 根据token 七牛上传图像
     */
    public static void updatePhoto(String path, String photoName, String picToken, final ResultLinstener listener) {
        // A new UploadManager is built for each call; the file at path is stored under the key
        // photoName, authorized by picToken.
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(path, photoName, picToken, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                try {
                    // Only a successful response reaches the listener, carrying Qiniu's response
                    // JSON; a failed upload gives no callback.
                    if (responseInfo.isOK()) {
                        listener.onSuccess(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 根据七牛上传token 图片可上传多张 保证都上传完毕时候在返回
     */
    public static void updatePhotoes(final String[] path, final String[] photoName, final String[] picToken, final ResultLinstener listener) {
        // Resetting the counter here starts a fresh count for this batch.
        completedCount = 0;
        final UploadManager uploadManager = new UploadManager();
        for (int i = 0; i < path.length; i++) {
            // Each put starts an upload without waiting on the earlier ones, so completion
            // handlers can fire in any order.
            uploadManager.put(path[i], photoName[i], picToken[i], new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    try {
                        if (responseInfo.isOK()) {
                            // With three paths the count goes 1, 2, 3 as uploads succeed, and only
                            // at 3 is the listener called, once, with the JSON of whichever upload
                            // finished last. A failed upload leaves the count short, so no
                            // callback follows. An empty array starts no uploads and never calls
                            // back.
                            completedCount++;
                            if (completedCount == path.length) {
                                listener.onSuccess(jsonObject);
                                // Reset after reporting so the counter is back at zero once the
                                // batch is done.
                                completedCount = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);

        }
    }


    /**
     * 跳转到指定用户
     */
    public static void toTargetIntent(Activity mActivty, Integer tag) {
        Intent intent = new Intent(mActivty, NorvaroModeInfoActivity.class);
        // The "userTag" extra key must match what NorvaroModeInfoActivity reads.
        intent.putExtra("userTag", tag);
        mActivty.startActivity(intent);
    }


    /**
     * 喜欢某封面
     */
    public static void likeCover(Activity activity, long id, final Integer type) {
        try {
            JSONObject jsonParams = new JSONObject();
            // The body holds the business id and the type; deletelikeCover sends the same two keys
            // to the cancel URL.
            jsonParams.put(Const.POSTPRAMETER.NORVARO_BUSINESSID, id);
            jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, type);
            final String like = Const.URL.NORVARO_QUERY_ARTICLE_LIKE;
            // The response is parsed into a ZTAccount, but all three callbacks are empty, so the
            // caller learns nothing of the outcome.
            ZTApiServer.norvaroLoginPostCommon(activity, like, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                @Override
                public void onSuccess(ZTAccount obj) throws JSONException {
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new ZTAccount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消喜欢某封面
     */
    public static void deletelikeCover(Activity activity, long id, final Integer type) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put(Const.POSTPRAMETER.NORVARO_BUSINESSID, id);
            jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, type);
            final String delete_like = Const.URL.NORVARO_QUERY_ARTICLE_LIKE_CANCEL;
            LogUtils.e("-----cancel-----" + jsonParams.toString());
            // Same empty callbacks as likeCover; only the URL differs, and the body is logged
            // before sending.
            ZTApiServer.norvaroLoginPostCommon(activity, delete_like, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                @Override
                public void onSuccess(ZTAccount obj) throws JSONException {
                }

                @Override
                public void onFailure(String obj) {
                }

                @Override
                public void onException(String exception) {
                }
            }, new ZTAccount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去登录
     */
    public static void loginAct(Activity mAct) {
        com.norvaro.core.UIHelper.loginAct(mAct);
    }

    /**
     * 获取登录用户的信息并保存到 App
     */
    public static void querNorvaroUserById(Activity mAct, Integer userId, ResultLinstener resultLinstener) {
        // The listener is handed straight to UserAPI.queryMyInfo; this method adds no handling of
        // its own.
        UserAPI.queryMyInfo(mAct, userId, resultLinstener);
    }

}
