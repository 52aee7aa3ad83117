/*
 * Shows the user's personal feature tags, or an add prompt when there are none, and handles its
 * own clicks. setCustomFeature reads the shared static CustomFeature data, rebuilds the tag rows
 * and, when expanded, appends a clear button that deletes the features through UserAPI and posts
 * EventObject19 on success. onClick sends the add and modify buttons to the feature screen (or to
 * login first for add). It also switches between the collapsed and expanded list by storing "open"
 * or "close" in the toggle's view tag.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.BaseResponse;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.FeatureItem;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.CornerBgUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.util.TCAgentUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 自定义的个性标签
 *
 */
public class CustomView extends LinearLayout implements View.OnClickListener {
	private ImageView tv_custom;
	private ImageView iv_modify_feature;
	private ImageView iv_all_custom;
	private LinearLayout ll_tags;
	private LinearLayout ll_feature;
	private LinearLayout ll_all_custom;
	private TextView tv_my_custom;
	private TextView tv_all_custom;
	/**
	 * Kept from the constructor and cast to Activity for navigation and the delete request, so
	 * those clicks need the view to be created with an Activity context.
	 */
	private Context context;

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CustomView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Tag i uses colors[i % colors.length] for both its text and its rounded background; with 14
	 * entries, the 15th tag (i = 14) wraps back to "#ff6e10".
	 */
	private String[] colors = new String[] { "#ff6e10", "#7b6aad", "#ff4182",
			"#48c5bd", "#f9d34d", "#c6875e", "#e73d80", "#f5b972", "#288aac",
			"#7b6aad", "#48c5bd", "#ff6e10", "#c6875e", "#3ad8fa" };

	/**
	 * Inflates the layout into this LinearLayout itself and wires the three clickable parts; each
	 * constructor stores context first because inflation reads it.
	 */
	private void init() {
		LayoutInflater.from(context).inflate(R.layout.norvaro_custom_view, this);
		tv_custom = (ImageView) findViewById(R.id.tv_custom);
		iv_modify_feature = (ImageView) findViewById(R.id.iv_modify_feature);
		iv_all_custom = (ImageView) findViewById(R.id.iv_all_custom);
		ll_tags = (LinearLayout) findViewById(R.id.ll_tags);
		ll_feature = (LinearLayout) findViewById(R.id.ll_feature);
		ll_all_custom = (LinearLayout) findViewById(R.id.ll_all_custom);
		tv_my_custom = (TextView) findViewById(R.id.tv_my_custom);
		tv_all_custom = (TextView) findViewById(R.id.tv_all_custom);
		tv_custom.setOnClickListener(this);
		ll_all_custom.setOnClickListener(this);
		iv_modify_feature.setOnClickListener(this);
	}

	/**
	 * Rebuilds the tag area from scratch on each call; removeAllViews keeps rows from piling up
	 * when the list is toggled.
	 */
	public void setCustomFeature(boolean isShowAll) {
		if (CustomFeature.faceFeature != null) {
			tv_custom.setVisibility(View.GONE);
			ll_feature.setVisibility(View.VISIBLE);
			ll_tags.removeAllViews();
			List<FeatureItem> featureItems = CustomFeature.getFeatureItems();
			LinearLayout ll = null;
			for (int i = 0; i < featureItems.size(); i++) {
				// Collapsed mode stops before the fifth tag, so at most one row of four tags is
				// shown.
				if (!isShowAll && i == 4)
					break;
				FeatureItem featureItem = featureItems.get(i);
				View item = LayoutInflater.from(context).inflate(
						R.layout.feature_tag, null);
				TextView textView = (TextView) item.findViewById(R.id.tv_tag);
				textView.setText(featureItem.getFeatureName());
				textView.setTextColor(Color.parseColor(colors[i
						% colors.length]));
				textView.setBackgroundDrawable(CornerBgUtil.getDrawable(Color
						.parseColor(colors[i % colors.length])));
				// Tags are grouped four to a centered horizontal row: indexes 0, 4, 8… start a new
				// row with a 30px top margin, so 6 tags give rows {0–3} and {4, 5}.
				if (i % 4 == 0) {
					ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.topMargin = 30;
					ll.setLayoutParams(lp);
				}
				ll.addView(item);
				// A row is attached to ll_tags once, right after its first tag; the following tags
				// go into the same, already attached layout through ll.
				if (i % 4 == 0) {
					ll_tags.addView(ll);
				}
			}

			// The clear button exists only in expanded mode and is placed after all rows.
			if (isShowAll) {
				View item = LayoutInflater.from(context).inflate(
						R.layout.feature_clear, null);
				TextView tv_clear = (TextView) item.findViewById(R.id.tv_clear);
				tv_clear
						.setBackgroundDrawable(CornerBgUtil.getDrawable(context
								.getResources().getColor(R.color.gray)));
				tv_clear.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						UserAPI.deleteFeature((Activity) context,
								new FactoryRequest.ResultLinstener() {

									@Override
									public void onSuccess(Object obj)
											throws JSONException {
										BaseResponse baseResponse = (BaseResponse) obj;
										// EventObject19 is posted only when the result code is 1;
										// any other code does nothing here.
										if (baseResponse.getResultCode() == 1) {
											EventBus.getDefault()
													.post(new EventObject19());
										}
									}
								});
					}
				});
				ll_tags.addView(item);
			}

		} else {
			// With no feature data, only the add prompt is shown; any rows left in ll_tags stay
			// inside the hidden section.
			tv_custom.setVisibility(View.VISIBLE);
			ll_feature.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_modify_feature:
			TCAgentUtils.onDefauleTDEvent(context, "User_Home_Update_Feature",
					null);
			MobclickAgent.onEvent(context, "User_Home_Update_Feature");
			UIHelper.CustomAct((Activity) context);
			break;
		case R.id.tv_custom:
			MobclickAgent.onEvent(context, "User_Home_Add_Feature");
			TCAgentUtils.onDefauleTDEvent(context, "User_Home_Add_Feature",
					null);
			// Adding requires login; the modify branch above opens the feature screen without this
			// check.
			if (!App.isLogin())
				UIHelper.loginAct((Activity) context);
			else
				UIHelper.CustomAct((Activity) context);
			break;
		case R.id.ll_all_custom:
			// The tag starts out null, so the first tap takes the else branch and expands; after
			// that taps alternate between "open" and "close".
			Object cur = ll_all_custom.getTag();
			if ("open".equals(cur)) {
				ll_all_custom.setTag("close");
				setCustomFeature(false);
				tv_all_custom.setText("查看全部");
				iv_all_custom.setImageResource(R.drawable.blue_down);
			} else {
				ll_all_custom.setTag("open");
				setCustomFeature(true);
				tv_all_custom.setText("收齐全部");
				iv_all_custom.setImageResource(R.drawable.blue_up);
			}
			break;

		default:
			break;
		}
	}

}
