/*
 * Runs email sign-up: it collects a nickname, an email, a password and an avatar, and registers
 * the account. The avatar comes from one of two sources. The first is a bundled default image,
 * which only sets mPhotoFileName. The second is a camera or gallery photo: onActivityResult sends
 * it through crop (requests 1 or 2, then 3), savePicData writes it as a PNG, and getTokenUp
 * fetches an upload token, uploads the file and stores the server's file name in mPhotoFileName.
 * registerEmail refuses to submit while mPhotoFileName is empty. On a successful post it saves the
 * login key, user id and cookie to preferences, loads the user's info, then opens the main screen
 * and closes both this and the login screen.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.IEDefaultPhotoAdapter;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.main.NorvaroLoginActivity;
import com.norvaro.ui.main.NewMainActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.NetworkImage;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Description 功能说明：邮箱注册
 */
public class NorvaroRegisterEmailActivity extends BaseActivity {
    /**
     * Prefix for log lines written when the upload-token request fails or throws.
     */
    private final static String TAG = "-----------NorvaroRegisterEmailActivity--------------";
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;// 头部
    private Activity mCtx;
    @ViewInject(R.id.norvaro_user_login_email_linear)
    private LinearLayout norvaro_user_login_email_linear;
    @ViewInject(R.id.norvaro_user_email_email)
    private EditText mNorvaro_user_email_email;// 邮箱
    @ViewInject(R.id.norvaro_user_email_password)
    private EditText mIerver_user_email_password;// 密码
    @ViewInject(R.id.norvaro_user_email_account)
    private EditText mNorvaro_user_email_name;// 昵称
    @ViewInject(R.id.norvaro_register_bt)
    private TextView mIerver_register_bt;// 注册
    // 选择头像
    private NorvaroPopupWindow mNorvaroEmailPopuWindow;
    /**
     * Starts as the bare URI prefix and gets the storage root appended by initView. It is then
     * joined with IMAGE_FILE_NAME to rebuild the camera file URI. If external storage is not
     * mounted, it stays as the prefix alone.
     */
    private String IMAGE_FILE_LOCATION = "file:///";;// temp file
    /**
     * The camera choice sets this to a timestamp file name. The gallery branch overwrites it with
     * just the picked file's extension.
     */
    private String IMAGE_FILE_NAME = "";
    @ViewInject(R.id.norvaro_email_register_photo)
    private RoundImageView mNorvaro_email_register_photo;// 选择头像
    private ProgressDialog mProgressDialog;
    private ImageLoader mImageLoader;
    /**
     * Holds either "headImg_N.png" for a default image or the name the server returned after a
     * successful upload token. This is the value sent as headImg.
     */
    private String mPhotoFileName;// 更新头像名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file name so request 1 can still rebuild the capture URI if the
        // activity was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            IMAGE_FILE_NAME = savedInstanceState.getString("IMAGE_FILE_NAME", "");
        }
        setContentView(R.layout.norvaro_user_register_email);
        // Must run before any use of the injected views, such as mTitleBar on the next line.
        ViewUtils.inject(this);
        mTitleBar.setBack("",true);// 设置返回监听
        mTitleBar.setTitle("邮箱注册", true);
        mCtx = this;
        // Runs before any click can happen, so IMAGE_FILE_LOCATION already holds the storage path
        // when the camera is launched.
        initView();
        mImageLoader = NetworkImage.initImageLoader(this, mImageLoader, "photo");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("IMAGE_FILE_NAME", IMAGE_FILE_NAME);
    }

    /**
     * @Description 功能描述：初始化设置图片
     */
    public void initView() {
        // 用户初始化项目目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            // Each call appends again, so the location is correct only if initView runs once per
            // instance, as it does from onCreate.
            IMAGE_FILE_LOCATION += path;
        }
    }

    /**
     * 
     * @Description 功能描述：选择头像方式
     */
    @OnClick(R.id.norvaro_email_register_photo)
    public void choicePicture(View view) {
        // 点击收起键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard so it does not cover the popup anchored at the bottom.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // A new popup is built on each tap. It gets both listeners: norvaro_item_click for the
        // camera and gallery buttons, and adapterClick for the default-image grid.
        mNorvaroEmailPopuWindow = new NorvaroPopupWindow(mCtx, norvaro_item_click, adapterClick, 1);
        mNorvaroEmailPopuWindow.showAtLocation((View) mCtx.findViewById(R.id.norvaro_user_login_email_linear),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.norvaro_user_login_email_linear)
    public void linearEmailLogin(View view) {
        // Tapping the background toggles the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 结果选择头像
     */
    private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first so the popup is gone when the camera or gallery returns.
            mNorvaroEmailPopuWindow.dismiss();
            switch (v.getId()) {
            case R.id.btn_user_register_takephoto_1:
                // A millisecond timestamp plus ".png". It is kept in the field because
                // onActivityResult case 1 needs the same name to find the captured file.
                IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";// 生成图片名称
                FactoryRequest.takePhoto(mCtx, IMAGE_FILE_LOCATION, IMAGE_FILE_NAME);
                break;
            case R.id.btn_user_register_gallery:
                // The picked image comes back in onActivityResult as request 2.
                FactoryRequest.galleryChoice(mCtx);
                break;
            default:
                break;
            }
        }
    };

    /**
     * 系统默认图片头像
     */
    private AdapterView.OnItemClickListener adapterClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 gives "headImg_1.png". A default image is sent by name only and nothing
            // is uploaded.
            mPhotoFileName = "headImg_" + (position + 1) + ".png";
            // Clears the placeholder background so it does not show behind the chosen image.
            mNorvaro_email_register_photo.setBackgroundResource(0);
            // IEDefaultPhotoAdapter.imgs is indexed by the same position as the name above.
            mNorvaro_email_register_photo.setImageResource(IEDefaultPhotoAdapter.imgs[position]);
            mNorvaroEmailPopuWindow.dismiss();
        }
    };
    /**
     * Set only after a successful upload token. The upload callback decodes the preview from it.
     */
    String photoPath = "";// 本地头像路径

    /**
     * @Description 功能描述：注册邮箱
     */
    @OnClick(R.id.norvaro_register_bt)
    public void registerEmail(View view) {
        // Checks run in this order: nickname, email present, email format, password, avatar. The
        // first failure shows a toast and stops.
        String mname = mNorvaro_user_email_name.getText().toString().trim();
        if (TextUtils.isEmpty(mname)) {
            ToastUtils.showTextToast(mCtx, this.getString(R.string.str_norvaro_user_email_name));
            return;
        }
        String memail = mNorvaro_user_email_email.getText().toString().trim();
        if (TextUtils.isEmpty(memail)) {
            ToastUtils.showTextToast(mCtx, this.getString(R.string.str_norvaro_user_email_email));
            return;
        }
        if (!isEmail(memail)) {
            ToastUtils.showTextToast(mCtx, "请输入正确的邮箱");
            return;
        }
        // Leading and trailing spaces are dropped from the password before it is sent.
        String mpassword = mIerver_user_email_password.getText().toString().trim();
        if (TextUtils.isEmpty(mpassword)) {
            ToastUtils.showTextToast(mCtx, this.getString(R.string.str_norvaro_user_email_password));
            return;
        }
        // Registration needs an avatar name, either from a default image or from an upload token.
        if (TextUtils.isEmpty(mPhotoFileName)) {
            ToastUtils.showTextToast(mCtx, this.getString(R.string.str_norvaro_user_email_photo));
            return;
        }
        try {
            JSONObject jsonParams = new JSONObject();// 组装Json
            jsonParams.put("nickName", mname);// 昵称
            jsonParams.put("password", mpassword);// 登录密码
            jsonParams.put("email", memail);// 邮箱
            jsonParams.put("headImg", mPhotoFileName);// 头像
            jsonParams.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE, "android");// 终端
            // Sends this device's JPush registration id with the sign-up request.
            jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, JPushInterface.getRegistrationID(this));
            String url;
            url = Const.URL.NORVARO_QUERY_ARTICLE_REGISTER_EMAIL;// 邮箱提交注册
            // The loading dialog is closed in onFailure, in onException, or after the user-info
            // query succeeds.
            ToastUtils.loadDataDialog(this);
            ZTApiServer.norvaroLoginPostCommon(mCtx, url, jsonParams, new ZTApiServer.ResultLinstener<ZTAccount>() {
                @Override
                public void onSuccess(ZTAccount obj) throws JSONException {
                    if (obj != null) {
                        String json_loginkey = obj.getLoginKey();
                        Integer json_userId = obj.getUserId();
                        // Reports the registration to TalkingData, using the new user id as a
                        // string.
                        TalkingDataAppCpa.onRegister(json_userId+"");
                        // For example, loginKey "abc" and userId 42 give "loginKey=abc;userId=42".
                        String norvaro_cookie = "loginKey=" + json_loginkey + ";" + "userId=" + json_userId;
                        Ex.Perference(mCtx).putString(Const.PREFENCES.LOGINKEY, json_loginkey);
                        Ex.Perference(mCtx).putInt(Const.PREFENCES.USERID, json_userId);
                        Ex.Perference(mCtx).putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);
                        // Navigation waits until the user's info has been queried.
                        UserAPI.queryMyInfo(mCtx, json_userId, new com.norvaro.server.FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object obj) throws JSONException {
                                ToastUtils.loadDataMissDialog();
                                // The intent is built with the login screen's context. Both that
                                // screen and this one are finished, so Back does not return to
                                // either.
                                startActivity(new Intent(NorvaroLoginActivity.mCtx, NewMainActivity.class));
                                ToastUtils.showTextToast(mCtx, "注册成功");
                                NorvaroLoginActivity.mCtx.finish();
                                mCtx.finish();
                            }
                        }); // 查用户表
                    }
                }

                @Override
                public void onFailure(String obj) {
                	ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onException(String exception) {
                	ToastUtils.loadDataMissDialog();
                }
            }, new ZTAccount());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop results arrive as request 3, after a camera (1) or gallery (2) result has been sent
        // to startPhotoZoom.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:// 拍照
            if (resultCode == Activity.RESULT_OK) {
                // The camera returns no path, so the file URI is rebuilt from the stored location
                // and file name.
                FactoryRequest.startPhotoZoom(mCtx, Uri.parse(IMAGE_FILE_LOCATION + IMAGE_FILE_NAME));
            }
            break;
        case 2:// 相册
            if (data != null) {
                // path
                Uri originalUri = data.getData();
                // Falls back to the URI string if the cursor lookup gives no file path.
                String path = originalUri.toString();
                String[] projection = { MediaStore.Images.Media.DATA };
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(originalUri, projection, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Reads the path only if the column exists and there is a first row.
                    if (column_index >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(column_index);
                    }
                    try {
                        // Closes the cursor by hand only on API levels below 14. A parse failure
                        // is logged and ignored.
                        int currentapiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
                        if (currentapiVersion < 14) {// 清除游标
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.e("---------------path------------" + path);
                File temp = new File(path);
                // Takes the substring from the last dot, e.g. "/sdcard/a.jpg" gives ".jpg". A path
                // with no dot gives an empty string.
                IMAGE_FILE_NAME = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf("."), path.length()) : "";
                // The picked file goes to crop, and the cropped result comes back as request 3.
                FactoryRequest.startPhotoZoom(mCtx, Uri.fromFile(temp));
            }
            break;
        case 3:// 裁剪
            if (data != null) {
                savePicData(data);// 保存裁剪后的头像
            }
            break;
        default:
            break;
        }
    }

    /**
     * @Description 功能描述：切图后裁剪头像效果
     * @param picdata
     */
    private void savePicData(Intent picdata) {
        try {
            // The cropped bitmap is read from the "data" extra. If there are no extras, nothing is
            // saved.
            Bundle extras = picdata.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                /**
                 * 图片本地存储
                 */
                String photoName = "" + Calendar.getInstance().getTimeInMillis();
                // Names the file with the current millisecond time, so each crop gets its own PNG
                // in FactoryRequest.getDirectory("").
                String filePath = FactoryRequest.getDirectory("") + "/"+ photoName + ".png";
                File file = new File(filePath);
                if (file.exists()) {
                    // Removes any file already at that path so createNewFile starts from an empty
                    // file.
                    file.delete();
                }
                file.createNewFile();
                OutputStream outStream = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 30 here.
                photo.compress(Bitmap.CompressFormat.PNG, 30, outStream);
                outStream.flush();
                outStream.close();
                // Starts the token request only after the file has been written and closed,
                // because the upload reads it from disk.
                getTokenUp(filePath);// 获取token
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 功能描述：获取图片上传token值
     * @param filePath
     */
    public void getTokenUp(final String filePath) {
        String url_login;
        // The "/userHeadImg/png" suffix asks for a token for a PNG avatar.
        url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN + "/userHeadImg/png";
        // The dialog is dismissed in each of the three callbacks below.
        mProgressDialog = this.show(mCtx, null, this.getString(R.string.data_loading));// 第二个参数为title
        try {
            ZTApiServer.norvaroGetCommon(mCtx, url_login, new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
                @Override
                public void onSuccess(ZTUploadFIle uploadFile) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (uploadFile != null) {
                        // A result code of 1 means success. Any other code leaves photoPath and
                        // mPhotoFileName as they were.
                        if (uploadFile.getResultCode() == 1) {
                            photoPath = filePath;
                            // Set before updatePhoto finishes, so registerEmail can accept this
                            // name while the upload is still running.
                            mPhotoFileName = uploadFile.getFileName(); // 上传成功后商服务器返回的图片名称
                            String fullPath = uploadFile.getFullPath();
                            final String baseImgUrl = "" + Const.URL.Base_URL_IMG;
                            String photoToken = uploadFile.getUptoken();
                            LogUtils.e("--------photoPath----------"+photoPath);
                            // 使用token上传头像
                            FactoryRequest.updatePhoto(photoPath, fullPath, photoToken,
                                    new FactoryRequest.ResultLinstener() {
                                        @Override
                                        public void onSuccess(Object obj) throws JSONException {
                                            // The preview is replaced only when the upload
                                            // callback gets a non-null result.
                                            if (obj != null && !TextUtils.isEmpty(photoPath)) {
                                                mNorvaro_email_register_photo.setBackgroundResource(0);
                                                // The decoded file is shown with a corner radius of
                                                // 50.
                                                mNorvaro_email_register_photo
                                                   .setImageBitmap(RoundCornerBitmap.getRoundedCornerBitmap(
                                                       BitmapFactory.decodeFile(photoPath),50.0f));
                                            }
                                            LogUtils.e("--------updatePhoto------------" + obj);
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    LogUtils.e(TAG + obj);
                }

                @Override
                public void onException(String exception) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    LogUtils.e(TAG + exception);
                }
            }, new ZTUploadFIle());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 功能描述：验证email格式
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        boolean flag = false;
        // Null, empty or whitespace-only input returns false.
        if(StringUtils.isBlank(email)){
             return flag ;
        }
        try {
            String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
