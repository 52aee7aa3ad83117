/*
 * Lets the user either ask another user a question or answer one, with an optional photo attached.
 * The screen is in answer mode when the "userType" extra is 20, and in ask mode otherwise.
 * onCreate reads the intent extras and switches the layout. A photo comes from the camera or the
 * gallery through a popup and then goes through cropping. onActivityResult saves the cropped
 * bitmap, and getTokenUp uploads it and records its remote name in mPhotoFileName. sendCommit
 * posts the text and that name to the endpoint for the current mode, and finishes the screen when
 * the result code is 1.
 */
package com.norvaro.ui.bigV;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.core.Const;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.util.TitleView;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.NorvaroPopupWindow;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NorvaroItemAskQuestionActivity extends BaseActivity {

	/**
	 * Prefix for the error logs written by the getTokenUp failure and exception callbacks.
	 */
	private static String TAG = "-----------NorvaroItemCommentActivity--------------";
	private Activity mCtx;
	private BitmapUtils mBitmapUtils;

	@ViewInject(R.id.norvaro_bigv_detail_send_et)
	private EditText mNorvaro_bigv_detail_send_et;
	@ViewInject(R.id.norvaro_bigv_takePhoto)
	private ImageView mNorvaro_bigv_takePhoto;
	private NorvaroPopupWindow mNorvaroEmailPopuWindow;
	
	private String mUserName;
	/**
	 * Filled from the "user_id" extra and stays null if the intent has no extras. It is sent as
	 * the answer id in answer mode and as the asked user's id in ask mode.
	 */
	private Integer mUserID;
	/**
	 * Starts at 0. Only the value 20 selects answer mode, and both onCreate and sendCommit check
	 * it the same way.
	 */
	private Integer mUserType = 0;
	private String mQContent;
	private String mQheadImg;
	
	@ViewInject(R.id.norvaro_bigv_nickname_question)
	private TextView mNorvaro_bigv_nickname_question;

	// 用户回答
	@ViewInject(R.id.norvaro_expert_answer_relative)
	private RelativeLayout mNorvaro_expert_answer_relative;
	@ViewInject(R.id.norvaro_bigv_head_question_img)
	private CircleImageView norvaro_bigv_head_question_img;
	@ViewInject(R.id.norvaro_bigv_answered_qcontent)
	private TextView mNorvaro_bigv_answered_qcontent;
	@ViewInject(R.id.norvaro_bigv_answered_qname)
	private TextView mNorvaro_bigv_answered_qname;

	@ViewInject(R.id.norvaro_user_wave_line)
	private ImageView mNorvaro_user_wave_line;
	@ViewInject(R.id.norvaro_bigv_send)
	private ImageView mNorvaro_bigv_send;
	
	private String IMAGE_FILE_LOCATION = "file:///";//temp file
	/**
	 * Set fresh for each camera capture. Request code 1 joins it with IMAGE_FILE_LOCATION to
	 * rebuild the file URI, so it must keep its value between launching the camera and getting the
	 * result.
	 */
	private String IMAGE_FILE_NAME = "";
	private String photoPath = "";
	/**
	 * Remote file name returned by the token request. It stays null until a token request
	 * succeeds, and once set it is sent as the only element of the picture list.
	 */
	private String mPhotoFileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_bigv_game_item_detail_qustion);
		ViewUtils.inject(this);
		mCtx = this;
		mBitmapUtils = new BitmapUtils(mCtx);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		// Runs before the extras are read, because it only prepares the file location.
		initView();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mUserName = extras.getString("user_name");
			mUserID = extras.getInt("user_id");
			mUserType = extras.getInt("userType");
			mQContent = extras.getString("qContent");
			mQheadImg = extras.getString("qheadimg");
		}

		// Auto-unboxing: if the intent had no extras, mUserType keeps its default 0 and the ask
		// branch runs. With extras but no "userType" key, getInt gives 0 and the ask branch runs.
		if(mUserType == 20){
			TitleView.setViewTitle(mCtx, "answer you", null);

			// Answer mode shows the quoted question block and hides the "asking" line.
			mNorvaro_expert_answer_relative.setVisibility(View.VISIBLE);
			mNorvaro_bigv_nickname_question.setVisibility(View.GONE);

			mBitmapUtils.display(norvaro_bigv_head_question_img, mQheadImg);
			// Concatenating with "" always passes a String, so a missing qContent appears as the
			// text "null".
			mNorvaro_bigv_answered_qcontent.setText(mQContent + "");
			mNorvaro_bigv_answered_qname.setText(mUserName + "的提问");

			mNorvaro_user_wave_line.setVisibility(View.VISIBLE);

		} else {
			TitleView.setViewTitle(mCtx, "ASK", null);

			// Html.fromHtml renders the addressee's name in black inside the prompt.
			mNorvaro_bigv_nickname_question.setText(Html.fromHtml("您正向 <font color='black'>" + mUserName + "</font> 提问"));
			
			mNorvaro_bigv_nickname_question.setVisibility(View.VISIBLE);

			mNorvaro_expert_answer_relative.setVisibility(View.GONE);
			mNorvaro_user_wave_line.setVisibility(View.GONE);
		}
		
	}

	public void initView() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
			IMAGE_FILE_LOCATION = IMAGE_FILE_LOCATION+root;
		}
	}

	@OnClick(R.id.norvaro_bigv_takePhoto)
	public void takephotoClick(View v){
		InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard before the photo-choice popup opens at the bottom of the screen.
		mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// The popup is kept in a field so that norvaro_item_click can dismiss it.
		mNorvaroEmailPopuWindow = new NorvaroPopupWindow(mCtx, norvaro_item_click, null, 2);
		mNorvaroEmailPopuWindow.showAtLocation(mNorvaro_bigv_takePhoto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
	}

	private View.OnClickListener norvaro_item_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses the popup for every button, including ids that no case handles.
			mNorvaroEmailPopuWindow.dismiss();

			switch (v.getId()) {
			case R.id.btn_user_info_takephoto:// 拍照
				// Names the capture after the millisecond clock so that successive photos do not
				// share a file name.
				IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";
				FactoryRequest.takePhoto(mCtx,IMAGE_FILE_LOCATION,IMAGE_FILE_NAME);
				break;
			case R.id.btn_user_info_choice_gllary:// 图库选择照片
				FactoryRequest.galleryChoice(mCtx);
				break;
			default:
				break;
			}
		}
	};

		/**
		 * 处理拍照、相册选择和剪切的返回结果
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent picdata) {
			super.onActivityResult(requestCode, resultCode, picdata);
			switch (requestCode) {
			case 1:// 照相机程序返回的,再次调用图片剪辑程序去修剪照片
				if (resultCode == Activity.RESULT_OK) {
					// Sends the just-captured file on to cropping; a cancelled capture is ignored.
					FactoryRequest.startPhotoZoom(mCtx,Uri.parse(IMAGE_FILE_LOCATION + IMAGE_FILE_NAME));	
				}
				break;
				
			case 2:
				if (picdata != null) {// 读取相册缩放图片
					Uri uri = picdata.getData();
					String path = uri.toString();
					String[] projection = { MediaStore.Images.Media.DATA };
					// Looks up the file-system path behind the gallery content URI. If the query
					// returns no cursor, path stays as the URI string.
					Cursor cursor = managedQuery(uri, projection, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						path = cursor.getString(column_index);
						try {
							// Build.VERSION.SDK is a string, so it is parsed before comparing. The
							// cursor is closed only below SDK 14.
							int version = Integer.parseInt(Build.VERSION.SDK);
							if (version < 14) {// 机器版本信息
								cursor.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					LogUtils.e("---------------path------------"+path);
					File myTempFile = new File(path);
					// Cropping is launched on a file URI built from the resolved path.
					FactoryRequest.startPhotoZoom(mCtx, Uri.fromFile(myTempFile));
				}
				break;
				
			case 3:
				if (picdata != null) {
					// The crop result carries the cropped bitmap in its extras.
					savePicData(picdata);// 裁剪图片并保存图片到本地
				}
				break;
				
			default:
				break;
			}
			
		}

		// 将剪辑图片保存到本地并上传
		private void savePicData(Intent picdata) {
			try {
				Bundle bundle = picdata.getExtras();
				if (bundle != null) {
					// Reads the bitmap from the "data" extra. PNG is lossless, so the quality
					// value 30 passed to compress has no effect on the output.
					Bitmap photo = bundle.getParcelable("data");
					String MImageName = String.valueOf(Calendar.getInstance()
							.getTimeInMillis());
					// The file goes into FactoryRequest.getDirectory("") and is named after the
					// current milliseconds; a file already at that path is deleted first.
					String MImageFile = FactoryRequest.getDirectory("")
							+ "/" + MImageName + ".png";
					File myCaptureFile = new File(MImageFile);
					if (myCaptureFile.exists()) {
						myCaptureFile.delete();
					}
					myCaptureFile.createNewFile();
					OutputStream bos = new FileOutputStream(myCaptureFile);
					photo.compress(Bitmap.CompressFormat.PNG, 30, bos);
					bos.flush();
					bos.close();
					// The saved local path is handed on for token retrieval and upload.
					getTokenUp(MImageFile);
				}
			} catch (Exception e) {
				// Any failure here, such as missing extras data or an I/O error, is only printed,
				// and nothing is uploaded.
				e.printStackTrace();
			}
		}

	@OnClick(R.id.norvaro_bigv_send)
	public void sendCommit(View v){
		// Uses the same mode flag as onCreate to choose the answer or the question endpoint.
		if(mUserType == 20){//answer
			commitAsk();
		} else {
			commitQuestion();//ask commit
		}
	}
	//提交回答
	public void commitAsk(){
		// The text is trimmed, so input made only of whitespace is rejected with a toast.
		String ans_msg = mNorvaro_bigv_detail_send_et.getText().toString().trim();
		if (TextUtils.isEmpty(ans_msg)) {
			ToastUtils.showTextToast(mCtx, "请输入回答内容");
			return;
		}
		try {
			// Blocks the input during the request. It is made clickable again on failure, on
			// exception, and on a success with code 1.
			mNorvaro_bigv_detail_send_et.setClickable(false);
			String article_url = Const.URL.NORVARO_QUERY_HOME_answer_EXPERTQUESTION;

			JSONObject jsonParams = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			// The array is always built, but putOpt attaches it only when a photo name exists, so
			// a post without a photo leaves out the picture-list key.
			jsonArray.put(mPhotoFileName);
			
			if(mPhotoFileName != null && mPhotoFileName.length() > 0){
				jsonParams.putOpt(Const.POSTPRAMETER.NORVARO_PICLIST, jsonArray);
			}
			jsonParams.put(Const.POSTPRAMETER.NORVARO_aContent, ans_msg);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_ans_ID, mUserID);

			LogUtils.e("--------sendCommit----------"+new String(jsonParams.toString()));

			ZTApiServer.norvaroNoBackDataCommon(mCtx, article_url, jsonParams, new ZTApiServer.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							if (obj != null) {
								// The callback object is read as an Integer. Only result 1 shows
								// the toast and closes the screen.
								Integer resultCode = Integer.class.cast(obj).intValue();
								if (resultCode == 1) {
									ToastUtils.showTextToast(mCtx, "回答成功");
									mNorvaro_bigv_detail_send_et.setClickable(true);
									mCtx.finish();
								}
							}
						}

						@Override
						public void onFailure(String obj) {
							mNorvaro_bigv_detail_send_et.setClickable(true);
						}

						@Override
						public void onException(String ext) {
							mNorvaro_bigv_detail_send_et.setClickable(true);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//提交提问
	public void commitQuestion(){
		String send_msg = mNorvaro_bigv_detail_send_et.getText().toString().trim();
		if (TextUtils.isEmpty(send_msg)) {
			ToastUtils.showTextToast(mCtx, "请输入内容");
			return;
		}
		try {
			mNorvaro_bigv_detail_send_et.setClickable(false);
			String article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_EXPERTQUESTION;

			JSONObject jsonParams = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			// Same photo handling as the answer path: a one-element list, sent only when a name is
			// set.
			jsonArray.put(mPhotoFileName);
			
			if(mPhotoFileName != null && mPhotoFileName.length() > 0){
				jsonParams.putOpt(Const.POSTPRAMETER.NORVARO_PICLIST, jsonArray);
			}
			
			// The question title is always sent as an empty string; only the content carries the
			// user's text.
			jsonParams.put(Const.POSTPRAMETER.NORVARO_QTITLE, "");
			jsonParams.put(Const.POSTPRAMETER.NORVARO_QCONTENT, send_msg);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_AUSERID_ID, mUserID);

			LogUtils.e("--------sendCommit----------"+new String(jsonParams.toString()));

			ZTApiServer.norvaroNoBackDataCommon(mCtx, article_url, jsonParams, new ZTApiServer.ResultLinstener() {
						@Override
						public void onSuccess(Object obj) throws JSONException {
							if (obj != null) {
								Integer resultCode = Integer.class.cast(obj).intValue();
								if (resultCode == 1) {
									ToastUtils.showTextToast(mCtx, "提问成功");
									mNorvaro_bigv_detail_send_et.setClickable(true);
									mCtx.finish();
								}
							}
						}

						@Override
						public void onFailure(String obj) {
							mNorvaro_bigv_detail_send_et.setClickable(true);
						}

						@Override
						public void onException(String ext) {
							mNorvaro_bigv_detail_send_et.setClickable(true);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取七牛图片处理所需的Token **/
	public void getTokenUp(final String Filepath) {
		// The token endpoint gets the fixed suffix "/quesImg/png".
		String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN + "/quesImg/png";
		
		// The loading dialog opened here is dismissed on every callback path.
		ToastUtils.loadDataDialog(mCtx);
		try { 
			ZTApiServer.norvaroGetCommon(mCtx, url_login, new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
				@Override
				public void onSuccess(ZTUploadFIle upload) {
					if (upload != null) {
						Integer result = ZTUploadFIle.class.cast(upload)
								.getResultCode();

						// On result 1 this stores the local path and the remote name, then shows
						// the local file as a preview with rounded corners (radius 50).
						if (result == 1) {
							photoPath = Filepath;
							mPhotoFileName = upload.getFileName();
							String mFullPath = upload.getFullPath();
							String mPhotoToken = upload.getUptoken();
							LogUtils.e("--------mPhotoFileName----------"+mPhotoFileName);
							mNorvaro_bigv_takePhoto.setImageBitmap(RoundCornerBitmap.getRoundedCornerBitmap(BitmapFactory.decodeFile(photoPath), 50f));
							
							// Uploads the local file to the returned full path using the upload
							// token. Its success callback dismisses the dialog again.
							FactoryRequest.updatePhoto(photoPath,
									mFullPath,mPhotoToken,new FactoryRequest.ResultLinstener() {
										
										@Override
										public void onSuccess(Object obj) throws JSONException {
											ToastUtils.loadDataMissDialog();
										}
									});
						}
					}
					// Runs whatever the result code is, so the dialog closes as soon as the token
					// reply is handled, without waiting for the upload.
					ToastUtils.loadDataMissDialog();
				}

				@Override
				public void onFailure(String obj) {
					// On a failed token request, mPhotoFileName keeps its earlier value and no
					// preview is set.
					ToastUtils.loadDataMissDialog();
					LogUtils.e(TAG + obj);
				}
				@Override
				public void onException(String ext) {
					ToastUtils.loadDataMissDialog();
					LogUtils.e(TAG + ext);
				}
			}, new ZTUploadFIle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
