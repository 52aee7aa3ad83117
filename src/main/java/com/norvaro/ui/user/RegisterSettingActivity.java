/*
 * Completes sign-up by collecting a nickname, a password and an avatar, then registering the
 * account with the phone number and verification code passed in the launching intent. The avatar
 * comes from one of two paths: a built-in default picked from a popup grid, or a camera or gallery
 * image that is cropped, saved as a PNG and uploaded after an upload token is fetched. Both paths
 * set mPhotoFileName, and submitting requires it. After a successful registration, the login key,
 * user id and a cookie string are stored in preferences and the user's info is queried before the
 * main screen opens.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.IEDefaultPhotoAdapter;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.main.NorvaroLoginActivity;
import com.norvaro.ui.main.NewMainActivity;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.FileUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册设置
 */
public class RegisterSettingActivity extends BaseActivity implements  View.OnClickListener {

	@ViewInject(R.id.norvaro_user_email_account)
	private EditText editText_nichen;

	@ViewInject(R.id.norvaro_user_email_password)
	private EditText editText_pwd;

	@ViewInject(R.id.norvaro_email_register_photo)
	private RoundImageView mNorvaro_email_register_photo;

	@ViewInject(R.id.norvaro_register_bt)
	private TextView img_norvaro_register_bt;

	// 图片本地储存地址
	private String IMAGE_FILE_LOCATION = "file:///";
	private String IMAGE_FILE_NAME = "";
	private NorvaroPopupWindow mNorvaroEmailPopuWindow;
	private ProgressDialog mProgressDialog;
	private Activity mCtx;
	/**
	 * Sent as headImg on submit, and an empty value blocks submission. It holds either a default
	 * name such as headImg_1.png or the file name returned by the upload-token request.
	 */
	private String mPhotoFileName;
	
	private ImageLoader mImageLoader;

