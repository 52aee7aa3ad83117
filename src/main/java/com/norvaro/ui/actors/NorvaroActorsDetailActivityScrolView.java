/*
 * Shows one trial item fetched by id, with its product, timing, winners and comments, and lets a
 * signed-in user apply for it or post a comment with photos. onCreate reads the id, sets up the
 * image cache and two popups, then calls loadData. On success, loadData stores the results in
 * fields and setData hands them to four renderers. onRestart and the reply and apply results call
 * loadData again. Photos from the camera or the album collect in the static Bimp.tempSelectBitmap
 * list. addTryComment uploads them first, then insertTryComment posts the comment and reloads.
 */
package com.norvaro.ui.actors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.ActorsCommentsAdapter;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.bean.ZTActorsBean.ActorBean;
import com.norvaro.bean.ZTActorsBean.TryComment;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.bean.ZTUploadFIle.FileBean;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.bigV.NorvaroAskAlbumActivity;
import com.norvaro.ui.bigV.NorvaroAskGalleryActivity;
import com.norvaro.ui.home.NorvaroItemCommentActivity;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.view.AddCommentPopupWindow;
import com.norvaro.view.ExtendListView;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.UserHeadView;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.User;
import norvaro.util.TCAgentUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick handles the album and camera buttons of the photo
 * picker popup and the comment send button.
 */
