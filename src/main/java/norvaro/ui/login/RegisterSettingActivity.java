/*
 * Collects the second registration step: an optional avatar, a nickname, an invite code and a
 * short self-introduction, then passes them with the first step's data to the next screen.
 * initData reads intent extras according to set_type, and initView prefills the form for the
 * SET_FROM_OTHER flow. A chosen avatar goes through getTokenUp, which first asks the server for an
 * upload token and then uploads the file; the file name it returns is stored in mPhotoFileName and
 * later sent on as the headImg extra. The skip button validates a non-empty nickname or invite
 * code on the server before opening ChooseTypeActivity, while the commit button opens
 * RegisterCompletedActivity only in the phone flow.
 */
package norvaro.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.NorvaroPopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.OnResultListener;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.TCAgentUtils;
import norvaro.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSettingActivity extends BaseActivity {

    @ViewInject(R.id.norvaro_user_email_account)
    private EditText editText_nichen;
    @ViewInject(R.id.et_invite_code)
    private EditText et_invite_code;
    @ViewInject(R.id.et_self_content)
    private EditText et_self_content;
    @ViewInject(R.id.register_skip)
    private TextView register_skip;

    @ViewInject(R.id.norvaro_email_register_photo)
    private CircleImageView mNorvaro_email_register_photo;

    @ViewInject(R.id.btn_set_info_commit)
    private Button btn_set_info_commit;

    private NorvaroPopupWindow mNorvaroEmailPopuWindow;
    private Activity mCtx;
    private String mPhotoFileName;
    /**
     * The phone flow fills mMobilePhone, mPassword and mCode from extras, and the other flow fills
     * nickName and headImg; nickName, inviteCode and intro are overwritten from the input fields
     * on each skip or commit click.
     */
    private String mMobilePhone, mPassword, mCode, headImg, nickName, inviteCode, intro;

    private String IMAGE_FILE_LOCATION = "file:///";
    private Bitmap resultImage;
    private ProgressDialog mProgressDialog;

    /**
     * Chosen in initData; it decides which extras are read, whether the form is prefilled and
     * whether the commit button does anything.
     */
    private int set_type;
    public static final int SET_FROM_PHONE = 1;
    public static final int SET_FROM_OTHER = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_moblie_);
        // Must run before initData and initView, because it fills every @ViewInject field and
        // binds the @OnClick methods; initView writes to injected views that would otherwise still
        // be null.
        ViewUtils.inject(this);
        mCtx = this;
        initData();
        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to SET_FROM_PHONE, so a caller that sends no type gets
            // the phone flow.
            set_type = intent.getIntExtra("set_type", SET_FROM_PHONE);
        }
        // A set_type other than 1 or 0 reads no extras at all, leaving every carried value null.
        if (set_type == SET_FROM_PHONE) {
            mCode = intent.getStringExtra("mCode");
            mMobilePhone = intent.getStringExtra("phone");
            mPassword = intent.getStringExtra("password");
        } else if (set_type == SET_FROM_OTHER) {
            nickName = intent.getStringExtra("nickName");
            headImg = intent.getStringExtra("headImg");
        }


    }

    public void initView() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/";
            IMAGE_FILE_LOCATION += path;
        }
        // Prefilling only happens in the SET_FROM_OTHER flow, and each value only when its extra
        // was present.
        if (set_type == SET_FROM_OTHER && headImg != null) {
            App.getBitmapUtils().display(mNorvaro_email_register_photo, headImg);
        }
        if (set_type == SET_FROM_OTHER && nickName != null) {
            editText_nichen.setText(nickName);
        }

    }

    /**
     * The same page name is given to the analytics start and end calls, so onResume and onPause
     * form matching pairs for this screen.
     */
    String pageName = "RegisterSettingActivity";

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 is the camera capture started by norvaro_item_click; -1 is
            // Activity.RESULT_OK, and the photo is read from App.imageUri because EXTRA_OUTPUT was
            // set, so data may be null here.
            case 1:
                // 临时文件
                if (resultCode == -1) {
                    FactoryRequest.startPhotoZoom(mCtx, App.imageUri);
                }
                break;
            // Request code 2 carries the chosen image's Uri in data.getData(); a null data skips
            // cropping entirely.
            case 2:
                if (null != data) {
                    FactoryRequest.startPhotoZoom(mCtx, data.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads a Bitmap from the "data" extra, writes it as a PNG named after the current time in
     * milliseconds under FactoryRequest.getDirectory(""), then uploads it through getTokenUp. The
     * quality value 30 has no effect for PNG, which Bitmap.compress writes losslessly. A missing
     * bitmap or any I/O error ends in the catch and is only printed, so no upload starts.
     */
    public void savePicData(Intent picdata) {
        try {
            Bundle extras = picdata.getExtras();
            if (extras == null)
                return;
            Bitmap photo = extras.getParcelable("data");

            String photoName = "" + Calendar.getInstance().getTimeInMillis();
            String photoPath = FactoryRequest.getDirectory("") + "/" + photoName
                    + ".png";
            File file = new File(photoPath);
            // Deleting first and then creating makes sure a same-millisecond name starts as an
            // empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            photo
                    .compress(Bitmap.CompressFormat.PNG,
                            30, outStream);
            // The stream is flushed and closed before getTokenUp, so the upload reads a complete
            // file.
            outStream.flush();
            outStream.close();
            getTokenUp(photoPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only after the token request succeeds; the getTokenUp parameter of the same name shadows
     * it, hence the RegisterSettingActivity.this qualifier.
     */
    String photoPath = "";

    /**
     * Works in two steps: a request to the token URL ending in "/userHeadImg/png" returns a
     * ZTUploadFIle with a file name, a full path and an upload token, and
     * FactoryRequest.updatePhoto then sends the local file under that full path as key. The
     * progress dialog covers the first step only and is dismissed on success, failure and
     * exception alike.
     */
    public void getTokenUp(final String photoPath) {
        String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN
                + "/userHeadImg/png";
        mProgressDialog = show(mCtx, null, getString(R.string.data_loading));
        try {
            ZTApiServer.norvaroGetCommon(mCtx, url_login,
                    new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
                        @Override
                        public void onSuccess(ZTUploadFIle result) {
                            if (null != mProgressDialog) {
                                mProgressDialog.dismiss();
                            }
                            // A null result or any resultCode other than 1 stops here without
                            // uploading, and mPhotoFileName keeps its earlier value.
                            if (result == null
                                    || result.getResultCode() != 1) {
                                return;
                            }
                            RegisterSettingActivity.this.photoPath = photoPath;
                            // The file name is recorded before the upload finishes, so the next
                            // screens can receive it while the upload is still running.
                            RegisterSettingActivity.this.mPhotoFileName = result.getFileName();
                            String key = result.getFullPath();
                            String uptoken = result.getUptoken();
                            FactoryRequest.updatePhoto(RegisterSettingActivity.this.photoPath, key,
                                    uptoken,
                                    new FactoryRequest.ResultLinstener() {
                                        @Override
                                        public void onSuccess(Object result)
                                                throws JSONException {
                                            if (result != null
                                                    && !TextUtils
                                                    .isEmpty(RegisterSettingActivity.this.photoPath)) {

                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(String result) {
                            if (null != mProgressDialog) {
                                mProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onException(String result) {
                            if (null != mProgressDialog) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }, new ZTUploadFIle());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On a successful pick the image is previewed straight from the returned local path and then
     * uploaded through getTokenUp.
     */
    @OnClick(R.id.norvaro_email_register_photo)
    public void choicePicture(View view) {
        // 选择头像图片并上传
        PhotosUtils.choosePhotos(me, 1, 4, new OnResultListener<TuSdkResult>() {
            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onSuccess(TuSdkResult bean) {
                String path = bean.imageSqlInfo.path;
                mNorvaro_email_register_photo.setImageBitmap(PhotosUtils.file2bitmap(new File(path)));

                getTokenUp(path);
            }
        });
    }

    /**
     * When both nickname and invite code are empty it skips the server check; otherwise both go to
     * checkRegisterInfo, e.g. nickname "abc" with an empty invite code is sent as "abc" and "".
     * The intro is never checked.
     */
    @OnClick(R.id.register_skip)
    public void register_skip(View v) {

        nickName = editText_nichen.getText().toString().trim();
        inviteCode = et_invite_code.getText().toString().trim();
        intro = et_self_content.getText().toString().trim();
        if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(inviteCode)) {
            initLoginInfo();
        } else {
            //检查昵称和邀请码
            checkRegisterInfo(nickName, inviteCode);
        }


    }

    /**
     * 用户注册信息
     */
    private void initLoginInfo() {
        // ChooseTypeActivity.type is static, so setting it before the launch tells that screen
        // where it was opened from without an extra.
        ChooseTypeActivity.type = "RegisterSettingActivity";//设置完头像过来的
        Intent intent = new Intent(mCtx, ChooseTypeActivity.class);
        intent.putExtra("password", mPassword);
        intent.putExtra("mobilePhone", mMobilePhone);
        intent.putExtra("verifyCode", mCode);
        // mPhotoFileName is null unless a token request succeeded or a preset avatar was picked;
        // in the SET_FROM_OTHER flow the password, phone and code extras are null too.
        intent.putExtra("headImg", mPhotoFileName);
        intent.putExtra("nickName", nickName);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("intro", intro);
        startActivity(intent);
    }


    /**
     * 检查昵称和邀请码是否可用
     */
    private void checkRegisterInfo(String nickName, String inviteCode) {
        // A JSONException while building is only printed, and the request still goes out with
        // whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", nickName);
            jsonObject.put("inviteCode", inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can show toasts and start activities directly.
        Call<String> call = Bizs.get(UserBiz.class).checkRegisterInfo(jsonObject);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses, so those end here
                // silently with no toast.
                if (response.body() != null) {
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(response.body().toString());
                        int result = jsonObject1.getInt("resultCode");
                        // Only resultCode 1 continues; any other code shows a toast and stays
                        // here, and a body without resultCode is only logged.
                        if (result == 1) {
                            //无提示就默认可用
                            initLoginInfo();
                        } else {
                            ToastUtil.defaultToast("昵称或邀请码不可用");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and response conversion errors arrive here, and the user stays on
                // this screen.
                ToastUtil.defaultToast("请求失败");
            }
        });
    }

    /**
     * Only the phone flow proceeds; in SET_FROM_OTHER this button does nothing. Unlike the skip
     * button, it sends nickname and invite code on without a server check.
     */
    @OnClick(R.id.btn_set_info_commit)
    public void next(View v) {

        nickName = editText_nichen.getText().toString().trim();
        inviteCode = et_invite_code.getText().toString().trim();
        intro = et_self_content.getText().toString().trim();
        if (set_type == SET_FROM_PHONE) {

            Intent intent = new Intent(mCtx, RegisterCompletedActivity.class);
            intent.putExtra("nickName", nickName);
            intent.putExtra("headImg", mPhotoFileName);
            intent.putExtra("password", mPassword);
            intent.putExtra("mobilePhone", mMobilePhone);
            intent.putExtra("verifyCode", mCode);
            intent.putExtra("inviteCode", inviteCode);
            intent.putExtra("intro", intro);
            // set_type is forwarded so RegisterCompletedActivity can tell which registration flow
            // it is finishing.
            intent.putExtra("set_type", set_type);

            startActivity(intent);
        }


    }


    /**
     * 对弹窗进行监听
     */
    private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before acting on either choice, so it is closed even when the
            // view id matches no case.
            mNorvaroEmailPopuWindow.dismiss();
            Intent intent_take;
            switch (v.getId()) {
                // The capture target is named after the current time under FileUtils.SDPATH, and
                // its Uri is stored in the static App.imageUri so onActivityResult can find the
                // photo for request code 1.
                case R.id.btn_user_register_takephoto_1:
                    intent_take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(FileUtils.SDPATH,
                            System.currentTimeMillis() + ".jpg");
                    App.imageUri = Uri.fromFile(file);
                    intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
                            App.imageUri);
                    startActivityForResult(intent_take, 1);

                    break;
                case R.id.btn_user_register_gallery:
                    FactoryRequest.galleryChoice(mCtx);
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * Picking a preset avatar at position p sets mPhotoFileName to "headImg_(p+1).png", e.g.
     * position 0 gives "headImg_1.png". Nothing is uploaded, and any name from an earlier upload
     * is replaced.
     */
    private AdapterView.OnItemClickListener adapterClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            mPhotoFileName = "headImg_" + (position + 1) + ".png";
            mNorvaroEmailPopuWindow.dismiss();
        }
    };


}