	/**
	 * Maps grid position i to both headImg_(i+1).png and IEDefaultPhotoAdapter.imgs[i], so the
	 * grid order must match that array; for example, i = 2 gives headImg_3.png and imgs[2].
	 */
	private AdapterView.OnItemClickListener adapterClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			mPhotoFileName="headImg_"+(i+1)+".png";
			mNorvaro_email_register_photo
					.setBackgroundResource(IEDefaultPhotoAdapter.imgs[i]);
			mNorvaroEmailPopuWindow.dismiss();
		}

	};

	private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before dispatching, so it closes for every button, including
			// ids that fall to default.
			mNorvaroEmailPopuWindow.dismiss();

			switch (v.getId()) {
			case R.id.btn_user_register_takephoto_1:
				Intent intent_take = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name is the current time in milliseconds, so each capture gets a new
				// file under FileUtils.SDPATH.
				File file = new File(FileUtils.SDPATH,
						System.currentTimeMillis() + ".jpg");
				// The capture target is kept in App.imageUri because the camera
				// result intent is not read for the image; request 1 crops from this stored Uri
				// instead.
				App.imageUri = Uri.fromFile(file);
				intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
						App.imageUri);
				startActivityForResult(intent_take,
						1);
				break;

			case R.id.btn_user_register_gallery:

				FactoryRequest.galleryChoice(mCtx);

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_input_moblie_);

		// Injection must run before initView and the listener setup below, because the @ViewInject
		// fields are null until then.
		ViewUtils.inject(this);
		mCtx = RegisterSettingActivity.this;
		initView();
		img_norvaro_register_bt.setOnClickListener(this);
	}

	@OnClick(R.id.norvaro_email_register_photo)
	public void choicePicture(View v) {
		// The soft keyboard is hidden first so it does not cover the popup that opens at the
		// bottom of the screen.
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		// A new popup is built on every tap and stored in mNorvaroEmailPopuWindow, which both
		// listeners dismiss.
		mNorvaroEmailPopuWindow = new NorvaroPopupWindow(mCtx,
				norvaro_item_click, adapterClick, 1);
		mNorvaroEmailPopuWindow.showAtLocation(
				(View) mCtx.findViewById(R.id.norvaro_user_login_email_linear),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	public void initView() {

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			String path = (Environment.getExternalStorageDirectory()
					.getAbsolutePath()) + "/";
			IMAGE_FILE_LOCATION += path;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 checks RESULT_OK because the camera writes into App.imageUri rather than
		// returning the image. Requests 2 and 3 check only that data is non-null: request 2 crops
		// the Uri carried in data, and request 3 holds the cropped result.
		switch (requestCode) {

		case 1:

			if (resultCode == RESULT_OK) {
				FactoryRequest.startPhotoZoom(mCtx,App.imageUri );
			}
			break;

		case 2:
			if (data != null) {
				
				FactoryRequest.startPhotoZoom(mCtx,data.getData() );
			}
			break;

		case 3:
			if (data != null)
				savePicData(data);
			break;

		}

	}

	/**
	 * Reads the bitmap from the "data" extra and writes it to a millisecond-named PNG. It then
	 * starts the token fetch and upload with that path. Any exception, including a missing bitmap,
	 * is printed and swallowed, so no upload starts.
	 */
	private void savePicData(Intent picdata) {
		try {
			Bundle extras = picdata.getExtras();

			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				String photoName = Calendar.getInstance().getTimeInMillis() + "";
				String filePath = FactoryRequest
						.getDirectory("") + "/" + photoName
						+ ".png";
				File file = new File(filePath);
				// Any existing file with the same name is removed first so the new image replaces
				// it.
				if (file.exists())
					file.delete();
				file.createNewFile();
				OutputStream outStream = new FileOutputStream(file);
				// PNG is lossless, so the quality value 30 has no effect on the output.
				photo.compress(Bitmap.CompressFormat.PNG, 30, outStream);
				outStream.flush();
				outStream.close();
				getTokenUp(filePath);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set only once the upload token arrives, and read by the upload callback to decode the local
	 * file for display.
	 */
	String photoPath = "";

	/**
	 * Fetches an upload token from the token URL with "/userHeadImg/png" appended. On resultCode
	 * 1, it hands the file to FactoryRequest.updatePhoto along with the returned full path and
	 * token. The progress dialog is dismissed on success, failure and exception alike.
	 */
	public void getTokenUp(final String filePath) {

		String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN
				+ "/userHeadImg/png";
		mProgressDialog = show(mCtx, null,
				getString(R.string.data_loading));
		try {
			
			ZTApiServer.norvaroGetCommon(mCtx, url_login,
					new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
						@Override
						public void onSuccess(ZTUploadFIle obj) {
							
							
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
								}

								if (obj != null
										&& obj.getResultCode() == 1) {
									photoPath = filePath;
									
									// The server-assigned name replaces any default choice, and it
									// is recorded here before updatePhoto reports back.
									mPhotoFileName = obj.getFileName();
									String mgiftoken = obj.getFullPath();
									
									String url_gif_img = Const.URL.Base_URL_IMG
											+ "";
									String gifToken = obj.getUptoken();
									LogUtils.e("--------photoPath----------"+photoPath);
									
									FactoryRequest.updatePhoto(filePath, mgiftoken,
											gifToken, new FactoryRequest.ResultLinstener() {
												@Override
												public void onSuccess(Object obj) throws JSONException {
													// The background is cleared because it may still
													// hold a default avatar drawable set by
													// adapterClick. The uploaded file is then shown with
													// corners rounded by 50.
													if(obj!=null&&!TextUtils.isEmpty(photoPath)){
														mNorvaro_email_register_photo
															.setBackgroundResource(0);
													
													mNorvaro_email_register_photo
															.setImageBitmap(RoundCornerBitmap
																	.getRoundedCornerBitmap(BitmapFactory
																			.decodeFile(photoPath),
																			50.0F));
													}
													LogUtils.e("--------updatePhoto------------"+obj.toString());
												}
											});
									
								}
							
						}

						@Override
						public void onFailure(String msg) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
						
						}

						@Override
						public void onException(String msg) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
						
						}
					}, new ZTUploadFIle());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {

		// Fields are checked in order (nickname, then password, then avatar), each after trimming.
		// The first empty one shows its toast and stops submission.
		String mname = editText_nichen.getText().toString().trim();
		String mpassword;
		if (TextUtils.isEmpty(mname)) {
			ToastUtils.showTextToast(mCtx,
					getString(R.string.str_norvaro_user_email_name));
		} else {
			mpassword = editText_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(mpassword)) {
				ToastUtils.showTextToast(mCtx,
						getString(R.string.str_norvaro_user_email_password));
			} else {

				if (TextUtils.isEmpty(mPhotoFileName)) {
					ToastUtils.showTextToast(mCtx,
							getString(R.string.str_norvaro_user_email_photo));
				} else {

					try {
						JSONObject jsonParams = new JSONObject();
						jsonParams.put("nickName", mname);
						jsonParams.put("password", mpassword);
						// Phone and verification code come from the intent extras "phone" and
						// "mCode" supplied by the previous screen.
						jsonParams.put("mobilePhone", getIntent().getStringExtra("phone"));
						jsonParams.put("verifyCode", getIntent().getStringExtra("mCode"));
						jsonParams.put("headImg",mPhotoFileName);
						jsonParams.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE, "android");
						// The push registration id is sent with the device type so the server can
						// link this device to the new account.
						jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, JPushInterface.getRegistrationID(this));

						String url = Const.URL.NORVARO_QUERY_ARTICLE_REGISTER_PHONE ;
						
						// This loading dialog is closed by the failure and exception callbacks, or
						// after the user-info query succeeds.
						ToastUtils.loadDataDialog(this);
						
						ZTApiServer.norvaroLoginPostCommon(mCtx, url, jsonParams,
								new ZTApiServer.ResultLinstener<ZTAccount>() {
									@Override
									public void onSuccess(ZTAccount obj) throws JSONException {

										if (obj != null) {
											String json_loginkey = obj.getLoginKey();
											Integer json_userId = obj.getUserId();
											TalkingDataAppCpa.onRegister(json_userId+"");
											// Cookie format example: a login key abc and user id
											// 42 give "loginKey=abc;userId=42".
											String norvaro_cookie = "loginKey=" + json_loginkey +";userId="+ json_userId;
											Ex.Perference(mCtx).putString(Const.PREFENCES.LOGINKEY,
													json_loginkey);
											Ex.Perference(mCtx).putInt(Const.PREFENCES.USERID,
													json_userId);
											Ex.Perference(mCtx).putString(Const.PREFENCES.NORVARO_COOKIE,
													norvaro_cookie);

											// Navigation waits until the user info query succeeds,
											// after the credentials above are stored.
											UserAPI.queryMyInfo(mCtx, json_userId, new FactoryRequest.ResultLinstener() {
												@Override
												public void onSuccess(Object obj) throws JSONException {
													ToastUtils.loadDataMissDialog();
													// Uses NorvaroLoginActivity.mCtx to start the main
													// screen and then finishes both it and this
													// activity, so the login screen must still be alive
													// at this point.
													startActivity(new Intent(NorvaroLoginActivity.mCtx, NewMainActivity.class));
													ToastUtils.showTextToast(mCtx, "注册成功");
													NorvaroLoginActivity.mCtx.finish();
													mCtx.finish();
												}
											});
										}

									}
									@Override
									public void onFailure(String msg) {
										// Failure and exception only close the loading dialog, so
										// the user stays on this screen with the fields intact.
										ToastUtils.loadDataMissDialog();
									}
									@Override
									public void onException(String msg) {
										ToastUtils.loadDataMissDialog();
									}
								}, new ZTAccount());

					} catch (Exception ex) {

					}
				}
			}
		}
	}


}
