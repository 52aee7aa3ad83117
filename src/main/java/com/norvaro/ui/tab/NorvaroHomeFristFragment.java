/*
 * Builds the home first page: a pull-to-refresh, load-more list whose header holds a banner
 * carousel and a grid of article categories. loadHomeData fetches one page from a URL built from
 * mCurrentPage and releaseTimeLong. Each response is appended whole to mEveryDays, its layout and
 * hot tags are stored on App, and EventObject7 is posted. Paging follows pageSize from the latest
 * response: load-more increments the page until it passes pageSize, and refresh resets to page 1
 * and clears the list. On page 1 the header is rebuilt, and banner clicks are dispatched by
 * homeType to detail screens, EventBus posts, or a web or purchase page.
 */
package com.norvaro.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.NorvaroHomeFirstAdapter;
import com.norvaro.adapter.ViewPagerAdsAdapter;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.EventObject5;
import com.norvaro.bean.EventObject7;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTBanner;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTEveryDay;
import com.norvaro.bean.ZTUserInfo;
import com.norvaro.bean.ZTVideoCate;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.houmen.CommentUtil;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.ArticleDetailStickyScrollViewActivity;
import com.norvaro.ui.home.ArticleListByTypeActivity;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.HomeBannerView;
import com.norvaro.view.ListViewLoadData;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.util.TCAgentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroHomeFristFragment extends BaseFragment {
	/**
	 * Each element is a whole page response rather than a single article. The adapter renders from
	 * this same list instance, so it is cleared in place and never replaced.
	 */
	private List<ZTEveryDay> mEveryDays;
	private ListViewLoadData mListViewLoadData;
	private XListView lv_data;
	private NorvaroHomeFirstAdapter homeFirstAdapter;
	/**
	 * 1-based page number sent in the request URL.
	 */
	private int mCurrentPage = 1;
	private LinearLayout mLl_banner;
	private View mView_header;
	private HomeBannerView mBannerView;
	private IELoadMoreListUtils loadMoreListUtils;
	/**
	 * Total page count from the most recent response. It stays 0 until the first response arrives.
	 */
	private int pageSize;
	private int mWidth;
	private RelativeLayout rl_home_hidden_layout;
	private TextView tv_home_hidden_top;
	private String currentShowDate = null;
	private TextView tv_topic_date_year,tv_topic_date_month,tv_topic_date_day;
	private SimpleDateFormat sdf;
	/**
	 * Sent as the last URL segment. It starts at 0.
	 */
	private long releaseTimeLong;
	private ExtendGridView gv_norvaro_home_category;

	/**
	 * Indexed by grid position in HotTypeAdapter, so the category resource array must not yield
	 * more than five entries.
	 */
	private int[] typeDrawables=new int[]{
			R.mipmap.type_1_s,R.mipmap.type_2_s,R.mipmap.type_3_s,R.mipmap.type_4_s,R.mipmap.type_5_s};
	/**
	 * Filled from the string-array resource in init. Each entry has the form "id#name".
	 */
	private List<ZTVideoCate> mVideoCates = new ArrayList<>();

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadHomeData();
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.norvaro_list_main,null); 
		mListViewLoadData = new ListViewLoadData(view);
		init(view,inflater);
		return view;
	}
	private void init(View view, LayoutInflater inflater) {
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The header is inflated separately and added to the list before the adapter is set.
		// Banner and category views are later placed into its ll_banner container.
		mView_header = inflater.inflate(R.layout.norvaro_home_game_item, null);
		tv_topic_date_year = (TextView) view.findViewById(R.id.tv_topic_date_year);
		tv_topic_date_month = (TextView) view.findViewById(R.id.tv_topic_date_month);
		tv_topic_date_day = (TextView) view.findViewById(R.id.tv_topic_date_day);
		mLl_banner = (LinearLayout) mView_header.findViewById(R.id.ll_banner);
		mWidth = ZTDeviceInfo.getInstance().getWidthDevice();
		lv_data = mListViewLoadData.initView();
		lv_data.setPullLoadEnable(true);
		lv_data.setPullRefreshEnable(true);
		lv_data.addHeaderView(mView_header);
		mEveryDays = new ArrayList<ZTEveryDay>();
		homeFirstAdapter = new NorvaroHomeFirstAdapter(getActivity(),mEveryDays);
		lv_data.setAdapter(homeFirstAdapter);
		loadMoreListUtils = new IELoadMoreListUtils(getActivity(), lv_data, new IELoadMoreListUtils.CallLoadMore() {
			@Override
			public void load() {
				// The page is incremented before the check. For example, with pageSize 3 and page
				// 3, load makes it 4, which is greater than 3, so no request is sent, load-more is
				// switched off and a toast is shown. The counter stays at 4 until refresh.
				mCurrentPage++;
				if(mCurrentPage<=pageSize){
					loadHomeData();
				}else{
					loadMoreListUtils.setMore(false);
					ToastUtils.showTextToast(context, "没有更多数据");
				}
			}
			@Override
			public void refresh() {
				// Resets to page 1 and re-enables load-more. The list is cleared before reloading
				// so page 1 is not appended twice.
				mCurrentPage  = 1;
				loadMoreListUtils.setMore(true);
				if(mEveryDays!=null&&mEveryDays.size()>0){
					mEveryDays.clear();
				}
				loadHomeData();
			}
		});
		lv_data.setXListViewListener(loadMoreListUtils);
		// tv_home_hidden_top is never assigned in this class, so the listener is only set when it
		// has been set elsewhere before init runs.
		if (tv_home_hidden_top != null)
		tv_home_hidden_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lv_data != null)
					lv_data.setSelection(0);// 把ListView设置到头部。
			}
		});

		// Entries are split on "#" into id and name. An entry without "#" throws on s[1], and that
		// entry is skipped by the catch.
		String[] category_list=getResources().getStringArray(R.array.home_first_category_video);
		for(String str:category_list){
			String s[]=str.split("#");
			try{
				mVideoCates.add(new ZTVideoCate(s[0],s[1]));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void loadHomeData(){
		try{
			// For example, page 2 with release time 0 gives ARTICLE_QUERYALL + "/2/0".
			String query_article_url = Const.URL.ARTICLE_QUERYALL+"/"+mCurrentPage+"/"+ releaseTimeLong;
			ZTApiServer.norvaroGetCommon(getActivity(),query_article_url, new ZTApiServer.ResultLinstener<ZTEveryDay>(){

				@Override
				public void onSuccess(final ZTEveryDay obj) throws JSONException {
					if(obj!=null) {
						// These App-wide values are overwritten by every response, including later
						// pages.
						App.articleLayout = obj.getArticleLayout();
						App.hotTagList = obj.getHotTagList();
						EventBus.getDefault().post(new EventObject7());
						pageSize = obj.getPageSize();
						// With pageSize 1 on page 1, load-more is disabled right after the first
						// page arrives.
						if(pageSize<=mCurrentPage){
							loadMoreListUtils.setMore(false);
						}

						// When a release time is already held, it is replaced by the release time
						// of the first cover article whose sort is 0 or less. Articles with a
						// positive sort are skipped.
						if (releaseTimeLong != 0) {
							if (obj.getCoverList() != null && obj.getCoverList().size() > 0) {
								for (Article article : obj.getCoverList()) {
									if (article.getSort() > 0) {
										continue;
									}
									releaseTimeLong = article.getReleaseTime();
									break;
								}
							}
						}

						// The header is rebuilt only for page 1 and only when banners are present.
						// Otherwise the previous header content stays.
						if (mCurrentPage == 1) {
							List<ZTBanner.BannerAds> bannerAdses = obj.getBannerList();
							//banner
							if(bannerAdses!=null&&bannerAdses.size()>0) {
								mBannerView = new HomeBannerView(getActivity(), bannerAdses);
								mLl_banner.removeAllViews();
								// The height keeps a 640:250 ratio. For example, width 1080 gives
								// 1080*250/640 = 421 by integer division.
								mLl_banner.addView(mBannerView.initView(), mWidth, mWidth * 250 / 640);
								//热点分类
								mLl_banner.addView(initArticleTypeList(obj));
								/*
								 * 轮播图点击监听
								 */
								mBannerView.getAdapter().setOnPageClickListener(new ViewPagerAdsAdapter.OnPageClickListener() {
									@Override
									public void onClick(ZTBanner.BannerAds banner, int clickPos) {
										Integer homeType = banner.getHomeType();
										Integer businessid = banner.getBusinessId();
										LogUtils.e("-------homeType------" + homeType);
										// Types 10, 11, 12, 13, 15, 16 and 18 each have a route.
										// Any other value does nothing.
										if (homeType == 10) {
											Intent intent = new Intent(getActivity(), ArticleDetailStickyScrollViewActivity.class);
											intent.putExtra("cover_id", businessid);
											intent.putExtra("homeType",homeType);
											startActivity(intent);
										} else if (homeType == 11) {
											// Opens the regular profile for user type 10 or the
											// big-V profile for type 20. Other user types open
											// nothing.
											UserAPI.queryUserById(businessid,getActivity(),new FactoryRequest.ResultLinstener() {
												@Override
												public void onSuccess(Object result) throws JSONException {
													ZTUserInfo zTUserInfo = (ZTUserInfo) result;
													if(zTUserInfo.getUser().getUserType()== 10){
														UIHelper.UserInfoAct(getActivity(), zTUserInfo.getUser(), businessid);
													}else if(zTUserInfo.getUser().getUserType() == 20){
														UIHelper.BigVUserInfoAct(getActivity(), zTUserInfo.getUser(), businessid);
													}
												}
											});
										} else if (homeType == 12) {
											UIHelper.ActorsDetailAct(getActivity(), businessid);
										} else if (homeType == 13) {
											UIHelper.ItemDetailAct(getActivity(), businessid);
										} else if (homeType == 15) {
                                            // Type 15 posts EventObject2 with 1, and type 16 posts
                                            // it with 3.
                                            EventBus.getDefault().post(new EventObject2(1));
										} else if (homeType == 16) {
                                            EventBus.getDefault().post(new EventObject2(3));
										} else if (homeType == 18) {
											if(!TextUtils.isEmpty(banner.getLinkUrl())){
                                                // Links containing "lanvovo" open the signed purchase
                                                // page; all others open a plain web view.
                                                if(!(banner.getLinkUrl().indexOf("lanvovo")== -1)){
                                                    buyClick(banner.getLinkUrl());
                                                }else{
                                                    UIHelper.WebAct(getActivity(), "相关链接", banner.getLinkUrl());
                                                }
											}
										}
									}
								});
							}
						}
						if (obj != null) {
							mEveryDays.add(obj);
							// When CommentUtil.ishoumen is set, each cover article id is
							// registered against the list.
							if (CommentUtil.ishoumen) {
								for (Article article : obj.getCoverList()) {
									CommentUtil.addArticleId(getActivity(), lv_data, article.getId());
								}
							}
							// Switches the loading view to the content state before the adapter is
							// told its data changed.
							mListViewLoadData.hasData();
							homeFirstAdapter.notifyDataSetChanged();
						}
					}
				}
				// Failures and exceptions leave the list and page counter unchanged, and nothing
				// is retried.
				@Override
				public void onFailure(String obj) {
				}
				@Override
				public void onException(String exception) {
				}
			},new ZTEveryDay());
		}catch(Exception e){
			e.printStackTrace();
			// Reached only when building or sending the request throws, not on a failed response.
			ApkUtil.loadDataMissDialog(getActivity());
		}
	}

	/**
	 * Logged-out users go to login. Otherwise the sign response is fetched once with a loading
	 * dialog, cached in LanvovoUtil.lanvovoSignResponse, and reused on later clicks to build the
	 * signed purchase URL.
	 */
	private void buyClick(String url) {
		if (App.isLogin()) {
			if (LanvovoUtil.lanvovoSignResponse == null) {
				ToastUtils.loadDataDialog(context);
				CommonAPI.getLanvovoSign(context, new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object result) throws JSONException {
						ToastUtils.loadDataMissDialog();
						LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) result;
						UIHelper.BuyAct(context, "", LanvovoUtil.getSignUrl(context, url));
					}
				});
			} else {
				UIHelper.BuyAct(context, "", LanvovoUtil.getSignUrl(context, url));
			}
		} else {
			UIHelper.loginAct(context);
		}
	}

	/**
	 * Built again on each page-1 load with a new HotTypeAdapter over the shared mVideoCates list.
	 */
	private View initArticleTypeList(ZTEveryDay obj) {
		View articleTypeList=LayoutInflater.from(getActivity()).inflate(R.layout.norvaro_home_article_type_list,null);
		gv_norvaro_home_category = (ExtendGridView) articleTypeList.findViewById(R.id.gv_norvaro_home_category);
		gv_norvaro_home_category.setAdapter(new HotTypeAdapter());
		gv_norvaro_home_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Analytics names are matched by grid position. A position past index 4 throws,
				// and the catch skips only the analytics.
				String[] events={"mainType_Make_upVideo","mainType_StudyMake_up","mainType_StudyMaintenance","mainType_WorthBuy","main_allType"};
				try {
					MobclickAgent.onEvent(context, events[position]);
					TCAgentUtils.onDefauleTDEvent(context,events[position],null);
				}catch (Exception e){
					e.printStackTrace();
				}
				try {
					ZTVideoCate mCate=mVideoCates.get(position);
					// Id "0" posts EventObject5 with 1, which the home activity's onEvent turns
					// into a tap on the category tab. Other ids open the list for that category.
					if(mCate.id.equals("0")){
						EventBus.getDefault().post(new EventObject5(1));
					}else{
						Intent mIntent=new Intent(getActivity(),ArticleListByTypeActivity.class);
						mIntent.putExtra("title", mCate.name);
						mIntent.putExtra("id", mCate.id);
						startActivity(mIntent);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		return articleTypeList;
	}

	/**
	 * View holder filled by ViewUtils.inject and stored in the row's tag.
	 */
	public class GongXiaoHolder{
		@ViewInject(R.id.iv_home_category_img)
		public ImageView iv_home_category_img;
		@ViewInject(R.id.tv_home_category_desc)
		public TextView tv_home_category_desc;
	}

	private class HotTypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mVideoCates.size();
		}

		@Override
		public Object getItem(int position) {
			return mVideoCates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GongXiaoHolder holder;
			// Rows are inflated only when no recycled view is offered. Recycled rows reuse the
			// holder kept in their tag.
			if (convertView == null) {
				holder = new GongXiaoHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.norvaro_home_category_item, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (GongXiaoHolder) convertView.getTag();
			}
			ZTVideoCate cate=mVideoCates.get(position);
			holder.tv_home_category_desc.setVisibility(View.VISIBLE);
			holder.iv_home_category_img.setImageResource(typeDrawables[position]);
			holder.tv_home_category_desc.setText(cate.name);
			return convertView;
		}
	}
}
