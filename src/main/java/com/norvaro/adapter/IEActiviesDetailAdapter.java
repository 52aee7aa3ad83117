/*
 * Builds the rows of a list screen that shows one trial item and the users on its success list.
 * Positions 0, 1 and 2 are fixed rows: the item header, the description with the apply button, and
 * the user list title. Every later position shows one user. getCount, getItemViewType and getView
 * share this position mapping. getView inflates or reuses a row by type, keeps the injected view
 * holder in the row's tag, then binds the row from the bean's try item or from the users list.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import norvaro.bean.User;
import com.norvaro.bean.ZTActorsBean;
import com.norvaro.ui.actors.NorvaroActorsApplyActivity;
import com.norvaro.ui.banz.NorvaroBanzDetailActivity;
import com.norvaro.core.Const;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IEActiviesDetailAdapter extends BaseAdapter {
	/**
	 * getViewTypeCount returns this value, so the list only hands back a recycled row of the same
	 * type, which makes the getTag casts in getView match.
	 */
	final int VIEW_TYPE = 4;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int TYPE_4 = 3;

	private LayoutInflater inflater;
	private ZTActorsBean infos;
	private BitmapUtils mBitmapUtils;
	private String mCachPath;
	public Handler mHandler;
	/**
	 * Static, so it is shared by every instance, and each getView call overwrites it with
	 * infos.getItemTry().
	 */
	public static ZTActorsBean.ActorBean actorBean;
	User userBean;
	private Activity mContext;
	private List<User> users;

	public IEActiviesDetailAdapter(Activity activity, ZTActorsBean norvaro_actors_main_lis_des) {
		this.infos = norvaro_actors_main_lis_des;
		this.mContext = activity;
		inflater = LayoutInflater.from(activity);
		mHandler = new Handler();
		// Downloaded images are cached under the "xbitmap_big" disk cache directory.
		mCachPath = OtherUtils.getDiskCacheDir(activity, "xbitmap_big");
		mBitmapUtils = new BitmapUtils(activity, mCachPath);
		// The head icon is shown both while an image is loading and when loading fails.
		mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
		// RGB_565 stores 2 bytes per pixel instead of 4, dropping alpha.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Read once here; getCount and the user rows both depend on this field.
		users = norvaro_actors_main_lis_des.getSuccessList();

	}

	@Override
	public int getCount() {
		// With no successful users only the header and description rows appear, and the title row
		// is dropped too. With 5 users the count is 8, and positions 3 to 7 hold users 0 to 4.
		int i = 2;
		// header rows: top, description, user list title
		if (users != null && users.size() > 0) {
			return users.size()+3;
		} else {
			return i;
		}

	}

	@Override
	public Object getItem(int position) {
		// Every position returns the same whole bean, not a per-row item.
		return infos;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 get their own types, and every position above 2 is a user row.
		int type = 0;
		if (position == 0) {
			type = TYPE_1;
		} else if (position == 1) {
			type = TYPE_2;
		} else if (position == 2) {
			type = TYPE_3;
		} else if (position >2) {
			type = TYPE_4;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	public final class AlipayHolder1 {
		@ViewInject(R.id.norvaro_actor_detail_img)
		private ImageView mNorvaro_actor_detail_img;
		@ViewInject(R.id.norvaro_actor_detail_img_title)
		private TextView mNorvaro_actor_detail_img_title;
		@ViewInject(R.id.norvaro_actor_detail_good_icon)
		private ImageView mNorvaro_actor_detail_good_icon;
		@ViewInject(R.id.norvaro_actor_detail_price)
		private TextView mNorvaro_actor_detail_price;
		@ViewInject(R.id.norvaro_actor_detail_item_rel)
		private RelativeLayout mNorvaro_actor_detail_item_rel;
	}

	public final class AlipayHolder2 {
		@ViewInject(R.id.tv_try)
		private TextView tv_try;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;
		@ViewInject(R.id.tv_number)
		private TextView tv_number;
		@ViewInject(R.id.norvaro_actor_detail_img_desc)
		private TextView mNorvaro_actor_detail_img_desc;
		@ViewInject(R.id.norvaro_bt_commit_apply)
		private ImageView norvaro_bt_commit_apply;
	}

	/**
	 * The title row binds no views, so its holder stays empty.
	 */
	public final class AlipayHolder3 {

	}

	public final class AlipayHolder4 {
		@ViewInject(R.id.norvaro_detail_user_photo)
		private ImageView mNorvaro_detail_user_photo;
		@ViewInject(R.id.norvaro_detail_user_name)
		private TextView mNorvaro_detail_user_name;
		@ViewInject(R.id.norvaro_detail_user_time)
		private TextView mNorvaro_detail_user_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		AlipayHolder1 itemTopHolder = null;
		AlipayHolder2 descHolder = null;
		AlipayHolder3 usertitleHolder = null;
		AlipayHolder4 userHolder = null;

		// No recycled row, so inflate the layout for this type and store its holder as the row's
		// tag.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = inflater.inflate(R.layout.norvaro_actors_list_detail_item_top, null);
				itemTopHolder = new AlipayHolder1();
				ViewUtils.inject(itemTopHolder, convertView);
				convertView.setTag(itemTopHolder);
				break;
			case TYPE_2:
				convertView = inflater.inflate(R.layout.norvaro_actors_list_detail_desc, null);
				descHolder = new AlipayHolder2();
				ViewUtils.inject(descHolder, convertView);
				convertView.setTag(descHolder);
				break;
			case TYPE_3:
				convertView = inflater.inflate(R.layout.norvaro_actors_list_detail_user_title, null);
				usertitleHolder = new AlipayHolder3();
				ViewUtils.inject(usertitleHolder, convertView);
				convertView.setTag(usertitleHolder);
				break;
			case TYPE_4:
				convertView = inflater.inflate(R.layout.norvaro_actors_list_detail_user, null);
				userHolder = new AlipayHolder4();
				ViewUtils.inject(userHolder, convertView);
				convertView.setTag(userHolder);
				break;
			}
		} else {
			// A recycled row already carries the holder that was made when it was first inflated.
			switch (type) {
			case TYPE_1:
				itemTopHolder = (AlipayHolder1) convertView.getTag();
				break;
			case TYPE_2:
				descHolder = (AlipayHolder2) convertView.getTag();
				break;
			case TYPE_3:
				usertitleHolder = (AlipayHolder3) convertView.getTag();
				break;
			case TYPE_4:
				userHolder = (AlipayHolder4) convertView.getTag();
				break;

			default:
				break;
			}
		}

		actorBean = infos.getItemTry();
		// Final local copy so the click listeners below can capture the current try item.
		final ZTActorsBean.ActorBean itemTry = actorBean;
		switch (type) {
		case TYPE_1:

			mBitmapUtils.display(itemTopHolder.mNorvaro_actor_detail_img, actorBean.getTryImg());
			itemTopHolder.mNorvaro_actor_detail_img_title.setText(actorBean.getItemName() + "");
			mBitmapUtils.display(itemTopHolder.mNorvaro_actor_detail_good_icon, actorBean.getItemImg());
			// The font tag makes Html.fromHtml render the price label in red.
			String price = "<font color='red'>价格：" + actorBean.getPrice() + "元</font>";
			itemTopHolder.mNorvaro_actor_detail_price.setText(Html.fromHtml(price));
			itemTopHolder.mNorvaro_actor_detail_item_rel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NorvaroBanzDetailActivity.class);
					// Opens the item detail screen for this item id, passing banz_tag as 1.
					intent.putExtra("banz_id", itemTry.getItemId());
					intent.putExtra("banz_tag", 1);
					mContext.startActivity(intent);

				}
			});
			break;
		case TYPE_2:
			String tryExplain = actorBean.getTryExplain() + "";
			Integer isApply = actorBean.getIsApply();
			Integer status = actorBean.getStatus();
			descHolder.tv_try.setText("试用品     :  " + actorBean.getTryName());
			// Start and end are taken as epoch milliseconds and shown as a yyyy.MM.dd range.
			Date date_start = new Date(actorBean.getStartTime());
			Date date_end = new Date(actorBean.getEndTime());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			String time_start = sdf.format(date_start);
			String time_end = sdf.format(date_end);
			descHolder.tv_time.setText("申请时间 :  " + time_start + "-" + time_end);
			descHolder.tv_number.setText("申请数量 :  " + actorBean.getTryNum());
			descHolder.mNorvaro_actor_detail_img_desc.setText("申请说明 :  " + tryExplain);
			// Status 10 hides the button. Otherwise isApply 0 shows the apply image and any other
			// value shows the update image.
			if (status == 10) {
				descHolder.norvaro_bt_commit_apply.setVisibility(View.GONE);
			} else {
				descHolder.norvaro_bt_commit_apply.setVisibility(View.VISIBLE);
				// 0 显示申请按钮，否则显示修改按钮
				if (isApply == 0) {
					descHolder.norvaro_bt_commit_apply.setImageResource(R.drawable.norvaro_actors_apply_bt);
				} else {
					descHolder.norvaro_bt_commit_apply.setImageResource(R.drawable.norvaro_banz_mode_update);
				}
			}
			LogUtils.e("--------isApply--------" + actorBean.getIsApply());
			// The listener is set even when the button is hidden. It passes the try id, item id
			// and current isApply to the apply screen.
			descHolder.norvaro_bt_commit_apply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, NorvaroActorsApplyActivity.class);
					intent.putExtra("itemTryId", itemTry.getId());
					intent.putExtra("itemId", itemTry.getItemId());
					intent.putExtra("isApply", itemTry.getIsApply());
					mContext.startActivity(intent);
				}
			});
			break;
		case TYPE_3:

			break;
		case TYPE_4:
			// User rows start at position 3, so position 3 reads users.get(0).
			if(users != null && users.size()>0)
			userBean = users.get(position-3);
			// The sample-size suffix from Const.URL is appended to the head image URL before
			// loading.
			mBitmapUtils.display(userHolder.mNorvaro_detail_user_photo,userBean.getHeadImg()+Const.URL.getSampleSizeUrl("120x"));
			userHolder.mNorvaro_detail_user_name.setText(""+userBean.getNickName());
			Long createTime = userBean.getCreateTime();
			DateFormat format = new SimpleDateFormat("yyyy.MM.dd");  
			// DateFormat.format accepts a Number and treats it as epoch milliseconds.
			String create_time = format.format(createTime);
			userHolder.mNorvaro_detail_user_time.setText(create_time);
			break;
		default:
			break;
		}
		// Returns the newly inflated row or the recycled one, now bound to this position.
		return convertView;
	}

}
