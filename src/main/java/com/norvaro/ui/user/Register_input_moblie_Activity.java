/*
 * Registration screen that collects a nickname, password and head image and posts them with the
 * "phone" and "mCode" extras from the launching intent. The head image can be a preset picked from
 * a popup grid, which sets mPhotoFileName to a local name. It can also be a camera or gallery
 * image that is cropped, saved as PNG and uploaded after an upload token is fetched; then
 * mPhotoFileName takes the file name the server returns. onActivityResult chains these steps:
 * requests 1 (camera) and 2 (gallery) lead to the crop, and request 3 carries the cropped bitmap.
 * The register button validates the fields, posts them and stores the login key, user id and
 * cookie in preferences. After a follow-up user query it opens MainActivity and finishes both this
 * activity and the login activity.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.adapter.IEDefaultPhotoAdapter;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.server.ZTApiServer.ResultLinstener;
import com.norvaro.ui.NorvaroLoginActivity;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.ui.base.BaseTitleView;
import com.norvaro.ui.base.BaseTitleView.OnFragmentClickListener;
import com.norvaro.ui.tab.MainActivity;
import com.norvaro.core.Const;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_input_moblie_Activity extends BaseActivity implements OnClickListener {

	private static String TAG = "-----------Register_input_moblie_Activity--------------";

	private String IMAGE_FILE_LOCATION = "file:///";// 用来显示拍照后的图片，供裁剪使用
	/**
	 * Name of the pending camera photo, set by the take-photo button and saved in
	 * onSaveInstanceState so it survives a recreation of the activity while the camera is in
	 * front.
	 */
	private String IMAGE_FILE_NAME = "";// 图片名称
	private ImageLoader mImageLoader;
	private BaseTitleView mBaseTitleView;
	@ViewInject(R.id.norvaro_user_email_account)
	private EditText editText_nichen;
	@ViewInject(R.id.norvaro_user_email_password)
	private EditText editText_pwd;
	@ViewInject(R.id.norvaro_email_register_photo)
	private RoundImageView mNorvaro_email_register_photo;

	/**
	 * File name sent as headImg; it is empty until a preset is chosen or an upload token arrives,
	 * and onClick refuses to register while it is empty.
	 */
	private String mPhotoFileName;
	private NorvaroPopupWindow mNorvaroEmailPopuWindow;
	private Activity mCtx;
	@ViewInject(R.id.norvaro_register_bt)
	private ImageView img_norvaro_register_bt;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the camera file name so request 1 in onActivityResult can still build the
			// photo URI.
			IMAGE_FILE_NAME = savedInstanceState.getString("IMAGE_FILE_NAME", "");
		}
		setContentView(R.layout.activity_register_input_moblie_);
		ViewUtils.inject(this); // 注入view和事件
		mCtx = this;
		initView();
		// create basetitle view
		mBaseTitleView = new BaseTitleView(this);
		mBaseTitleView.setViewTitle("邮箱注册", new OnFragmentClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_norvaro_register_bt.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("IMAGE_FILE_NAME", IMAGE_FILE_NAME);
	}

	@OnClick(R.id.norvaro_user_email_photo)
	public void choicePicture(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard before the popup opens at the bottom of the email layout.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		mNorvaroEmailPopuWindow = new NorvaroPopupWindow(mCtx, norvaro_item_click,
				adapterClick, 1);
		mNorvaroEmailPopuWindow.showAtLocation(
				(View) mCtx.findViewById(R.id.norvaro_user_login_email_linear),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		String sdcard_status = Environment.getExternalStorageState();
		if (sdcard_status.equals(Environment.MEDIA_MOUNTED)) {
			String fileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/";
			// The path is appended on every call, so initView must run only once per instance;
			// onCreate calls it once.
			IMAGE_FILE_LOCATION += fileName;
		}
	}

	private OnItemClickListener adapterClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Preset positions are zero-based and names one-based, so position 0 gives
			// "headImg_1.png" with imgs[0] as the preview.
			mPhotoFileName = "headImg_" + (position + 1) + ".png";
			mNorvaro_email_register_photo
					.setImageResource(IEDefaultPhotoAdapter.imgs[position]);
			mNorvaroEmailPopuWindow.dismiss();
		}
	};

	private OnClickListener norvaro_item_click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mNorvaroEmailPopuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_user_register_takephoto_1:
				// A millisecond timestamp keeps each photo name distinct; the camera writes to
				// IMAGE_FILE_LOCATION plus this name, and request 1 reads it back.
				IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";
				FactoryRequest.takePhoto(mCtx, IMAGE_FILE_LOCATION,
						IMAGE_FILE_NAME);
				break;
			case R.id.btn_user_register_gallery:
				FactoryRequest.galleryChoice(mCtx);
				break;
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:

			// -1 is Activity.RESULT_OK; a cancelled camera leaves nothing to crop.
			if (resultCode == -1) {
				FactoryRequest
						.startPhotoZoom(
								mCtx,
								Uri.parse(IMAGE_FILE_LOCATION + IMAGE_FILE_NAME));
			}
			break;
		case 2:
			if (data != null) {
				// 获取图片的路径
				String imageUrlPath = "";
				Uri originalUri = data.getData();
				imageUrlPath = originalUri.toString();

				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, projection, null,
						null, null);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				int column_index;
				if (cursor != null) {
					column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// 最后根据索引值获取图片路径
					if (column_index >= 0 && cursor.moveToFirst()) {
						imageUrlPath = cursor.getString(column_index);
					}
					try {
						// The cursor from managedQuery is closed here only when the SDK number is
						// below 14.
						if (Integer.parseInt(Build.VERSION.SDK) < 14) {
							cursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtils.e("---------------path------------" + imageUrlPath);
				File temp = new File(imageUrlPath);
				// The resolved path is wrapped as a file URI for the crop step.
				FactoryRequest.startPhotoZoom(mCtx, Uri.fromFile(temp));
			}
			break;
		case 3:
			if (data != null) {
				savePicData(data);
			}
			break;

		default:
			break;
		}
	}

	private void savePicData(Intent picdata) {
		try {
			Bundle bundle = picdata.getExtras();
			if (bundle != null) {
				// The crop result arrives as a Bitmap in the "data" extra; if it is absent,
				// compress throws and the catch below ends the step without uploading.
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String photoName = String.valueOf(Calendar.getInstance()
						.getTimeInMillis());
				String filePath = FactoryRequest.getDirectory("") + "/"
						+ photoName + ".png";
				File f = new File(filePath);

				if (f.exists()) {
					f.delete();
				}

				f.createNewFile();
				OutputStream outStream = new FileOutputStream(f);
				// PNG is lossless, so Bitmap.compress ignores the quality value 30.
				bitmap.compress(Bitmap.CompressFormat.PNG, 30, outStream);
				outStream.flush();
				outStream.close();
				// The upload starts only after the file is written and closed; an exception at any
				// earlier step skips it.
				getTokenUp(filePath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Local path of the cropped image, set only when a token arrives and read when the upload
	 * finishes to show the preview.
	 */
	String photoPath = "";

	public void getTokenUp(final String filePath) {
		String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN
				+ "/userHeadImg/png";
		// The dialog is dismissed in all three callbacks.
		mProgressDialog = show(mCtx, null, getString(R.string.data_loading));
		try {
			ZTApiServer.norvaroGetCommon(mCtx, url_login,
					new ResultLinstener<ZTUploadFIle>() {
						@Override
						public void onSuccess(ZTUploadFIle result)
								throws JSONException {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							if (result != null
									&& result.getResultCode() == 1) {
								photoPath = filePath;
								// The server-side name replaces any earlier preset name, so
								// registration sends the uploaded image; it is set before the
								// upload itself finishes.
								mPhotoFileName = result.getFileName();
								String fullPath = result.getFullPath();
								String Base_URL_IMG = Const.URL.Base_URL_IMG;
								String photoToken = result.getUptoken();
								LogUtils.e("--------photoPath----------"
										+ photoPath);
								// Uploads the local file to fullPath with the token; the preview
								// changes only in the upload callback.
								FactoryRequest.updatePhoto(photoPath, fullPath,
										photoToken,
										new FactoryRequest.ResultLinstener() {
											@Override
											public void onSuccess(
													Object result)
													throws JSONException {
												if (result != null
														&& !TextUtils
																.isEmpty(photoPath)) {
													// The preview is decoded from the local file, with
													// its corners rounded by radius 50.
													mNorvaro_email_register_photo
															.setImageBitmap(RoundCornerBitmap
																	.getRoundedCornerBitmap(
																			BitmapFactory
																					.decodeFile(photoPath),
																			50));
												}
												LogUtils.e("--------updatePhoto------------"
														+ result.toString());
											}
										});

							}
						}

						@Override
						public void onFailure(String result) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							LogUtils.e(TAG + result);
						}

						@Override
						public void onException(String result) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							LogUtils.e(TAG + result);
						}
					}, new ZTUploadFIle());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		String mname = editText_nichen.getText().toString().trim();
		// Checks run in the order nickname, password, image; the first empty one shows its message
		// and stops the registration.
		if (TextUtils.isEmpty(mname)) {
			ToastUtils.showTextToast(mCtx,
					getString(R.string.str_norvaro_user_email_name));
			return;
		}
		String mpassword = editText_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(mpassword)) {
			ToastUtils.showTextToast(mCtx,
					getString(R.string.str_norvaro_user_email_password));
			return;
		}
		if (TextUtils.isEmpty(mPhotoFileName)) {
			ToastUtils.showTextToast(mCtx,
					getString(R.string.str_norvaro_user_email_photo));
			return;
		}

		try {
			// 封装参数
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("nickName", mname);
			jsonParams.put("password", mpassword);
			// The phone number and verification code come from the intent that started this
			// activity.
			jsonParams.put("mobilePhone", getIntent().getStringExtra("phone"));
			jsonParams.put("verifyCode", getIntent().getStringExtra("mCode"));
			jsonParams.put("headImg", mPhotoFileName);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE, "android");
			jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, " ");
			String url = Const.URL.NORVARO_QUERY_ARTICLE_REGISTER_PHONE;
			// The loading dialog is closed by the failure and exception callbacks, or after the
			// user query succeeds.
			ToastUtils.loadDataDialog(this);
			ZTApiServer.norvaroLoginPostCommon(mCtx, url, jsonParams, new ResultLinstener<ZTAccount>() {
				@Override
				public void onSuccess(ZTAccount result) throws JSONException {
					if (result != null) {
						// 放置到Preference, 登录信息
						String json_loginkey = result.getLoginKey();
						Integer json_userId = result.getUserId();
						// The cookie combines both values, so key "abc" and id 42 give
						// "loginKey=abc;userId=42".
						String norvaro_cookie = "loginKey=" + json_loginkey + ";userId=" + json_userId;
						Ex.Perference(mCtx).putString(Const.PREFENCES.LOGINKEY,json_loginkey);
						Ex.Perference(mCtx).putInt(Const.PREFENCES.USERID, json_userId);
						Ex.Perference(mCtx).putString(Const.PREFENCES.NORVARO_COOKIE,norvaro_cookie);

						// 跳转主界面, 并且根据用户id获取信息
						FactoryRequest.querNorvaroUserById(mCtx, json_userId,
								new FactoryRequest.ResultLinstener() {
									@Override
									public void onSuccess(Object result)
											throws JSONException {
										// Both NorvaroLoginActivity.mCtx and this activity are
										// finished, so going back from MainActivity does not
										// return to the registration screens.
										ToastUtils.loadDataMissDialog();
										// The login activity serves as the context for starting
										// MainActivity.
										startActivity(new Intent(
												NorvaroLoginActivity.mCtx,
												MainActivity.class));
										ToastUtils.showTextToast(mCtx, "注册成功");
										NorvaroLoginActivity.mCtx.finish();
										mCtx.finish();
									}
								});
					}

				}

				@Override
				public void onFailure(String result) {
					ToastUtils.loadDataMissDialog();
				}

				@Override
				public void onException(String result) {
					ToastUtils.loadDataMissDialog();
				}
			}, new ZTAccount());
		} catch (Exception e) {
	
		}
	}
}
