/*
 * Shows ranking lists as a horizontal gallery of categories, with a month picker popup and a share
 * button. onCreate binds the views and then requests "/all". That first response builds the month
 * entries (mZtPops) and the BanzSelectPop. Every response replaces the gallery adapter and selects
 * a position, which fires onItemSelected to set the title, share URL and share title. Picking a
 * month of a different type in the popup requests "/" plus that month's sbName and keeps the
 * chosen category position. The popup is dismissed on pause.
 */
package com.norvaro.ui.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.BanzGalleryAdapter;
import com.norvaro.bean.ZTBanz;
import com.norvaro.bean.ZTPop;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.NetworkImage;
import com.norvaro.util.ScreemHelper;
import com.norvaro.view.BanzSelectPop;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import norvaro.base.BaseActivity;
import norvaro.util.TCAgentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class NorvaroBanzListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	/**
	 * Set to this activity in initData and used as the context for the image loader, API calls and
	 * sharing.
	 */
	private Activity mActivity;
	@ViewInject(R.id.iv_share)
	private ImageView iv_share;
	@ViewInject(R.id.rl_banz_layout)
	private RelativeLayout rl_banz_layout;
	@ViewInject(R.id.cg_banz_list)
	private Gallery cg_banz_list;
	private List<ZTBanz.ItemTopCateBean> itemTopCateBeans;
	private int currentCatePos=0;
	@ViewInject(R.id.tv_banz_title)
	private TextView tv_banz_title;
	/**
	 * Static, so it is shared across instances; initImageLoader receives the current value and its
	 * result is stored back here.
	 */
	public static ImageLoader mImageLoader_ads;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.iv_banner_mark)
	private ImageView iv_banner_mark;
	private BanzSelectPop banzSelectPop;
	private BanzGalleryAdapter banzGalleryAdapter;
	private List<ZTBanz.ItemTopTimeCateBean> itemTopTimeCateBeans;
	/**
	 * Month entries built from the "/all" response, in the order of itemTopTimeCateBeans; an entry
	 * is replaced when a month of a new type is picked.
	 */
	private List<ZTPop> mZtPops=new ArrayList<ZTPop>();
	/**
	 * Never set true in this class; it is passed to the popup's show call.
	 */
	private boolean isChangeTab=false;
	/**
	 * Type of the last picked month, starting at 0; picking an entry of the same type only moves
	 * the gallery and sends no request.
	 */
	private int ieverbig_choice_pre_type = 0;
	/**
	 * webUrl and shareDate stay empty until the first onItemSelected, so a share before then sends
	 * empty values.
	 */
	private String webUrl="";
	private UmengShare mUmengShare;
	private String shareDate="";
	/**
	 * Built with 2000L; shareOnClick asks canClick before opening the share UI, so repeated taps
	 * can be held back.
	 */
	private ClickUtil clickUtil=new ClickUtil(2000L);
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			MobclickAgent.onEvent(NorvaroBanzListActivity.this, "Item_Top_Detai_10");
			TCAgentUtils.onDefauleTDEvent(NorvaroBanzListActivity.this, "Item_Top_Detai_10", null);
		}
	};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreemHelper.init(this);
        // The layout must be set before initData, because ViewUtils.inject there binds the
        // annotated views that initView uses.
        setContentView(R.layout.norvaro_banzlist_list);
        initData();
        initView();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// The "/all" request builds the month list and popup, and selects the first
            	// category.
            	loadData("/all", 0);
            }

        });
    }

	private void initData() {
		this.mActivity = this;
		// The dialog is closed by every callback of loadData, whether it succeeds or fails.
		this.showLoadingDialog(true);
		ViewUtils.inject(this);
		mImageLoader_ads=NetworkImage.initImageLoader(mActivity, mImageLoader_ads, "xbitmap_small");
		itemTopCateBeans=new LinkedList<ZTBanz.ItemTopCateBean>();
		itemTopTimeCateBeans=new LinkedList<ZTBanz.ItemTopTimeCateBean>();
	}


	public void initView(){
		iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_down);
		// With this off, the Gallery calls onItemSelected only once a fling settles, not for every
		// item it passes.
		cg_banz_list.setCallbackDuringFling(false);
		cg_banz_list.setOnItemSelectedListener(this);
	}
	
	/**
	 * 选择月份
	 * @param view
	 */
	@OnClick({2131559853, 2131559681})
	public void selectTime(View view) {
		MobclickAgent.onEvent(this, "Item_Top_Sel_Month");
		TCAgentUtils.onDefauleTDEvent(this, "Item_Top_Sel_Month", null);
		// A null popup counts as showing, so taps do nothing until the "/all" response has built
		// it.
		boolean showing=banzSelectPop==null||banzSelectPop.isShowing();
		if(!showing){
			banzSelectPop.show(rl_banz_layout,isChangeTab);
		}
	}
	
	/**
	 * 分享按钮
	 */
	@OnClick(R.id.iv_share)
	public void shareOnClick(View view){
		if(clickUtil.canClick()){
			mUmengShare = UmengShare.getInstance(mActivity);
			mUmengShare.showShareUI(shareDate, "这期榜单评测好赞哦！更多权威的美妆产品榜单评测尽在美课APP，期待您的加入.",webUrl, "http://static.shop.example/share_icon.png", "0");
		}
	}
	
	@Override
	protected void onPause() {
		try {
			// Any exception is ignored, such as when the popup was never built because the first
			// load failed.
			banzSelectPop.dismiss();
		} catch (Exception e) {
		}
		super.onPause();
	}

	public void loadData(final String parameter_article, final int selectPos) {
		try {
			// The query path is appended to the base URL: "/all" on start, or "/" plus a month's
			// sbName after a month choice.
			String query_article_url=Const.URL.NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_LIST+parameter_article;
			ZTApiServer.norvaroGetCommon(mActivity, query_article_url,new ZTApiServer.ResultLinstener<ZTBanz>() {
				@Override
				public void onSuccess(ZTBanz obj) throws JSONException {
					if(obj!=null){
						// Only the "/all" response rebuilds the month list and popup; a month
						// response only replaces the categories.
						if(parameter_article.contains("all")){
							itemTopTimeCateBeans=obj.getItemTopTimeCateList();
							// Each topTime becomes a Date from epoch milliseconds. partFormat
							// gives the "yyyy-MM" name and fullFormat gives the "yyyy-MM-dd"
							// value.
							SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd");
							SimpleDateFormat partFormat = new SimpleDateFormat("yyyy-MM");
							for (int i = 0; i < itemTopTimeCateBeans.size() ; i++) {
								// Only the first month entry gets true as its last argument; the
								// index i is passed as the third.
								if(i==0){
									mZtPops.add(new ZTPop(partFormat.format(new Date(itemTopTimeCateBeans.get(i).getTopTime())),fullFormat.format(new Date(itemTopTimeCateBeans.get(i).getTopTime())),i,true));
								}else{
									mZtPops.add(new ZTPop(partFormat.format(new Date(itemTopTimeCateBeans.get(i).getTopTime())),fullFormat.format(new Date(itemTopTimeCateBeans.get(i).getTopTime())),i,false));
								}
							}
							// Needs at least one time entry. The label shows the part after "-"
							// plus "月", so a name ending in "-03" shows "03月".
							ZTPop mPop=mZtPops.get(0);
							String[] date=mPop.name.split("-");
							tv_time.setText(date[1]+"月");
							banzSelectPop = new BanzSelectPop(NorvaroBanzListActivity.this,mZtPops,itemTopTimeCateBeans,iv_banner_mark);
							banzSelectPop.setNorvaroBanzChoiceIntf(new BanzSelectPop.NorvaroBanzChoiceIntf() {
										@Override
										public void onClick(ZTPop mPop, int currentDataP,int selectCatePos) {
											isChangeTab=false;
											// Same type as before: only select the chosen category
											// in the gallery and close the dialog.
											if (ieverbig_choice_pre_type == mPop.type) {
												cg_banz_list.setSelection(selectCatePos);
			            			        	dismissLoadingDialog();
			            			        } else {
											   // New type: store the entry at its slot and remember
											   // its type, then update the label and reload that
											   // month while keeping selectCatePos.
											   mZtPops.set(currentDataP, mPop);
											   ieverbig_choice_pre_type = mPop.type;
											   String[] date=mPop.name.split("-");
											   tv_time.setText(date[1]+"月");
											   showLoadingDialog(true);
											   loadData("/"+mPop.sbName,selectCatePos);
		            			         }
									}
								});
						}
						itemTopCateBeans=obj.getItemTopCateList();
		        		// A new adapter is built for each response; setSelection then triggers
		        		// onItemSelected for selectPos.
		        		banzGalleryAdapter = new BanzGalleryAdapter(NorvaroBanzListActivity.this, itemTopCateBeans,cg_banz_list);
						cg_banz_list.setAdapter(banzGalleryAdapter);
						cg_banz_list.setSelection(selectPos);
						dismissLoadingDialog();
					}
				}

				@Override
				public void onFailure(String obj) {
					// On failure or exception only the dialog is closed, and the current gallery
					// content stays.
					dismissLoadingDialog();
				}
				@Override
				public void onException(String obj) {
					dismissLoadingDialog();
				}
			},new ZTBanz());
		} catch (Exception e) {
			// Errors thrown while issuing the request are printed and not passed on.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * cg_banz_list监听事件 
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes itemTopCateBeans, the same list the current adapter was built from.
		ZTBanz.ItemTopCateBean itemTopCateBean=itemTopCateBeans.get(position);
		String categoryName=itemTopCateBean.getCategoryName();
		tv_banz_title.setText(categoryName);
		// Keeps the popup's category highlight matching the gallery and relies on the popup
		// already existing.
		banzSelectPop.banzCateAdapter.setSelectP(position);
		currentCatePos=position;
		webUrl=itemTopCateBean.getWebUrl();
		// The share title is createTime as "yyyy年MM月", followed by the category name and "榜单".
		SimpleDateFormat partFormat = new SimpleDateFormat("yyyy年MM月");
		String format=partFormat.format(new Date(itemTopCateBean.getCreateTime()));
		shareDate=format+itemTopCateBean.getCategoryName()+"榜单";
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