public class NorvaroActorsDetailActivityScrolView extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.linear_back)
	public LinearLayout linear_back;
	/**
	 * Set only when the launching intent carries extras. It is used in the query URL, in the
	 * comment insert body and when the screen is reopened from a result.
	 */
	private Integer mActor_id;
	private ActorsCommentsAdapter actorsCommentsAdapter;
	@ViewInject(R.id.lv_try_comments)
	private ExtendListView lv_try_comments;
	/**
	 * Replaced on each successful load. The comment list's item click reads this field by
	 * position, so it has to stay the same list the adapter was built with.
	 */
	private List<TryComment> tryCommentList = new ArrayList<>();
	/**
	 * Static, so it is shared by every instance of this activity in the process. onResume, the
	 * share menu, the apply button and setDataToComment read it, and they see whatever the latest
	 * load stored.
	 */
	private static ActorBean actorBean;
	@ViewInject(R.id.norvaro_actor_detail_good_icon)
	private ImageView mNorvaro_actor_detail_good_icon;
	@ViewInject(R.id.norvaro_actor_detail_img)
	private ImageView mNorvaro_actor_detail_img;
	@ViewInject(R.id.norvaro_actor_detail_img_desc)
	private TextView mNorvaro_actor_detail_img_desc;
	@ViewInject(R.id.norvaro_actor_detail_img_title)
	private TextView mNorvaro_actor_detail_img_title;
	@ViewInject(R.id.norvaro_actor_detail_item_rel)
	private LinearLayout mNorvaro_actor_detail_item_rel;
	@ViewInject(R.id.norvaro_actor_list_apply_num)
	public TextView mNorvaro_actor_list_apply_num;
	@ViewInject(R.id.norvaro_actor_list_item_enddays)
	public TextView mNorvaro_actor_list_item_enddays;
	@ViewInject(R.id.norvaro_actor_list_try_num)
	public TextView mNorvaro_actor_list_try_num;
	private Activity mActivity;
	private View mParentView;
	private BitmapUtils mBitmapUtils;
	public static final int REQUEST_CODE_APPLY = 11;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_try)
	private TextView tv_try;
	@ViewInject(R.id.actord_detail_winners_lyt_scrollview)
	private LinearLayout winnersLyt;
	/**
	 * Winners from the last load; also passed to the comments adapter.
	 */
	private List<User> users;
	private UmengShare mUmengShare;
	@ViewInject(R.id.norvaro_bt_commit_apply_scrollview)
	private TextView tv_aply;
	private LayoutInflater layoutInflater;
	@ViewInject(R.id.actor_detail_price_b)
	private TextView actor_detail_price_b;
	@ViewInject(R.id.actor_detail_price_s)
	private TextView actor_detail_price_s;
	@ViewInject(R.id.tv_norvaro_bigv_answer_count)
	private TextView tv_norvaro_bigv_answer_count;
	@ViewInject(R.id.ll_actor_try)
	private LinearLayout ll_actor_try;
	@ViewInject(R.id.rl_actor_comment)
	private RelativeLayout rl_actor_comment;

	/**
	 * Picker popup for camera or album. Its buttons end up in onClick, which dismisses it before
	 * acting.
	 */
	private NorvaroPopupWindow norvaroPopupWindow;

	/**
	 * Request codes for startActivityForResult: camera capture, album pick, gallery edit and reply
	 * screen. onActivityResult switches on them.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int TAKE_PICTURES = 2;
	private static final int CHANGE_PICTURES = 3;
	public static final int TRY_REPLY_COMMENT = 4;
	/**
	 * Comment entry popup with an image grid. Its item clicks are handled by the listener built in
	 * onCreate.
	 */
	private AddCommentPopupWindow popupWindow;
	@ViewInject(R.id.actord_detail_top_scrollview)
	private LinearLayout actord_detail_top_scrollview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		// Inflated by hand so the root view can be kept in mParentView and used as the anchor for
		// both popups.
		mParentView = layoutInflater.inflate(R.layout.norvaro_actors_list_detail_scrolview, null);
		setContentView(mParentView);
		mActivity = this;
		// Must run after setContentView so the @ViewInject fields find their views and the
		// @OnClick methods get bound.
		ViewUtils.inject(this);
		initWhiteToolbar(R.id.toolbar, "试用详情", true);
		
		// The share menu reads the static actorBean, so it uses the item from the most recent
		// load. It returns false so the event is not marked as consumed.
		getToolbar().inflateMenu(R.menu.action_share);
		getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.action_share) {
					MobclickAgent.onEvent(mActivity, "Item_Try_Detail_SHare");
					TCAgentUtils.onDefauleTDEvent(mActivity, "Item_Try_Detail_SHare",null);
					String title = "" + actorBean.getItemName();
					String content = "美课美妆给予你们：" + actorBean.getItemName();
					String picUrl = actorBean.getTryImg();
					String targetUrl = actorBean.getWebUrl();
					mUmengShare = UmengShare.getInstance(mActivity);
					mUmengShare.showShareUI(title, content, targetUrl, picUrl, "0");
				}
				return false;
			}
		});

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mActor_id = bundle.getInt("actor_id");
		}
		// Images get their own disk cache directory. RGB_565 stores 2 bytes per pixel instead of
		// the 4 of ARGB_8888, which halves bitmap memory.
		String mCachPath = OtherUtils.getDiskCacheDir(this, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(NorvaroActorsDetailActivityScrolView.this, mCachPath);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// 拍照
		norvaroPopupWindow = new NorvaroPopupWindow(this, this, null, 8);

		// 评论添加图片
		popupWindow = new AddCommentPopupWindow(this, this, new OnItemClickListener() {

			// A null item at the tapped position closes the comment popup and shows the photo
			// picker. A real item opens the gallery activity with its position as "ID", and the
			// CHANGE_PICTURES result refreshes the grid.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = parent.getItemAtPosition(position);
				if (object == null) {
					popupWindow.dismiss();
					norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(NorvaroActorsDetailActivityScrolView.this, NorvaroAskGalleryActivity.class);
					intent.putExtra("ID", position);
					startActivityForResult(intent, CHANGE_PICTURES);
				}
			}

		});

		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the same panel rules as loadData, using the bean from the last load. Status 10
		// always shows the comment panel. Otherwise isApply 0 shows the apply panel and any other
		// value shows the comment panel.
		if (actorBean != null) {
			int status = actorBean.getStatus();
			int isApply = actorBean.getIsApply();
			if (status == 10) {
				ll_actor_try.setVisibility(View.GONE);
				rl_actor_comment.setVisibility(View.VISIBLE);
			} else {
				if (isApply == 0) {
					ll_actor_try.setVisibility(View.VISIBLE);
					rl_actor_comment.setVisibility(View.GONE);
					tv_aply.setText("申请试用");
				} else {
					ll_actor_try.setVisibility(View.GONE);
					rl_actor_comment.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * Every return from a stopped state reloads, so counts and comments changed on other screens
	 * are shown.
	 */
	@Override  
    protected void onRestart() {  
        super.onRestart();  
        loadData();
    }  

	/**
	 * 加载数据
	 */
	public void loadData() {
		// The URL is the base plus "/" plus the id; for id 25 it ends in "/25". Dismissing the
		// loading dialog through its listener closes the whole screen. A failure or exception also
		// closes it.
		try {
			String query_article_url ;
			String parameter_article = "/" + mActor_id;
			query_article_url = Const.URL.NORVARO_QUERY_ACTIVITY_LIST_BY_ID + parameter_article;
			showLoadingDialog(true, new BaseDialogFragment.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					NorvaroActorsDetailActivityScrolView.this.finish();
				}
			});
			ZTApiServer.norvaroGetCommon(mActivity, query_article_url, new ZTApiServer.ResultLinstener< ZTActorsBean>() {

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(ZTActorsBean obj) throws JSONException {
					// The dialog is dismissed before the null check, so the else branch dismisses
					// it a second time.
					dismissLoadingDialog();
					if (obj != null) {
						LogUtils.e("---loadData--------"+(obj.getSuccessList() == null ? 0 : obj.getSuccessList().size()));
						tryCommentList = obj.getTryCommentList();
						actorBean = obj.getItemTry();
						users = obj.getSuccessList();
						// Reads status and isApply from the response bean directly; the stored
						// actorBean is the same object.
						int status = obj.getItemTry().getStatus();
						int isApply = obj.getItemTry().getIsApply();
						tv_aply.setVisibility(View.VISIBLE);
						if (status == 10) {
							ll_actor_try.setVisibility(View.GONE);
							rl_actor_comment.setVisibility(View.VISIBLE);
						} else {
							// 未申请
							if (isApply == 0) {
								ll_actor_try.setVisibility(View.VISIBLE);
								rl_actor_comment.setVisibility(View.GONE);
								tv_aply.setText("申请试用");
							} else {
								// 已申请
								ll_actor_try.setVisibility(View.GONE);
								rl_actor_comment.setVisibility(View.VISIBLE);
							}
						}
						// The cast needs the list returned by the bean to be an ArrayList at
						// runtime; any other List type throws ClassCastException.
						setData(actorBean, users, (ArrayList<TryComment>) tryCommentList);
					} else {
						dismissLoadingDialog();
					}
				}

				@Override
				public void onFailure(String obj) {
					dismissLoadingDialog();
					finish();
				}

				@Override
				public void onException(String obj) {
					dismissLoadingDialog();
					finish();
				}

			}, new ZTActorsBean());
		} catch (Exception e) {
			// Only exceptions thrown while building or sending the request reach here; callback
			// results are handled above.
			e.printStackTrace();
		}
	}

	/**
	 * setDataToComment reads the users and actorBean fields as well as its argument, so loadData
	 * has to store them before this runs.
	 */
	private void setData(ActorBean actorBean, List<User> users, ArrayList<TryComment> tryCommentList) {
		setDataToProduct(actorBean);
		setValueToActivity(actorBean);
		setValueToWinners(users);
		setDataToComment(tryCommentList);
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void setDataToProduct(final ActorBean actorBean) {
		// The back bar background alpha is set to 229 of 255, about 90% opacity.
		mBitmapUtils.display(mNorvaro_actor_detail_img, actorBean.getTryImg());
		View v = findViewById(R.id.linear_back);
		v.getBackground().setAlpha(229);
		mNorvaro_actor_list_try_num.setText(Html.fromHtml("试用数   " + actorBean.getTryNum() + "份"));
		mNorvaro_actor_list_apply_num.setText(Html.fromHtml("申请人数   " + actorBean.getApplyTotal() + "人"));
		String html_str = "";
		Long endTime = (Long) actorBean.getEndTime();
		Long currentTime = System.currentTimeMillis();
		// Remaining whole seconds to the end time, for example 9000 for two and a half hours.
		Long currt = (endTime - currentTime) / 1000;
		// Zero or more seconds counts as still running; a negative value shows the ended label.
		if (currt >= 0) {
			// The three bands do not overlap. 9000 s gives 9000/86400 = 0 days and 9000/3600 = 2,
			// so it reads 2 hours. 1500 s is under an hour and gives 1500/60 = 25 minutes in the
			// highlight colour. 200000 s gives 2 days.
			if (currt / (3600 * 24) >= 1) {
				html_str = "剩余   " + (Integer.parseInt(String.valueOf(currt / (3600 * 24)))
								+ "天");
			}
			if (currt / (3600 * 24) < 1   &&  currt / 3600 >= 1) {
				html_str = "剩余   "
						+ (Integer.parseInt(String.valueOf(currt / 3600)
								) + "小时");
			}
			if (currt / 3600 < 1) {
				html_str ="剩余   <font color='#F47620'>"
						+(Integer.parseInt(String.valueOf(currt / 60)) + "分钟")+"</font>";
			}
			mNorvaro_actor_list_item_enddays.setText(Html.fromHtml(html_str));
		} else {
			mNorvaro_actor_list_item_enddays.setText("已结束");
		}

		mNorvaro_actor_detail_img_title.setText("" + actorBean.getItemName());
		mBitmapUtils.display(mNorvaro_actor_detail_good_icon, actorBean.getItemImg());
		actor_detail_price_b.setText("" + actorBean.getPrice());
		actor_detail_price_s.setText("/" + actorBean.getItemSpec());

		// Tapping the product row opens the item detail for this trial's item id.
		mNorvaro_actor_detail_item_rel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.ItemDetailAct(NorvaroActorsDetailActivityScrolView.this, actorBean.getItemId());
			}
		});
	}

	/**
	 * Fills the trial info block. Start and end millis are formatted as year.month.day in the
	 * default time zone and joined with a dash.
	 */
	private void setValueToActivity(ActorBean actorBean) {
		String tryExplain = "";
		tryExplain += actorBean.getTryExplain();
		tv_try.setText("试用品     :  " + actorBean.getTryName());
		Date date_start = new Date(actorBean.getStartTime());
		Date date_end = new Date(actorBean.getEndTime());
		SimpleDateFormat formatbg = new SimpleDateFormat("yyyy.MM.dd");
		String time_start = formatbg.format(date_start);
		String time_end = formatbg.format(date_end);
		tv_time.setText("申请时间 :  " + time_start + "-" + time_end);
		tv_number.setText("申请数量 :  " + actorBean.getTryNum());
		mNorvaro_actor_detail_img_desc.setText("申请说明 :  " + tryExplain);
	}

	/**
	 * Rebuilds the winners block on each load. removeAllViews keeps repeated loads from stacking
	 * rows. With no winners, or a null list, the block is hidden.
	 */
	private void setValueToWinners(List<User> users) {
		if (users != null && users.size() > 0) {
			winnersLyt.setVisibility(View.VISIBLE);
			winnersLyt.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			winnersLyt.setBackgroundResource(R.drawable.winners_bg);
			// Padding values are raw pixels.
			winnersLyt.setPadding(30, 30, 30, 5);
			for (int i = 0; i < users.size(); i++) {
				View convertView = inflater.inflate(R.layout.norvaro_actors_list_detail_user, null);
				User userBean = users.get(i);
				UserHeadView mNorvaro_detail_user_photo = (UserHeadView) convertView
						.findViewById(R.id.norvaro_detail_user_photo_bvav);
				View view_trans = convertView.findViewById(R.id.v_trans);
				TextView mNorvaro_detail_user_name = (TextView) convertView.findViewById(R.id.norvaro_detail_user_name);
				TextView norvaro_detail_user_custom = (TextView) convertView
						.findViewById(R.id.norvaro_detail_user_custom);
				TextView mNorvaro_detail_user_time = (TextView) convertView.findViewById(R.id.norvaro_detail_user_time);
				// Only the first row shows the v_trans view.
				if (i == 0) {
					view_trans.setVisibility(View.VISIBLE);
				} else {
					view_trans.setVisibility(View.GONE);
				}
				// A sample-size suffix built for "120x" is appended to the head image URL before
				// it is handed to the head view.
				mNorvaro_detail_user_photo.setData(userBean.getId(), userBean.getUserType(), userBean.getHeadImg()
						+ Const.URL.getSampleSizeUrl("120x"), userBean.getCategoryIcon());

				mNorvaro_detail_user_name.setText("" + userBean.getNickName());
				// An empty or null feature hides the custom line; the placeholder text is set but
				// not visible.
				if (TextUtils.isEmpty(userBean.getFeature())) {
					norvaro_detail_user_custom.setText("该用户没有定制");
					norvaro_detail_user_custom.setVisibility(View.GONE);
				} else {
					norvaro_detail_user_custom.setText(userBean.getFeature());
					norvaro_detail_user_custom.setVisibility(View.VISIBLE);
				}
				Long createTime = userBean.getCreateTime();
				DateFormat sdf = new SimpleDateFormat("MM月dd日  hh:mm");
				// DateFormat.format(Object) accepts a Number and treats it as epoch millis. The
				// pattern uses hh, which is the hour on a 1 to 12 clock.
				String time = sdf.format(createTime);
				mNorvaro_detail_user_time.setText(time);
				winnersLyt.addView(convertView);
			}
		} else {
			winnersLyt.setVisibility(View.GONE);
		}

	}

	/**
	 * The count is HTML; with 3 comments it shows the number and its unit in blue between dark
	 * brackets. A new adapter is built on each call with the item's status.
	 */
	public void setDataToComment(List<TryComment> dataToComment) {
		String answer_countStr = "<font color='#1C1C1C'>(</font>" + "<font color='#3ad8fa'>" + dataToComment.size()
				+ "条</font><font color='#1C1C1C'>)</font>";
		tv_norvaro_bigv_answer_count.setText(Html.fromHtml(answer_countStr));
		actorsCommentsAdapter = new ActorsCommentsAdapter(this, dataToComment, users,actorBean.getStatus());
		lv_try_comments.setAdapter(actorsCommentsAdapter);
		lv_try_comments.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the field, not the argument; setData passes that same list, so positions
				// match.
				TryComment tryComment = tryCommentList.get(position);
				Intent intent = new Intent(mActivity, NorvaroItemCommentActivity.class);
				intent.putExtra(Const.POSTPRAMETER.NORVARO_ITEMTRYID, tryComment.getItemTryId());
				intent.putExtra("parentId", tryComment.getId());
				intent.putExtra("atUserId", tryComment.getUserId());
				// Opens the reply screen for the tapped comment with tag 7. Its TRY_REPLY_COMMENT
				// result reloads the page.
				intent.putExtra("tag", 7);
				startActivityForResult(intent, TRY_REPLY_COMMENT);
			}
		});
	}

	/**
	 * Turns on image adding in the comment popup and goes straight to the photo picker.
	 */
	@OnClick(R.id.iv_more)
	public void moreOnClick(View v) {
		popupWindow.isAddImage(true);
		norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Only opens the comment popup; the actual submit is the iv_send branch of onClick.
	 */
	@OnClick(R.id.btn_send)
	public void textOnClick(View v) {
		popupWindow.isAddImage(true);
		popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
	}

	@OnClick(R.id.norvaro_bt_commit_apply_scrollview)
	public void onclick(View v) {
		// Guests are sent to login. Signed-in users open the apply screen with the item's name,
		// image and price, and REQUEST_CODE_APPLY reloads afterwards.
		if (!App.isLogin()) {
			UIHelper.loginAct(NorvaroActorsDetailActivityScrolView.this);
		} else {
			MobclickAgent.onEvent(mActivity, "Item_Try_Apply");
			TCAgentUtils.onDefauleTDEvent(mActivity, "Item_Try_Apply",null);
			Intent intent = new Intent(this, ActorApplyActivity.class);
			intent.putExtra("itemTryId", actorBean.getId());
			intent.putExtra("itemId",actorBean.getItemId());
			intent.putExtra("isApply", actorBean.getIsApply());
			intent.putExtra("comeFrome", 1);
			intent.putExtra("title", "申请信息");
			intent.putExtra("img_title", actorBean.getItemName()+"");
			intent.putExtra("img_url", actorBean.getItemImg());
			intent.putExtra("priceB", actorBean.getPrice() + "");
			intent.putExtra("priceS", "/" + actorBean.getItemSpec());
			startActivityForResult(intent, REQUEST_CODE_APPLY);
		}

	}

	/**
	 * mkdir creates only the last directory level. The photo file is named after the current
	 * millis.
	 */
	private void photo() {
		File file = new File(FileUtils.SDPATH);
		if (!file.exists()) {
			file.mkdir();
		}
		file = new File(FileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
		// The target Uri is kept in App.imageUri because the camera writes to EXTRA_OUTPUT, and
		// the TAKE_PICTURE result reads the file back from that path.
		App.imageUri = Uri.fromFile(file);
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, App.imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case TAKE_PICTURE:
			// -1 is Activity.RESULT_OK. Once 9 images are already selected, a new capture is not
			// added.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
				// The shrunken bitmap is saved under a new millis name, and imagePath is built
				// from that same fileName with a .JPEG suffix. The image is added to the shared
				// list and the popup is reopened to show it.
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = FileUtils.getSmallBitmap(App.imageUri.getPath());
				String imagePath = FileUtils.SDPATH + fileName + ".JPEG";
				FileUtils.saveBitmap(bm, fileName);

				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(imagePath);
				Bimp.tempSelectBitmap.add(takePhoto);
				popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
				popupWindow.refresh();
			}
			break;

		// Runs for any resultCode and rebuilds the grid from the shared list.
		case TAKE_PICTURES:
			popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			popupWindow.refresh();
			break;

		case CHANGE_PICTURES:
			popupWindow.refresh();
			break;
		case TRY_REPLY_COMMENT:
			loadData();
			break;
		// 申请试用
		case REQUEST_CODE_APPLY:
			loadData();
			break;
		// With RESULT_OK, opens the detail screen again for the same id and closes this one.
		case 40:
			if(resultCode == Activity.RESULT_OK){
				UIHelper.ActorsDetailAct(mActivity, mActor_id);
				finish();
			};
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xiangce: // 选择照片

			norvaroPopupWindow.dismiss();
			Intent intent = new Intent(this, NorvaroAskAlbumActivity.class);
			startActivityForResult(intent, TAKE_PICTURES);
			overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
			break;
		case R.id.btn_camera: // 拍照
			norvaroPopupWindow.dismiss();
			photo();
			break;
		case R.id.iv_send:
			// Sending a comment requires login.
			if(!App.isLogin()){
				UIHelper.loginAct(this);
			}else {
				// 添加评论
				addTryComment();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Stops with a toast when there are no images and no text. With images, they are uploaded
	 * first and the returned file names go into the insert; otherwise the insert gets an empty
	 * list.
	 */
	private void addTryComment() {
		// 判断内容是否为空
		if (Bimp.tempSelectBitmap.size() == 0 && TextUtils.isEmpty(popupWindow.getComment())) {
			ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
			return;
		}
		popupWindow.dismiss();
		showLoadingDialog(true);
		if (Bimp.tempSelectBitmap.size() > 0) {
			// The same list object as the shared selection, not a copy; each item's local path is
			// sent for upload under "commentImg".
			ArrayList<ImageItem> uploadImages = Bimp.tempSelectBitmap;
			String[] filePaths = new String[uploadImages.size()];
			for (int i = 0; i < uploadImages.size(); i++) {
				ImageItem imageItem = uploadImages.get(i);
				filePaths[i] = imageItem.getImagePath();
			}
			CommonAPI.getFilesName(this, "commentImg", filePaths, new FactoryRequest.ResultLinstener() {

				@Override
				public void onSuccess(Object obj) throws JSONException {
					dismissLoadingDialog();
					// The result is cast to ZTUploadFIle. Each returned FileBean adds one file
					// name, in upload order, to the list passed to insertTryComment.
					ZTUploadFIle uploadFile = (ZTUploadFIle) obj;
					List<FileBean> fileBeans = uploadFile.getUptokenList();
					List<String> photoNames = new ArrayList<String>();
					List<String> fullPathes = new ArrayList<String>();
					for (int i = 0; i < fileBeans.size(); i++) {
						fullPathes.add(Const.URL.Base_URL_IMG + "/" + fileBeans.get(i).getFullPath());
						photoNames.add(fileBeans.get(i).getFileName());
					}
					insertTryComment(photoNames);
				}
			});
		} else {
			insertTryComment(new ArrayList<String>());
		}
	}

	/**
	 * The body holds the trial id, type 10, the comment text read from the popup at send time, and
	 * an array of image names, which is empty when none were uploaded. The post goes through the
	 * login-required request.
	 */
	public void insertTryComment(List<String> photoNames) {
		JSONObject jsonParams = new JSONObject();
		JSONArray jsonImages = new JSONArray();
		String try_url = Const.URL.NORVARO_ITEMTRYCOMMENT_INSERT;
		try {
			if (photoNames != null && photoNames.size() > 0) {
				for (String imgName : photoNames) {
					jsonImages.put(imgName);
				}
			}
			// Uses mActor_id from the intent, not the id in actorBean.
			jsonParams.put(Const.POSTPRAMETER.NORVARO_ITEMTRYID, mActor_id);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_TYPE, 10);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_COMMENTCONTENT, popupWindow.getComment());
			jsonParams.put(Const.POSTPRAMETER.NORVARO_IMG_URLS, jsonImages);
			ZTApiServer.norvaroLoginPostCommon(mActivity, try_url, jsonParams, new ZTApiServer.ResultLinstener<CommentResponse>() {
				@Override
				public void onSuccess(CommentResponse obj) throws JSONException {
					// Only result code 1 reloads the list. Otherwise the dialog is dismissed and a
					// toast is shown.
					if (obj != null&&obj.getResultCode()==1) {
						loadData();
					} else {
						dismissLoadingDialog();
						ToastUtils.showTextToast(getApplicationContext(), "评论失败");
					}
				}
				@Override
				public void onFailure(String obj) {
					dismissLoadingDialog();
					ToastUtils.showTextToast(getApplicationContext(), "评论失败");
				}
				@Override
				public void onException(String obj) {
					dismissLoadingDialog();
					ToastUtils.showTextToast(getApplicationContext(), "评论失败");
				}
			},new CommentResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
