/*
 * Shows the user's level ladder as a horizontal list, with a seek bar beneath it marking progress,
 * plus point totals, the next-level condition and benefit texts. Level rules come from the `App`
 * cache or from `PointAPI.getBaseRule`, and `setDataToUI` then picks the level list by user type.
 * It calls `isHeight` to locate the user's level and `initSeekBar` to size the bar and compute
 * progress, then places the tip text in a delayed runnable once views have widths. The get-points
 * popup can start a share; a successful share, reported by the Umeng callback or an `EventWXShare`
 * event, calls `addPoint`. `addPoint` records points, reloads user info and posts `EventObject12`,
 * whose handler rebuilds the screen.
 */
package com.norvaro.ui.user.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.MyLevelHorizontalListViewAdapter;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.EventWXShare;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.UserLevel;
import com.norvaro.bean.UserPoint;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.PhoneService;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.user.integral.MyIntegralActivity;
import com.norvaro.util.MiuiToast;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.HorizontalListView;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.ui.apply.talent.InviteBlogActivity;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;

public class MyLevelActivity extends BaseActivity {

	@ViewInject(R.id.my_lever_listview)
	private HorizontalListView my_lever_listview;
	@ViewInject(R.id.point_seekbar)
	private SeekBar point_seekbar;
	@ViewInject(R.id.my_level_apply_vip_btn)
	private Button my_level_apply_vip_btn;
	@ViewInject(R.id.point_hs)
	private HorizontalScrollView point_hs;
	@ViewInject(R.id.my_level_all_integral_tv)
	private TextView my_level_all_integral_tv;
	@ViewInject(R.id.my_level_get_integral_btn)
	private Button my_level_get_integral_btn;
	@ViewInject(R.id.my_level_conditions_tv)
	private TextView my_level_conditions_tv;
	@ViewInject(R.id.my_level_conditions_lable)
	private TextView my_level_conditions_lable;
	@ViewInject(R.id.my_level_benefits_tv1)
	private TextView my_level_benefits_tv1;
	@ViewInject(R.id.my_level_benefits_tv2)
	private TextView my_level_benefits_tv2;
	@ViewInject(R.id.need_score_tips_tv)
	private TextView need_score_tips_tv;
	@ViewInject(R.id.my_level_benefits_vip_lyt)
	private LinearLayout my_level_benefits_vip_lyt;
	private MyLevelHorizontalListViewAdapter adapter;
	private PointRuleResponse pointRuleResponse;
	private Activity myActivity;
	/**
	 * Captured when the activity is constructed; every later rebuild reads this same reference.
	 */
	private User mUser = App.getmUser();
	/**
	 * Stays 0 unless the user's level is above 3; it is applied by the delayed runnable in
	 * `setDataToUI`.
	 */
	private int scrollX=0;
	private int seekbarProgress;
	private RelativeLayout.LayoutParams seekBarParams;
	private RelativeLayout.LayoutParams needLevelTipsLayoutParams;
	private RelativeLayout.LayoutParams listViewBarParams;
	private String myLeverNameString="";
	/**
	 * Set by `isHeight`: true when the user's level is the last entry of the chosen level list.
	 */
	private boolean isHerght = false;
	private List<UserLevel> userLevelList;
	/**
	 * Screen density, used to turn the 42 dp per level item into pixels.
	 */
	private float density;
	private int max;//进度总格数
	private int seekbarLength;//进度条长度
	private int currentProgressLengthForLeftScreen;//当前进度条长度 与屏幕左侧距离... left = currentProgressLengthForLeftScreen
	private NorvaroPopupWindow mNorvaroPopuWindow;
	private UmengShare mUmengShare;
	@ViewInject(R.id.service_phone)
	private TextView service_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_level);
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		myActivity = this;
		initWhiteToolbar(R.id.toolbar, "我的等级", true);
		// With cached rules the screen is filled at once; otherwise `requestData` fetches them and
		// fills it in its callback.
		pointRuleResponse = App.getPointRuleResponse();
		if(pointRuleResponse==null){
			requestData();
		}else{
			setDataToUI();
		}
		PhoneService.getInstance().initServicePhoneTextView(myActivity,service_phone);
	}

	private void requestData() {
		try {
			ToastUtils.loadDataDialog(this);
			PointAPI.getBaseRule(myActivity, new FactoryRequest.ResultLinstener() {

				@Override
				public void onSuccess(Object response) throws JSONException {
					if (response != null) {
						pointRuleResponse = (PointRuleResponse) response;
						setDataToUI();
						ToastUtils.loadDataMissDialog();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDataToUI() {

		// User type 10 uses the normal level list and shows the VIP benefit block; type 20 uses
		// the expert list and hides it. Any other type leaves `userLevelList` as it was.
		switch (mUser.getUserType()) {
		case 10:
			userLevelList = pointRuleResponse.getNormalUserLevelList();
			my_level_benefits_vip_lyt.setVisibility(View.VISIBLE);
			break;
		case 20:
			userLevelList = pointRuleResponse.getExpertUserLevelList();
			my_level_benefits_vip_lyt.setVisibility(View.GONE);
			break;
		}
		adapter = new MyLevelHorizontalListViewAdapter(myActivity, userLevelList);
		my_lever_listview.setAdapter(adapter);
		// Must run before the texts below and `initSeekBar`, since both read `isHerght` and
		// `myLeverNameString`.
		isHeight(userLevelList, mUser.getLevel());

		my_level_all_integral_tv.setText(getMessage(R.string.all_integraal, mUser.getPoint()+""));
		if(isHerght){
			my_level_conditions_lable.setVisibility(View.GONE);
			my_level_conditions_tv.setText("恭喜你，已达到最高等级");
			if(mUser.getUserType()==10){//普通用户时，显示升级达人按钮
				my_level_apply_vip_btn.setVisibility(View.VISIBLE);
				my_level_benefits_tv1.setText("您已达最高级，可申请达人了！");
			}else{//达人时候，显示敬请期待
				my_level_benefits_tv1.setText("敬请期待");
			}
			my_level_benefits_vip_lyt.setVisibility(View.GONE);
		}else{
			// The user's level is used directly as a list index, with `level+1` as the next level;
			// for example, level 2 shows entry 2's end score and names entry 3 as the target.
			my_level_conditions_tv.setText(userLevelList.get(mUser.getLevel()).getEndScore()+"分") ;
			my_level_benefits_tv1.setText(MessageFormat.format(getString(R.string.up_to_donate), myLeverNameString,userLevelList.get(mUser.getLevel()+1).getLevelName(),userLevelList.get(mUser.getLevel()+1).getGiftScore()+""));
			// The last list entry is named as the level that allows the VIP application.
			my_level_benefits_tv2.setText(getMessage(R.string.up_to_vip,userLevelList.get(userLevelList.size()-1).getLevelName()));
			
		}
		initSeekBar();
		// Delayed 100 ms so that `getWidth` on the tip text returns its laid-out width rather than
		// 0.
		point_hs.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				point_hs.scrollTo(scrollX, (int) point_hs.getScaleY());
				// Converts progress to pixels. For example, progress 852 of max 1704 on a 1008 px
				// bar gives 504 px. At level 0 the bar and list shift right by half the tip width
				// instead, so the tip's left edge lines up with the start of the bar.
				double progressProportion = (double)seekbarProgress/(double)max;
				currentProgressLengthForLeftScreen = (int) (seekbarLength*progressProportion);
				int leftMargin = 0;
				if(mUser.getLevel()==0){
					leftMargin=need_score_tips_tv.getWidth()/2;//第一等级时候，起始位置在0刻度，需要tips的一半宽度
				}else{
					currentProgressLengthForLeftScreen = currentProgressLengthForLeftScreen-need_score_tips_tv.getWidth()/2;//需要去除tips一半的宽度，tips的left处在指示器的右下角,指示器的下角左右边和tips的边平齐
				}
				seekBarParams.leftMargin=leftMargin;
				listViewBarParams.leftMargin=leftMargin;
				point_seekbar.setLayoutParams(seekBarParams);
				my_lever_listview.setLayoutParams(listViewBarParams);
				needLevelTipsLayoutParams.leftMargin=currentProgressLengthForLeftScreen;
				need_score_tips_tv.setLayoutParams(needLevelTipsLayoutParams);
				Log.d("XXL", "b = "+currentProgressLengthForLeftScreen+";w = "+needLevelTipsLayoutParams.width+"; h = "+needLevelTipsLayoutParams.height+";seekbarProgress = "+seekbarProgress+";max = "+max+";seekbarLength = "+seekbarLength);
			}
		}, 100);
	}
	

	private void initSeekBar() {
		

		density  = myActivity.getResources().getDisplayMetrics().density; 
		int listViewItemCount = adapter.getCount();
		// Each level item is 42 dp wide, so the bar spans the list; for example, 6 items at
		// density 2 give 504 px.
		seekbarLength = (int) (listViewItemCount*42*density);//seekbar的总长度，根据listView长度固定
		seekBarParams = new RelativeLayout.LayoutParams((int) (listViewItemCount*42*density), (int) (density*5));
		seekBarParams.setMargins(0, (int) (density*18), 0, 0);
		point_seekbar.setLayoutParams(seekBarParams);
		needLevelTipsLayoutParams = (RelativeLayout.LayoutParams) need_score_tips_tv.getLayoutParams();
		
		int allLevelScore = userLevelList.get(userLevelList.size()-1).getStartScore();
		// The divisor `2n-5` is odd, so it is never zero. For example, a last start score of 1000
		// with 6 items gives 1000/7 = 142 per unit and max = 142*12 = 1704, using integer
		// division.
		int progressUnitLength = allLevelScore/(listViewItemCount*2-5);//进度每格的长度
		max= progressUnitLength*listViewItemCount*2;
		point_seekbar.setMax(max);
		if(isHerght){//我的等级已经到头了。那么进度条这块儿分数给的100%
			// At the top level the progress is set to the last level's start score; for example,
			// 1000 against a max of 1704.
			seekbarProgress = allLevelScore;
			point_seekbar.setProgress(allLevelScore);
			need_score_tips_tv.setText("已达最高级别");
		}else{
			need_score_tips_tv.setText(getMessage(R.string.distance_upgrade_nees_score, (userLevelList.get(mUser.getLevel()).getEndScore()-mUser.getPoint())+""));
			int current = progressUnitLength*(mUser.getLevel()*4+1);//当前等级之前的进度，每个等级占4格，从第一个格子开始计算，所以 mUser.getLevel()*4+1
			int currentLevelAllScore = userLevelList.get(mUser.getLevel()+1).getStartScore()-userLevelList.get(mUser.getLevel()).getStartScore();
			int currentLevelMyScore = mUser.getPoint()-userLevelList.get(mUser.getLevel()).getStartScore();
			// Multiplies before dividing so integer division keeps the fraction. For example, with
			// unit 142, level 1 and 50 points into a 200-point span: current = 142*5 = 710, plus
			// 142*4*50/200 = 142, giving progress 852.
			int lastProgress = progressUnitLength*4*currentLevelMyScore/currentLevelAllScore;
			seekbarProgress = current+lastProgress;
			point_seekbar.setProgress(current+lastProgress);//当前等级内按得分比例占4格
		}
		
		
		// The list gets the same pixel width as the bar so that item positions match the bar's
		// units.
		listViewBarParams = new RelativeLayout.LayoutParams((int) (listViewItemCount*42*density), (int) (density*100));
		my_lever_listview.setLayoutParams(listViewBarParams);
		// Scrolls the list so high levels are in view; for example, level 5 at density 2 scrolls
		// (10-4)*42*2 = 504 px.
		if(mUser.getLevel()>3){
			scrollX = (int) (((mUser.getLevel()*2-4)*42*density));
		}
	}

	/**
	 * Scans for the first entry whose level number equals `myLever` and records its name and
	 * whether it is the last entry. If nothing matches, both fields keep their previous values.
	 */
	private void isHeight(List<UserLevel> userLevelList, int myLever) {
		for (int i = 0; i < userLevelList.size(); i++) {
			if (userLevelList.get(i).getLevelNo() != myLever) {
				continue;
			} else {
				myLeverNameString = userLevelList.get(i).getLevelName();
				if(i==userLevelList.size()-1){
					isHerght=true;
				}else{
					isHerght=false ;
				}
				break;
			}
		}
	}
	
	/**
	 * Fills placeholder `{0}` of the string resource with `name`.
	 */
	private String getMessage(int id,String name){
		return MessageFormat.format(getString(id),name);
	}
	@OnClick(R.id.my_level_apply_vip_btn)
	public void applyVip(View view){
		UIHelper.ExpertApplyAct(myActivity);
	}
	@OnClick(R.id.my_level_get_integral_btn)
	public void getIntegral(View view){
		// Chooses popup variant 5 for user type 10 and variant 6 for everyone else.
		if(mUser.getUserType()==10){
			mNorvaroPopuWindow = new NorvaroPopupWindow(myActivity, itemsOnClick,null, 5);
			mNorvaroPopuWindow.showAtLocation(findViewById(R.id.my_level_act_lyt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			mNorvaroPopuWindow = new NorvaroPopupWindow(myActivity, itemsOnClick,null, 6);
			mNorvaroPopuWindow.showAtLocation((View) myActivity.findViewById(R.id.my_level_act_lyt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
	}
	@OnClick(R.id.my_level_integral_details_btn)
	public void integralDetal(View view){
		UIHelper.IntegralDetailAct(myActivity);
	}
	@OnClick(R.id.service_phone)
	public  void callPhone(View view){
		PhoneService.getInstance().showDialogCallPhone(myActivity);
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The popup is closed before any item's action runs, including the share and
			// navigation items.
			mNorvaroPopuWindow.dismiss();
			switch (v.getId()) {
			case R.id.tv_goto_ask:		//去提问
				// Posts `EventObject2(13)` for other subscribers, then closes this screen; the
				// next two items also close `MyIntegralActivity`.
				EventBus.getDefault().post(new EventObject2(13));
				finish();
				break;
			case R.id.tv_ask_integral: //提问赚积分
				EventBus.getDefault().post(new EventObject2(13));
				finish();
				App.getInstance().finishActivity(MyIntegralActivity.class);
				break;
			case R.id.tv_article_integral: //写文章
				EventBus.getDefault().post(new EventObject2(14));
				finish();
				App.getInstance().finishActivity(MyIntegralActivity.class);
				break;
			case R.id.tv_invite_blog:
				Intent intent = new Intent(me, InviteBlogActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_share_integral: //去分享
					// The share helper is created once and reused, but its success callback is
					// replaced on every share.
					if (mUmengShare == null) {
						mUmengShare = UmengShare.getInstance(myActivity);
					}
					mUmengShare.showShareUI("", "", "", "", "1");
					mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
						
						@Override
						public void onSuccess() {
							// Only a successful share awards points; error and cancel are ignored.
							addPoint();
						}
						
						@Override
						public void onError() {
							
						}
						
						@Override
						public void onCancel() {
							
						}
					});
					break;
			case R.id.tv_integral_info://积分详情
				UIHelper.integralAct(me);
				break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 用户信息刷新后发来的事件
	 * @param object12
	 */
	public void onEvent(EventObject12 object12){
		// Rebuilds the adapter, texts and seek bar from the stored rules and `mUser`. Greenrobot
		// EventBus delivers `onEvent` on the posting thread, unlike `onEventMainThread` below.
		setDataToUI();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before `super.onDestroy`, pairing the `register` call in `onCreate` so that
		// EventBus stops delivering to this finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void onEventMainThread(EventWXShare object){
		if(object.getTag()==1){//分享成功记录积分
			// A second path into `addPoint`, for shares reported through `EventWXShare` rather
			// than the Umeng callback.
			addPoint();
		}
	}
	
	private void addPoint() {
		// Only logged-in users get points; the share is recorded as point type 40.
		if(App.isLogin()){
			PointAPI.insert(40, 0, myActivity, new FactoryRequest.ResultLinstener() {

				@Override
				public void onSuccess(Object response) throws JSONException {
					// The toast score is looked up in the cached normal-user point list; it stays
					// 0 if no entry has type 40.
					int currentScore = 0;
					for (UserPoint userPoint : App.getPointRuleResponse().getNormalUserPointList()) {
						if (userPoint.getPointType() == 40) {
							currentScore = userPoint.getScore();
							break;
						}
					}
					// Reloads the user's info, then posts `EventObject12` so `onEvent` redraws
					// this screen with the new points; the toast below does not wait for this
					// reload.
					UserAPI.queryMyInfo(myActivity, Ex.getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {

						@Override
						public void onSuccess(Object response) throws JSONException {
							EventBus.getDefault().post(new EventObject12());
						}
					});
					MiuiToast.toastShow(myActivity, "邀请成功", currentScore+"");
				}
			});
		}

	}
}
