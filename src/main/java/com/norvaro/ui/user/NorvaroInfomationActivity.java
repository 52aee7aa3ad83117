/*
 * Shows the signed-in user's profile (avatar, nickname, gender, intro, email and mobile with
 * verification icons) and routes taps to edit screens or to an avatar change. Each onResume
 * refills the views from App.getmUser() through initData, which also caches the bind status and
 * register type that the email and mobile click handlers read later. An avatar change goes from
 * the popup to the camera (request 1) or gallery (request 2), then through
 * FactoryRequest.startPhotoZoom. A request 3 result carries a bitmap, which savePicData writes to
 * a PNG before getTokenUp fetches an upload token, uploads the file and reports the new file name.
 * IMAGE_FILE_NAME links the camera launch to its result and is kept across activity recreation.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IEResultCode;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.NorvaroPopupWindow;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvaroInfomationActivity extends BaseActivity {
	private static final String TAG = "-------NorvaroInfomationActivity--------";
	/**
	 * The fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate, so no
	 * view may be touched before that call.
	 */
	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar mTitleBar;

	@ViewInject(R.id.norvaro_info_layout1)
	private RelativeLayout mNorvaro_info_layout1;// 用户图标和名称
	@ViewInject(R.id.norvaro_user_img_user_icon)
	private CircleImageView mNorvaro_user_img_user_icon;

	@ViewInject(R.id.norvaro_user_layout_username_1)
	private RelativeLayout mNorvaro_user_layout_username_1;// 用户名称
	@ViewInject(R.id.norvaro_user_iv_nick_name)
	private TextView mNorvaro_user_iv_nick_name;

	@ViewInject(R.id.norvaro_user_info_sex_layout)
	private RelativeLayout mNorvaro_user_info_sex_layout;// 用户性别
	@ViewInject(R.id.norvaro_user_iv_sex_info)
	private TextView mNorvaro_user_iv_sex_info;

	@ViewInject(R.id.norvaro_user_info_extro_layout)
	private RelativeLayout mNorvaro_user_info_extro_layout;// 用户简介
	@ViewInject(R.id.norvaro_user_mode_extro_info)
	private TextView mNorvaro_user_mode_extro_info;

	@ViewInject(R.id.norvaro_user_info_email_layout)
	private RelativeLayout mNorvaro_user_info_email_layout;// 用户邮箱
	@ViewInject(R.id.norvaro_user_mode_email_str)
	private TextView mNorvaro_user_mode_email_str;

	@ViewInject(R.id.norvaro_email_and_phone_layout)
	private RelativeLayout norvaro_email_and_phone_layout;

	@ViewInject(R.id.norvaro_user_email_verfied_img)
	private ImageView mNorvaro_user_email_verfied_img;
	@ViewInject(R.id.norvaro_user_mobile_verfied_img)
	private ImageView mNorvaro_user_mobile_verfied_img;

	@ViewInject(R.id.norvaro_user_info_mobile_layout)
	private RelativeLayout mNorvaro_user_info_mobile_layout;// 用户手机

	@ViewInject(R.id.norvaro_user_mobile_num)
	private TextView mNorvaro_user_mobile_num;
	private TextView textView;
	@ViewInject(R.id.line1)
	private View line1;

	/**
	 * Loads the avatar URL into the round image view, caching bitmaps under the directory held in
	 * mCachPath.
	 */
	private BitmapUtils mBitmapUtils;
	private ImageLoader mImageLoader;
	private String mCachPath;
	private Activity mActivty;
	/**
	 * Copied from the user in initData; the branches treat 20 and 30 as mobile verified and 10 and
	 * 30 as email verified, with 0 meaning neither.
	 */
	private Integer mBindStatus;
	private Integer mRegisterType;
	private User mUser;

	/**
	 * Prefix for the camera output Uri; onCreate appends the external storage root when storage is
	 * mounted, otherwise it stays bare.
	 */
	private String IMAGE_FILE_LOCATION = "file:///";// temp file
	/**
	 * Name of the pending camera file, set just before the camera starts and read again when its
	 * result arrives.
	 */
	private String IMAGE_FILE_NAME = "";
	private String mPhotoFileName;
	private NorvaroPopupWindow mNorvaroPopuWindow;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera file name when the activity was recreated while the camera
		// app was in front, so request 1 can still rebuild the same Uri.
		if (savedInstanceState != null) {
			IMAGE_FILE_NAME = savedInstanceState.getString("IMAGE_FILE_NAME", "");
		}
		setContentView(R.layout.norvaro_user_editor_infomation);
		// Must follow setContentView, because injection looks the annotated ids up in the inflated
		// layout and also binds the OnClick methods.
		ViewUtils.inject(NorvaroInfomationActivity.this);

		mTitleBar.getBack().setCompoundDrawables(null, null, null, null);
		mTitleBar.setBack("", true);
		mTitleBar.setTitle("个人中心", true);

		mActivty = NorvaroInfomationActivity.this;
		// Cache directory for downloaded avatars, separate from any other BitmapUtils cache.
		mCachPath = OtherUtils.getDiskCacheDir(mActivty, "xbitmap_small");
		mBitmapUtils = new BitmapUtils(mActivty, mCachPath);

		// 加载中显示的图片
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_pic_1);
		// 加载失败显示的图片
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_pic_1);
		// 图片的大小和类型。
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// Without mounted external storage the camera Uri becomes the bare prefix plus the file
		// name.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			IMAGE_FILE_LOCATION += path;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate.
		outState.putString("IMAGE_FILE_NAME", IMAGE_FILE_NAME);
	}

	// 获取用户信息展示
	public void initData() {
		// Runs on every onResume, so values changed on the edit screens show up when the user
		// returns here.
		mUser = App.getmUser();
		if (mUser != null) {
			mNorvaro_user_iv_nick_name.setText("" + mUser.getNickName());
			if (mUser.getGender() == null) {
				mNorvaro_user_iv_sex_info.setText("");
			} else if (mUser.getGender() == 0) {// 0 女1男
				mNorvaro_user_iv_sex_info.setText("女");
			} else {
				mNorvaro_user_iv_sex_info.setText("男");
			}
			if (TextUtils.isEmpty(mUser.getEmail())) {
				mNorvaro_user_mode_email_str.setText("");
			} else {
				mNorvaro_user_mode_email_str.setText("" + mUser.getEmail());
			}
			if (TextUtils.isEmpty(mUser.getMobilePhone())) {
				mNorvaro_user_mobile_num.setText("");
			} else {
				mNorvaro_user_mobile_num.setText("" + mUser.getMobilePhone());
			}
			if (TextUtils.isEmpty(mUser.getIntro())) {
				mNorvaro_user_mode_extro_info.setText("");
			} else {
				mNorvaro_user_mode_extro_info.setText("" + mUser.getIntro());
			}

			// The loading and failure images configured in onCreate cover an empty or unreachable
			// headImg.
			mBitmapUtils.display(mNorvaro_user_img_user_icon, mUser.getHeadImg());
			mBindStatus = mUser.getBindStatus();
			mRegisterType = mUser.getRegisterType();
			// Must run after the email text is set above, because emailVerfy reads that text to
			// decide the icon.
			emailVerfy();
			// Status values outside 0, 10, 20 and 30 leave the mobile icon unchanged.
			if (mBindStatus == 20 || mBindStatus == 30) {// 手机已经验证
				mNorvaro_user_mobile_verfied_img.setImageResource(R.drawable.norvaro_user_mode_verfied);
			} else {
				if (mBindStatus == 0 || mBindStatus == 10) {
					mNorvaro_user_mobile_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
				}
			}
			// Runs after emailVerfy, so for status 0, 10, 20 or 30 this choice wins over the one
			// emailVerfy made.
			if (mBindStatus == 10 || mBindStatus == 30) {// 邮箱已经验证
				mNorvaro_user_email_verfied_img.setImageResource(R.drawable.norvaro_user_mode_verfied);
			} else {
				if (mBindStatus == 0 || mBindStatus == 20) {
					mNorvaro_user_email_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
				}
			}

			LogUtils.e(TAG + ",headimg = " + mUser.getHeadImg() + ",bindstate= " + mUser.getBindStatus());
		} else {
			// With no user in App the screen cannot be filled, so the login screen is opened.
			UIHelper.loginAct(mActivty);
		}
	}

	// 用户名
	@OnClick(R.id.norvaro_user_layout_username_1)
	public void userNameMode(View view) {
		// The integer picks which edit screen FactoryRequest opens; 1 to 5 match nickname, gender,
		// intro, email binding and mobile binding in these handlers.
		FactoryRequest.toTargetIntent(mActivty, 1);
	}

	// 性别
	@OnClick(R.id.norvaro_user_info_sex_layout)
	public void sexMode(View view) {
		MobclickAgent.onEvent(NorvaroInfomationActivity.this, "User_Update_Gender");
		FactoryRequest.toTargetIntent(mActivty, 2);
	}

	// 简介
	@OnClick(R.id.norvaro_user_info_extro_layout)
	public void extroMode(View view) {
		MobclickAgent.onEvent(NorvaroInfomationActivity.this, "User_Update_Intro");
		FactoryRequest.toTargetIntent(mActivty, 3);
	}

	// 邮箱
	@OnClick(R.id.norvaro_user_info_email_layout)
	public void emailMode(View view) {
		MobclickAgent.onEvent(NorvaroInfomationActivity.this, "User_Bind_Email");
		// Uses the status cached by initData; a value other than 0, 10, 20 or 30 makes the tap do
		// nothing.
		if (mBindStatus == 10 || mBindStatus == 30) {
			showDialogTips(mActivty, "邮箱已经验证", 3);
		} else if (mBindStatus == 0 || mBindStatus == 20) {
			mNorvaro_user_email_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
			// An empty email field opens the email binding screen; otherwise the verification mail
			// is requested for the address already on record.
			if (TextUtils.isEmpty(mNorvaro_user_mode_email_str.getText().toString())) {
				FactoryRequest.toTargetIntent(mActivty, 4);
			} else {
				new Email_yanzheng().execute();
				// Shown as soon as the task starts, before the server has answered.
				toast("提交成功");
			}
		}
	}

	// 手机
	@OnClick(R.id.norvaro_user_info_mobile_layout)
	public void mobileMode(View view) {
		MobclickAgent.onEvent(NorvaroInfomationActivity.this, "User_Bind_Mobile");
		// Already verified numbers only get a notice; statuses 0 and 10 open the mobile binding
		// screen.
		if (mBindStatus == 20 || mBindStatus == 30) {
			showDialogTips(mActivty, "手机已经验证", 3);
		} else if (mBindStatus == 0 || mBindStatus == 10) {
			FactoryRequest.toTargetIntent(mActivty, 5);
			mNorvaro_user_mobile_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
		}
	}

	@OnClick(R.id.norvaro_info_layout1)
	public void takephotoUpdate(View view) {
		// The popup's buttons report to norvaro_item_click, which decides between camera and
		// gallery.
		mNorvaroPopuWindow = new NorvaroPopupWindow(mActivty, norvaro_item_click, null, 2);
		mNorvaroPopuWindow.showAtLocation(mNorvaro_user_img_user_icon, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissed first, so the popup is gone whichever button was pressed.
			mNorvaroPopuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_user_info_takephoto:
				// 拍照
				Intent intent_take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A millisecond timestamp gives each shot a new file, e.g. 123.png becomes
				// IMAGE_FILE_LOCATION plus 123.png.
				IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";
				intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.parse(IMAGE_FILE_LOCATION + IMAGE_FILE_NAME));
				// Request code 1 is matched in onActivityResult, which rebuilds the same Uri from
				// IMAGE_FILE_LOCATION and IMAGE_FILE_NAME.
				startActivityForResult(intent_take, 1);
				break;
			case R.id.btn_user_info_choice_gllary:
				FactoryRequest.galleryChoice(mActivty);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Chooses the email icon from bind status and register type: status 10 or 30 shows verified;
	 * type 10 or 30 with status 0 or 20 shows unverified; type 20 or 30 with an address containing
	 * @ leaves the icon as is; type 20 without @ shows unverified.
	 */
	public void emailVerfy() {
		String email_str = mNorvaro_user_mode_email_str.getText().toString().trim();
		if (mBindStatus == 10 || mBindStatus == 30) {
			mNorvaro_user_email_verfied_img.setImageResource(R.drawable.norvaro_user_mode_verfied);
		} else {
			if ((mRegisterType == 10 || mRegisterType == 30) && (mBindStatus == 0 || mBindStatus == 20)) {
				mNorvaro_user_email_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
			} else if ((mRegisterType == 20 || mRegisterType == 30) && email_str.contains("@")) {

			} else {
				if (mRegisterType == 20 && !email_str.contains("@")) {
					mNorvaro_user_email_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate picks up changes made on the screens opened from
		// this one.
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the camera, 2 a gallery pick and 3 a result whose extras carry the image bitmap.
		switch (requestCode) {
		case 1:
			// 拍照
			if (resultCode == Activity.RESULT_OK) {
				// A cancelled capture returns a result other than RESULT_OK and is ignored.
				FactoryRequest.startPhotoZoom(mActivty, Uri.parse(IMAGE_FILE_LOCATION + IMAGE_FILE_NAME));
			}
			break;
		case 2:
			// 选取图库
			if (data != null) {
				Uri uri = data.getData();
				// The Uri string is the fallback path when the media query gives no DATA column or
				// no row.
				String path = uri.toString();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
				if (actualimagecursor != null) {
					int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
						path = actualimagecursor.getString(actual_image_column_index);
					}
					try {
						// The cursor is closed by hand only below API 14; from API 14 a
						// managedQuery cursor is left to the activity to manage.
						if (Integer.parseInt(Build.VERSION.SDK) < 14) {
							actualimagecursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtils.e("---------------path------------" + path);
				// Wraps the resolved filesystem path back into a file Uri for startPhotoZoom.
				File temp_file = new File(path);
				FactoryRequest.startPhotoZoom(mActivty, Uri.fromFile(temp_file));
			}
			break;
		case 3:
			// A null Intent, as from a cancelled request, skips saving and upload.
			if (data != null) {
				savePicData(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Set from filePath once the token arrives and read inside the upload callback to show the new
	 * avatar.
	 */
	String photoPath = "";

	private void savePicData(Intent picdata) {
		try {
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				// The bitmap comes from the data extra of the request 3 result.
				Bitmap photo = extras.getParcelable("data");

				// A timestamp name keeps each saved avatar in its own file.
				String photoName = Calendar.getInstance().getTimeInMillis() + "";
				final String filePath = FactoryRequest.getDirectory("") + "/" + photoName + ".png";

				File file_head = new File(filePath);
				// Any file left at the same path is replaced by a fresh empty one before writing.
				if (file_head.exists()) {
					file_head.delete();
				}
				file_head.createNewFile();

				OutputStream outStream;
				outStream = new FileOutputStream(file_head);
				// PNG is lossless, so the quality value of 30 has no effect on the output.
				photo.compress(Bitmap.CompressFormat.PNG, 30, outStream);
				outStream.flush();
				outStream.close();
				// 获取token，上传
				getTokenUp(filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getTokenUp(final String filePath) {
		// Asks the server for an upload token for a PNG head image; the reply's file name and full
		// path drive the rest of the upload.
		String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN + "/userHeadImg/png";
		// Every callback below dismisses this dialog, whether the request succeeds, fails or
		// throws.
		mProgressDialog = show(mActivty, null, getString(R.string.data_loading));
		try {
			ZTApiServer.norvaroGetCommon(mActivty, url_login,
					new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
						@Override
						public void onSuccess(ZTUploadFIle uploadFile) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							if (uploadFile != null) {
								// Only resultCode 1 continues; any other code or a null reply just
								// closes the dialog.
								if (uploadFile.getResultCode() == 1) {
									photoPath = filePath;
									mPhotoFileName = uploadFile.getFileName();
									String photoToken = uploadFile.getUptoken();
									String fullPath = uploadFile.getFullPath();
									// The cached user gets the new image URL right away, before
									// the upload below finishes, so later screens read the updated
									// headImg.
									String url_img = Const.URL.Base_URL_IMG + "/" + fullPath;
									mUser.setHeadImg(url_img);
									App.setmUser(mUser);
									// 上传头像
									FactoryRequest.updatePhoto(photoPath, fullPath, photoToken,new FactoryRequest.ResultLinstener() {
										@Override
										public void onSuccess(Object obj) throws JSONException {
											if (obj != null) {
												// 切换显示图片
												if (!TextUtils.isEmpty(photoPath)) {
													// Shows the local file with rounded corners of
													// radius 50, without downloading it again.
													mNorvaro_user_img_user_icon
															.setImageBitmap(RoundCornerBitmap
																	.getRoundedCornerBitmap(BitmapFactory.decodeFile(photoPath),50f));
												}
												// Reports the uploaded file name to the server,
												// passing the success message text.
												FactoryRequest.userUpdatePhotoApi(mActivty, mPhotoFileName, "上传成功");
											}
										}
									});
								}
							}
						}

						@Override
						public void onFailure(String error) {
							// On failure or exception only the dialog closes and the message is
							// logged; the saved file and the cached user stay as they are.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							LogUtils.e(TAG + error);
						}

						@Override
						public void onException(String exception) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							LogUtils.e(TAG + exception);
						}
					}, new ZTUploadFIle());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks the server to send a binding email for the logged-in user, using the login key from
	 * App, on a background thread.
	 */
	class Email_yanzheng extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				String url = Const.URL.Base_URL + "/userBind/sendBindEmail";
				byte[] data = Tools.sendHttpGet(url, null, App.getInstance().getLoginkey());
				String json = new String(data, "utf-8");
				LogUtils.e("SMS------------------------" + json);
				JSONObject jsonObject = new JSONObject(json);
				int resultCode = jsonObject.optInt("resultCode");
				// A resultCode of 1 needs no action; other codes are handed to IEResultCode for a
				// message.
				if (resultCode == 1) { // SUCCESS
				} else {
					IEResultCode.totastTip(mActivty, jsonObject.optInt("resultCode"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result value is not used; no onPostExecute is defined.
			return null;
		}

		@Override
		protected void onPreExecute() { // 这里是开始执行doInBackground(Params... params)函数之前被调用。
			super.onPreExecute();
		}
	}
}
