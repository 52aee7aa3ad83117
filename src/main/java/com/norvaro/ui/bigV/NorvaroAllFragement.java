/*
 * Shows a paged, pull-to-refresh list of questions for one category, under a header with
 * horizontal category and topic lists that only page-1 responses fill. Page number, page count,
 * type and a timestamp from the first listed item are shared by loadData, the load-more callbacks
 * and the EventBus handlers. Each reset path sets page 1 and timestamp 0 (loadData(int) keeps the
 * timestamp), empties the three lists and calls loadData again. The fragment is on EventBus from
 * onCreate to onDestroy and also shows a bar of pinned question tips that a delayed handler
 * message hides.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.AskTopCateAdapter;
import com.norvaro.adapter.AskTopTopicAdapter;
import com.norvaro.adapter.IEBigVNewAdapter;
import com.norvaro.base.BaseFragment;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.NorvaroAskTopTip;
import norvaro.bean.User;
import norvaro.bean.Question;
import com.norvaro.bean.ZTBigvFound;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.MsgAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.ExtendListView;
import com.norvaro.view.HorizontalListView;
import com.norvaro.view.ScrollTopView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroAllFragement extends BaseFragment {

	/**
	 * Question rows shown by mAdapter_bigt_new; a page-1 response replaces them and later pages
	 * append.
	 */
	private List<Question> mBigvFoundCategories = new ArrayList<Question>();
	/**
	 * 1-based page number sent in the URL; load() raises it before asking, and a failed or
	 * non-success later page lowers it again.
	 */
	private int mCurrentPage = 1;
	/**
	 * Type segment of the request URL, changed only through loadData(int).
	 */
	private int mBigvType = 0;
	/**
	 * Page count from the last successful response, which load() checks the raised page number
	 * against.
	 */
	private int pageSize;

	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar pub_title_bar;
	@ViewInject(R.id.psv_data_ask_all)
	private XListView psv_data_ask_all;
	private IEBigVNewAdapter mAdapter_bigt_new;
	private String categoryId;
	private List<Question.ZTBigvFoundCate> quesCateList = new ArrayList<Question.ZTBigvFoundCate>();// 分类
	private List<Question.ZTBigvFoundTopic> quesTopicList = new ArrayList<Question.ZTBigvFoundTopic>();// 专题
	private AskTopCateAdapter askTopCateAdapter;
	private AskTopTopicAdapter askTopTopicAdapter;
	private HorizontalListView hlv_ask_cate;
	private ExtendListView lv_ask_zt;
	private View askHeaderView;
	/**
	 * Creation time of the first listed question, sent as the last URL segment; 0 means not taken
	 * yet, and the reset paths set it back to 0.
	 */
	private long lastTimeLong = 0;
	private IELoadMoreListUtils loadMoreListUtils;
	/**
	 * Cleared in the first onPause; until then the EventObject3 and EventObject19 handlers do
	 * nothing.
	 */
	private boolean isFirstDoad = true;
	@ViewInject(R.id.tv_message_bar)
	private ScrollTopView tv_message_bar;
	@ViewInject(R.id.ll_message_bar)
	private LinearLayout ll_message_bar;
	/**
	 * Pinned tips already shown while this fragment lives, used to drop repeats from later tip
	 * events.
	 */
	List<NorvaroAskTopTip.QuestionTip> showTipList = new ArrayList<NorvaroAskTopTip.QuestionTip>();
	@ViewInject(R.id.tv_one_tip)
	private TextView tv_one_tip;

	/**
	 * Keeps categoryId in the arguments; initData reads it back and uses "0" when there are no
	 * arguments.
	 */
	public static NorvaroAllFragement newInstance(String categoryId) {
		NorvaroAllFragement array = new NorvaroAllFragement();
		Bundle args = new Bundle();
		args.putString("categoryId", categoryId);
		array.setArguments(args);
		return array;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.norvaro_list_main, null);
		ViewUtils.inject(this, view);

		// initData must run first: it creates the adapters and loadMoreListUtils that the response
		// handler uses.
		initData();
		loadData();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		//解绑EventBus
		EventBus.getDefault().unregister(this);
	}

	private AdapterView.OnItemClickListener mNorvaro_bigv_ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			MobclickAgent.onEvent(context, "Ques_List_Detail");
			TCAgent.onEvent(context, "Ques_List_Detail");
			try {
				// The row is taken from the parent by position; any exception here, such as a
				// failed cast, is printed and no screen opens.
				Question root = (Question) parent.getItemAtPosition(position);

				Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
				mIntent.putExtra("q_id", root.getId());
				startActivity(mIntent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void initData() {
		pub_title_bar.setTitle("答疑",true);
		Drawable nav_up=getResources().getDrawable(R.drawable.search);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		pub_title_bar.getExt().setCompoundDrawables(null, null, nav_up, null);
		pub_title_bar.setExt("", true,new View.OnClickListener() {//搜索
			@Override
			public void onClick(View v) {
				UIHelper.SearchAct(getActivity(),4);
			}
		});
		// The header with the topic and category lists is added to the list before its adapter is
		// set below.
		askHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.norvaro_ask_header, null);
		
		psv_data_ask_all.addHeaderView(askHeaderView);
		lv_ask_zt = (ExtendListView) askHeaderView.findViewById(R.id.lv_ask_zt);
		askTopTopicAdapter = new AskTopTopicAdapter(quesTopicList, getActivity());
		lv_ask_zt.setAdapter(askTopTopicAdapter);
		lv_ask_zt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Question.ZTBigvFoundTopic topic = (Question.ZTBigvFoundTopic) askTopTopicAdapter.getItem(position);
				UIHelper.SpecialTopicAct(getActivity(), topic);
			}
		});
		hlv_ask_cate = (HorizontalListView) askHeaderView.findViewById(R.id.hlv_ask_cate);
		askTopCateAdapter = new AskTopCateAdapter(quesCateList, getActivity());
		hlv_ask_cate.setAdapter(askTopCateAdapter);
		hlv_ask_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Question.ZTBigvFoundCate cate = (Question.ZTBigvFoundCate)askTopCateAdapter.getItem(position);
				// Category ids come as strings and are parsed to int; a non-numeric id throws
				// NumberFormatException inside this click.
				UIHelper.AskCateAct(getActivity(), Integer.parseInt(cate.getId()), cate.getCategoryName());
			}
		});

		categoryId = (getArguments() != null) ? getArguments().getString("categoryId") : "0";
		mAdapter_bigt_new = new IEBigVNewAdapter(me, mBigvFoundCategories,true);
		//下拉加载更多
		psv_data_ask_all.setPullLoadEnable(true);
		psv_data_ask_all.setPullRefreshEnable(true);
		loadMoreListUtils = new IELoadMoreListUtils(getActivity(), psv_data_ask_all, new IELoadMoreListUtils.CallLoadMore() {
			@Override
			public void load() {
				// The page is raised before the check: with pageSize 3 and page 3, the page
				// becomes 4, no request is sent and load-more is switched off.
				mCurrentPage = mCurrentPage + 1;
				if(mCurrentPage <= pageSize){
					loadData();
				}else{
					loadMoreListUtils.setMore(false);
					ToastUtils.showTextToast(getActivity(), "没有更多数据");
				}
			}

			@Override
			public void refresh() {
				// Pull-to-refresh resets page and timestamp, empties the three lists with adapter
				// notifications, turns load-more back on and fetches page 1.
				mCurrentPage = 1;
				lastTimeLong = 0;
				if(!(mBigvFoundCategories == null || mBigvFoundCategories.size() <= 0)){
					mBigvFoundCategories.clear();
					mAdapter_bigt_new.notifyDataSetChanged();
				}
				if(!(quesCateList == null || quesCateList.size() <= 0)){
					quesCateList.clear();
					askTopCateAdapter.notifyDataSetChanged();
				}
				if(!(quesTopicList == null || quesTopicList.size() <= 0)){
					quesTopicList.clear();
					askTopTopicAdapter.notifyDataSetChanged();
				}
				loadMoreListUtils.setMore(true);
				loadData();
			}
		});
		psv_data_ask_all.setXListViewListener(loadMoreListUtils);

		psv_data_ask_all.setOnItemClickListener(mNorvaro_bigv_ItemClick);
		psv_data_ask_all.setAdapter(mAdapter_bigt_new);

	}

	private void loadData() {
		try {
			// Path is base/categoryId/type/page/lastTime, e.g. category 5, type 0, page 2 and
			// timestamp T give base/5/0/2/T.
			String urlStr = Const.URL.NORVARO_BIGV_QUERY_ASK+ "/" +categoryId+ "/" + mBigvType + "/" + mCurrentPage
					+ "/" + lastTimeLong;
			ZTApiServer.norvaroGetNOCodeCommon(getActivity(), urlStr, new ZTApiServer.ResultLinstener<ZTBigvFound>() {
				@Override
				public void onSuccess(ZTBigvFound found) throws JSONException {
					try {
						// Only result code 1 counts as success; a null response or any other code
						// takes the else branch below.
						if (found != null&&found.getResultCode() == 1) {
							pageSize = found.getPageSize();
							// Load-more stays on only while pages remain: with pageSize 3, page 2
							// keeps it on and page 3 turns it off.
							if(pageSize <= mCurrentPage){
								loadMoreListUtils.setMore(false);
							}else{
								loadMoreListUtils.setMore(true);
							}
							// A null category or topic list leaves the current header list as it
							// is.
							if(mCurrentPage == 1){
								List<Question.ZTBigvFoundCate> cateList = found.getQuesCateList();
								if(!(cateList == null)){
									quesCateList.clear();
									quesCateList.addAll(cateList);
									askTopCateAdapter.notifyDataSetChanged();
								}
								List<Question.ZTBigvFoundTopic> topicList = found.getQuesTopicList();
								if(!(topicList == null )){
									quesTopicList.clear();
									quesTopicList.addAll(topicList);
									askTopTopicAdapter.notifyDataSetChanged();
								}
							}
							if(!(found.getQuesList() == null || found.getQuesList().size() <= 0)){
								List<Question> quesList = found.getQuesList();
								// Page 1 replaces the rows so a reload does not pile onto the old
								// ones.
								if(mCurrentPage == 1){
									mBigvFoundCategories.clear();
								}
								mBigvFoundCategories.addAll(quesList);
								// The timestamp is taken once, from the first row, the first time
								// rows arrive after a reset, and is then sent unchanged with later
								// pages.
								if(lastTimeLong==0){
									Question ztBigvFoundRoot = mBigvFoundCategories.get(0);
									lastTimeLong = Long.valueOf(ztBigvFoundRoot.getCreateTime());
								}
								mAdapter_bigt_new.notifyDataSetChanged();
							}else{
								// An empty page 1 shows a no-data toast and stops load-more; an
								// empty later page changes nothing.
								if(mCurrentPage == 1){
									ToastUtils.showTextToast(getActivity(), "暂无数据");
									loadMoreListUtils.setMore(false);
								}
							}
						}else {
							// A non-success page 1 shows a toast and stops load-more; a later page
							// steps the number back so the next load-more asks for the same page.
							if(mCurrentPage == 1){
								ToastUtils.showTextToast(getActivity(), "没有更多数据");
								loadMoreListUtils.setMore(false);
							}else{
								mCurrentPage = mCurrentPage - 1;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String obj) {
					// Undoes the raise done in load() so a retry asks for the same page; page 1
					// stays 1.
					if(mCurrentPage > 1){
						mCurrentPage = mCurrentPage - 1;
					}
					ToastUtils.loadDataMissDialog();
				}

				@Override
				public void onException(String exception) {
					if(mCurrentPage > 1){
						mCurrentPage = mCurrentPage - 1;
					}
					ToastUtils.loadDataMissDialog();
				}
			}, new ZTBigvFound());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Switches the type segment and reloads from page 1; lastTimeLong, the load-more flag and the
	 * adapters are left as they are until the response arrives.
	 */
	public void loadData(int type){
		mBigvType = type;
		mCurrentPage = 1;
		if(!(mBigvFoundCategories == null || mBigvFoundCategories.size() <= 0)){
			mBigvFoundCategories.clear();
		}
		if(!(quesCateList == null || quesCateList.size() <= 0)){
			quesCateList.clear();
		}
		if(!(quesTopicList == null || quesTopicList.size() <= 0)){
			quesTopicList.clear();
		}
		loadData();
	}

	/**
	 * Runs when the delayed message 0 fires: drops any other pending message 0, stops the
	 * scrolling view's auto-scroll if it is visible and hides the bar.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHandler.removeMessages(0);

			if(tv_message_bar.getVisibility() == View.VISIBLE){
				tv_message_bar.cancelAuto();
			}
			ll_message_bar.setVisibility(View.GONE);
		}
	};
	//答疑置顶提示
	public void onEventMainThread(NorvaroAskTopTip norvaroAskTopTip){
		// Removes from the event's own list each incoming tip whose qId was shown before, then
		// records the rest, e.g. shown ids {4} and incoming {4, 9} leave only 9 to show.
		if(norvaroAskTopTip != null){
			List<NorvaroAskTopTip.QuestionTip> questionTipList = norvaroAskTopTip.getQuestionTipList();
			if(!(questionTipList == null || questionTipList.size() <= 0)){
				if(!(showTipList == null || showTipList.size() <= 0)){
					for(int i = 0; i < showTipList.size(); i++){//已经展示过的置顶提问
						NorvaroAskTopTip.QuestionTip questionTip = showTipList.get(i);
						int qId = questionTip.getqId();
						for(int j = 0; j < questionTipList.size(); j++){//新的置顶提问
							NorvaroAskTopTip.QuestionTip questionTipJ = questionTipList.get(j);
							int getqId = questionTipJ.getqId();
							if(qId == getqId){
								questionTipList.remove(questionTipJ);
								break;
							}
						}
					}
				}
				showTipList.addAll(questionTipList);
				// The count after filtering picks the view: one tip uses the single text view, two
				// or more use the scrolling view, none hides the bar.
				final int size = questionTipList.size();
				if(size > 0){
					ll_message_bar.setVisibility(View.VISIBLE);
					if(size == 1){
						tv_message_bar.setVisibility(View.GONE);
						tv_one_tip.setVisibility(View.VISIBLE);
						final NorvaroAskTopTip.QuestionTip questionTipOne = questionTipList.get(0);
						String showTip = "";
						User user = App.getmUser();
						if(user != null){
							// Only user type 20 gets the wording addressed to the user; other
							// users and no logged-in user get the plain wording.
							if(user.getUserType() == 20){
								showTip = questionTipOne.getqNickName()+"在#"+questionTipOne.getqCategoryName()+"里向你提问了";
							}else{
								showTip = questionTipOne.getqNickName()+"在#"+questionTipOne.getqCategoryName()+"里提问了";
							}
						}else{
							showTip = questionTipOne.getqNickName()+"在#"+questionTipOne.getqCategoryName()+"里提问了";
						}
						tv_one_tip.setText(showTip);
						tv_one_tip.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								User user = App.getmUser();
								if(user != null){
									if(user.getUserType() == 20){//进行消息提醒状态更新
										// For type-20 users the detail screen opens from the
										// onSuccess of the read-status update for the tip's push
										// message.
										MsgAPI.updateReadStatus(questionTipOne.getPushMsgId(), 12, context, new FactoryRequest.ResultLinstener() {
											@Override
											public void onSuccess(Object obj) throws JSONException {
												Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
												mIntent.putExtra("q_id", questionTipOne.getqId());
												startActivity(mIntent);
											}
										});
									}else{//跳转到该问题详情
										Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
										mIntent.putExtra("q_id", questionTipOne.getqId());
										startActivity(mIntent);
									}
								}else{//跳转到该问题详情
									Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
									mIntent.putExtra("q_id", questionTipOne.getqId());
									startActivity(mIntent);
								}
							}
						});
					}else{
						tv_message_bar.setVisibility(View.VISIBLE);
						tv_one_tip.setVisibility(View.GONE);
						// Only the newly filtered tips go to the scrolling view, not everything
						// kept in showTipList.
						tv_message_bar.setData(questionTipList);
						tv_message_bar.setClickListener(new ScrollTopView.OnAdapterClickListener<NorvaroAskTopTip.QuestionTip>() {
							@Override
							public void onAdapterClick(View v, final NorvaroAskTopTip.QuestionTip questionTip) {
								User user = App.getmUser();
								if(user != null){
									if(App.getmUser().getUserType() == 20){//进行消息提醒状态更新
										// Same flow as the single tip: type-20 users open the
										// detail only after the read-status update succeeds.
										MsgAPI.updateReadStatus(questionTip.getPushMsgId(), 12, context, new FactoryRequest.ResultLinstener() {
											@Override
											public void onSuccess(Object obj) throws JSONException {
												Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
												mIntent.putExtra("q_id", questionTip.getqId());
												startActivity(mIntent);
											}
										});
									}else{//跳转到该问题详情
										Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
										mIntent.putExtra("q_id", questionTip.getqId());
										startActivity(mIntent);
									}
								}else{//跳转到该问题详情
									Intent mIntent = new Intent(getActivity(), AnsweredDetailActivity.class);
									mIntent.putExtra("q_id", questionTip.getqId());
									startActivity(mIntent);
								}
							}
						});
					}
					//多条提示每条2s，一条提示为4s
					if(size >= 2){
						// Three tips hide the bar after 6000 ms and a single tip after 4000 ms; a
						// new event sends another message, and the first one to fire hides the
						// bar.
						mHandler.sendEmptyMessageDelayed(0,size*2000);
					}else if(size == 1){
						mHandler.sendEmptyMessageDelayed(0,size*4000);
					}
				}else{
					ll_message_bar.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 用新数据替换列表中相同id的提问
	 * @param foundRoot
     */
	public void onEventMainThread(Question foundRoot){
		// Swaps the first row with the same id for the event's object, notifies the adapter and
		// stops; an id not in the list is ignored.
		int id = foundRoot.getId();
		if(mBigvFoundCategories != null && mBigvFoundCategories.size() > 0){
			for(int i = 0; i < mBigvFoundCategories.size(); i++){
				Question ztBigvFoundRoot = mBigvFoundCategories.get(i);
				int fId = ztBigvFoundRoot.getId();
				if(fId == id){
					mBigvFoundCategories.set(i, foundRoot);
					mAdapter_bigt_new.notifyDataSetChanged();
					return;
				}
			}
		}
	}
	/**
	 * 首次加载后收到事件时刷新列表
	 * @param object3
     */
	public void onEventMainThread(EventObject3 object3){
		// Until the first onPause this does nothing; afterwards it resets page, timestamp, lists
		// and load-more and fetches page 1, with no adapter notification before the response.
		if(!isFirstDoad){
			mCurrentPage = 1;
			lastTimeLong = 0;
			if(!(mBigvFoundCategories == null || mBigvFoundCategories.size() <= 0)){
				mBigvFoundCategories.clear();
			}
			if(!(quesCateList == null || quesCateList.size() <= 0)){
				quesCateList.clear();
			}
			if(!(quesTopicList == null || quesTopicList.size() <= 0)){
				quesTopicList.clear();
			}
			loadMoreListUtils.setMore(true);
			loadData();
		}
	}
	//首次加载后收到事件时刷新列表
	public void onEventMainThread(EventObject19 object19){
		// Same reset and reload as the EventObject3 handler, for EventObject19 events.
		if(!isFirstDoad){
			mCurrentPage = 1;
			lastTimeLong = 0;
			if(!(mBigvFoundCategories == null || mBigvFoundCategories.size() <= 0)){
				mBigvFoundCategories.clear();
			}
			if(!(quesCateList == null || quesCateList.size() <= 0)){
				quesCateList.clear();
			}
			if(!(quesTopicList == null || quesTopicList.size() <= 0)){
				quesTopicList.clear();
			}
			loadMoreListUtils.setMore(true);
			loadData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// From the first pause on, the two event handlers above reload the list.
		isFirstDoad = false;
	}
	public void refreshAskData(){
		// Shows a loading dialog, then does the same reset and page-1 load as the event handlers.
		ToastUtils.loadDataDialog(getActivity());
		mCurrentPage = 1;
		lastTimeLong = 0;
		if(!(mBigvFoundCategories == null || mBigvFoundCategories.size() <= 0)){
			mBigvFoundCategories.clear();
		}
		if(!(quesCateList == null || quesCateList.size() <= 0)){
			quesCateList.clear();
		}
		if(!(quesTopicList == null || quesTopicList.size() <= 0)){
			quesTopicList.clear();
		}
		loadMoreListUtils.setMore(true);
		loadData();
	}
}
