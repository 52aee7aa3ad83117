/*
 * Runs a keyword search screen against SearchAPI for articles, goods and questions, and lets one
 * result be chosen for quoting. The comeFrom mode picks either a combined view or a single paged
 * list: the combined view shows up to three hits per kind plus a more row, drilling down from it
 * switches comeFrom, and Back switches it back. Typing drives searches through afterTextChanged,
 * and paging goes through IELoadMoreListUtils callbacks that change page and call loadByHotWords,
 * so keyWord, page, comeFrom and showNoDataFlag are state that all these paths share. History and
 * hot-word chips fill the search box, and that edit reruns the search. The confirm buttons read
 * the static PublicWay.num_quote count, which adapter selection callbacks raise and new searches
 * lower.
 */
package com.norvaro.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.norvaro.R;
import com.norvaro.adapter.SearchArticleAdapter;
import com.norvaro.adapter.SearchGoodsAdapter;
import com.norvaro.adapter.SearchQuestionAdapter;
import com.norvaro.bean.AllSearchResponse;
import com.norvaro.bean.ArticleSearchResponse;
import com.norvaro.bean.ArticleSearchResponse.ArticleSearchBean;
import com.norvaro.bean.AskWantedFinish;
import com.norvaro.bean.HistoryWordsSearchResponse;
import com.norvaro.bean.HotWordsSearchResponse;
import com.norvaro.bean.ItemSearchResponse;
import com.norvaro.bean.ItemSearchResponse.ItemSearchBean;
import com.norvaro.bean.QuestionSearchResponse;
import com.norvaro.bean.QuestionSearchResponse.QuestionSearchBean;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest.ResultLinstener;
import com.norvaro.server.SearchAPI;
import com.norvaro.ui.bigV.AnswerComfirmActivity;
import com.norvaro.ui.bigV.EditQuoteActivity;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.Utils;
import com.norvaro.util.zoom.images.PublicWay;
import com.norvaro.view.FlowLayout;
import com.norvaro.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.ui.tabAsk.QuestionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {

	/**
	 * QUOTE_ALL has the same value as the quote_type 1 that sure() puts into its intent.
	 */
	public static final int QUOTE_ALL = 1;
	public static final int QUOTE_PART = 2;

	@ViewInject(R.id.search_title_edt)
	private EditText search_title_edt;
	@ViewInject(R.id.search_title_clear)
	private ImageView search_title_clear;
	@ViewInject(R.id.search_record_lyt)
	private LinearLayout search_record_lyt;
	@ViewInject(R.id.search_record_flowlayout)
	private FlowLayout search_record_flowlayout;
	@ViewInject(R.id.tv_clean_history)
	private TextView tv_clean_history;
	@ViewInject(R.id.search_hot_words_lyt)
	private LinearLayout search_hot_words_lyt;
	@ViewInject(R.id.search_hot_words_flowlayout)
	private FlowLayout search_hot_words_flowlayout;
	@ViewInject(R.id.search_scrollview)
	private ScrollView search_scrollview;
	@ViewInject(R.id.search_ask_result_lyt)
	private LinearLayout search_ask_result_lyt;
	@ViewInject(R.id.search_article_result_lyt)
	private LinearLayout search_article_result_lyt;
	@ViewInject(R.id.search_googs_result_lyt)
	private LinearLayout search_googs_result_lyt;
	@ViewInject(R.id.ask_result_lyt)
	private LinearLayout ask_result_lyt;
	@ViewInject(R.id.article_result_lyt)
	private LinearLayout article_result_lyt;
	@ViewInject(R.id.goods_result_lyt)
	private LinearLayout goods_result_lyt;
	@ViewInject(R.id.search_no_record_lyt)
	private LinearLayout search_no_record_lyt;
	@ViewInject(R.id.search_no_record_tv)
	private TextView search_no_record_tv;
	@ViewInject(R.id.search_bottom_ryt)
	private LinearLayout search_bottom_ryt;
	@ViewInject(R.id.search_more_result_title_tv)
	private TextView search_more_result_title_tv;
	@ViewInject(R.id.search_more_result_listview)
	private XListView search_more_result_listview;
	@ViewInject(R.id.search_bottem_sure_lyt)
	private LinearLayout search_bottem_sure_lyt;
	@ViewInject(R.id.search_all_btn)
	private TextView search_all_btn;
	@ViewInject(R.id.search_part_btn)
	private TextView search_part_btn;

	/**
	 * The same object as this, set in onCreate; anonymous listeners use it as the context for
	 * requests, toasts and adapters.
	 */
	private BaseActivity mActivity;

	/**
	 * Last results fetched for each kind. The query callbacks overwrite them, and getMoreListener
	 * replays them into the list adapter when drilling down from the combined view.
	 */
	List<QuestionSearchBean> questionSearchBeanlist = new ArrayList<QuestionSearchResponse.QuestionSearchBean>();
	List<ItemSearchBean> itemList = new ArrayList<ItemSearchBean>();
	List<ArticleSearchBean> articleList = new ArrayList<ArticleSearchBean>();

	/**
	 * Trimmed text of the search box, set by afterTextChanged and by chip taps; every query sends
	 * it.
	 */
	private String keyWord = "";
	/**
	 * Keyword of the combined view, saved on a drill-down so that Back can restore it.
	 */
	private String searchAllKeyWord = "";
	/**
	 * One-based page number. Refresh and new text reset it to 1 and load-more adds one; page 1
	 * replaces adapter data, while later pages append to it.
	 */
	private int page = 1;
	private int comeFrom = 1;// 1:全 2:文章 3:商品 4:问答
	/**
	 * Set only in onCreate, true when the screen opened in combined mode. It lets Back and an
	 * emptied box return to that mode after a drill-down, and it keeps the quote confirm bar
	 * hidden.
	 */
	private boolean comeFromAll = false;
	/**
	 * True after an explicit search (keyboard search key or chip tap) and false while typing. The
	 * no-record panel appears only when it is true, so empty results during typing stay silent.
	 */
	private boolean showNoDataFlag = false;

	private SearchQuestionAdapter questionAdapter;
	private SearchArticleAdapter articleAdapter;
	private SearchGoodsAdapter goodsAdapter;
	/**
	 * Bridges pull-to-refresh and load-more for the result list; setMore(false) stops further
	 * load-more once a short or empty page arrives.
	 */
	private IELoadMoreListUtils loadMoreListUtils;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_search);
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		mActivity = this;
		inflater = LayoutInflater.from(this);
		// A missing extra defaults to 1, the combined mode; for example, an intent carrying
		// comeFrom 3 opens a goods-only search with comeFromAll false.
		comeFrom = getIntent().getIntExtra("comeFrom", 1);
		if (comeFrom == 1) {
			comeFromAll = true;
		}

		initUI();

		loadHotWords();

		Utils.delayToOpenInput(search_title_edt);
	}

	/**
	 * Sets the hint and list adapter for the current mode and requests history and hot words.
	 * History type codes are 10 for mode 1, 30 for mode 2, 40 for mode 3 and 20 for mode 4, the
	 * same table afterTextChanged and cleanRecord use; hot words use 10 except in mode 4, which
	 * uses 20. A comeFrom outside 1 to 4 only runs the two dialog calls.
	 */
	public void loadHotWords() {
		ToastUtils.loadDataDialog(this);
		switch (comeFrom) {
		case 1:
			search_title_edt.setHint("搜索文章、商品、问答");
			queryHistoryWords(10);
			queryHotWords(10);
			break;
		case 2:
			search_title_edt.setHint("搜索文章");
			// Single-kind modes install the list adapter now and mark it for quoting, because
			// their results go straight to the paged list.
			articleAdapter.setComeFromeReference(true);
			search_more_result_listview.setAdapter(articleAdapter);
			search_hot_words_lyt.setVisibility(View.GONE);
			queryHistoryWords(30);
			queryHotWords(10);
			break;
		case 3:
			goodsAdapter.setComeFromeReference(true);
			search_title_edt.setHint("搜索商品");
			search_more_result_listview.setAdapter(goodsAdapter);
			search_hot_words_lyt.setVisibility(View.GONE);
			queryHistoryWords(40);
			queryHotWords(10);
			break;
		case 4:
			search_title_edt.setHint("搜索问答");
			queryHistoryWords(20);
			queryHotWords(20);
			search_more_result_listview.setAdapter(questionAdapter);
			break;
		}
		ToastUtils.loadDataMissDialog();
	}

	/**
	 * 查询热门搜索
	 * */
	private void queryHotWords(int type) {

		// Result code 1 means success; any other code leaves the hot-word panel untouched. Chips
		// are built only for a non-empty array, otherwise the panel is hidden, and the array is
		// kept because chip ids index into it.
		SearchAPI.hotWordsSearch(type, mActivity,
				new ResultLinstener() {

					@Override
					public void onSuccess(Object obj) throws JSONException {
						HotWordsSearchResponse hotwordsRes = (HotWordsSearchResponse) obj;
						if (hotwordsRes.getResultCode() == 1) {
							HOT_WORDS_CONYENT = hotwordsRes.getHotwdList();
							if (HOT_WORDS_CONYENT != null
									&& HOT_WORDS_CONYENT.length > 0) {
								initHotWords();
							} else {
								search_hot_words_lyt.setVisibility(View.GONE);
							}
						}
					}

				});
	}

	/**
	 * 查询搜索记录
	 * */
	private void queryHistoryWords(int type) {

		// Same pattern for history words: chips index into HISTORY_WORDS_CONYENT, which
		// cleanRecord later replaces with an empty array.
		SearchAPI.recordWordsSearch(type, mActivity,
				new ResultLinstener() {

					public void onSuccess(Object obj) throws JSONException {
						HistoryWordsSearchResponse historyWords = (HistoryWordsSearchResponse) obj;
						if (historyWords.getResultCode() == 1) {
							HISTORY_WORDS_CONYENT = historyWords
									.getHistorywdList();
							if (HISTORY_WORDS_CONYENT != null
									&& HISTORY_WORDS_CONYENT.length > 0) {
								initRecordWords();
							} else {
								search_record_lyt.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * Dispatches a search for keyWord according to the mode. Mode 1 keeps the scroll view, while
	 * the others hide it and title the paged list. keyWord is trimmed, so a box holding only
	 * spaces passes the length check in afterTextChanged but arrives here empty and shows the
	 * keyword toast.
	 */
	public void loadByHotWords() {
		if (!TextUtils.isEmpty(keyWord)) {
			search_hot_words_lyt.setVisibility(View.GONE);
			switch (comeFrom) {
			case 1:
				queryAll();
				break;
			case 2:
				search_scrollview.setVisibility(View.GONE);
				search_more_result_title_tv.setText("搜索文章结果");
				queryArticle();
				break;
			case 3:
				search_scrollview.setVisibility(View.GONE);
				search_more_result_title_tv.setText("搜索商品结果");
				queryGoods();
				break;
			case 4:
				search_scrollview.setVisibility(View.GONE);
				search_more_result_title_tv.setText("搜索问答结果");
				queryAsk();
				break;
			}
		} else {
			ToastUtils.showTextToast(mActivity, "请输入至少一个关键字");
		}
	}

	/**
	 * Fetches one page of articles. On a hit, page 1 clears the adapter before loadMore appends,
	 * and fewer than 10 rows marks the last page; for example, 7 rows on page 2 are appended and
	 * load-more is switched off. An empty reply on page 1 shows the no-record panel only when
	 * showNoDataFlag is set, and on a later page it stops load-more and shows a toast.
	 */
	private void queryArticle() {

		SearchAPI.articleSearch(keyWord, page, mActivity,
				new ResultLinstener() {

					public void onSuccess(Object obj) throws JSONException {
						ArticleSearchResponse article = (ArticleSearchResponse) obj;
						if (article.getResultCode() == 1) {// 请求成功
							articleList = article.getArticleList();
							if (articleList != null && articleList.size() > 0) {
								search_bottom_ryt.setVisibility(View.VISIBLE);
								search_no_record_lyt.setVisibility(View.GONE);
								if (page == 1) {
									articleAdapter.getData().clear();
								}
								articleAdapter.loadMore(articleList);
								if (keyWord != null && keyWord.length() > 0) {
									search_bottom_ryt
											.setVisibility(View.VISIBLE);
								} else {
									search_bottom_ryt.setVisibility(View.GONE);
								}
								// The quote confirm bar appears only when the screen was opened
								// for a single kind.
								if (!comeFromAll) {
									search_bottem_sure_lyt
											.setVisibility(View.VISIBLE);
								}
								if (articleList.size() < 10) {// 每次加载十条，少于十条直接隐藏加载列表
									loadMoreListUtils.setMore(false);
								}
							} else {
								if (showNoDataFlag && page == 1) {
									search_bottom_ryt.setVisibility(View.GONE);
									search_no_record_lyt
											.setVisibility(View.VISIBLE);
								}
								if (page != 1) {
									loadMoreListUtils.setMore(false);
									ToastUtils.showTextToast(mActivity,
											"没有更多数据了");
								}
							}
						}
					}
				});
		// This runs outside the callback, on every call of this method.
		if (search_bottom_ryt.getVisibility() == View.GONE) {
			search_bottom_ryt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same paging and panel rules as queryArticle, applied to goods and goodsAdapter.
	 */
	private void queryGoods() {

		SearchAPI.itemSearch(keyWord, page, mActivity, new ResultLinstener() {

			public void onSuccess(Object obj) throws JSONException {
				ItemSearchResponse item = (ItemSearchResponse) obj;
				if (item.getResultCode() == 1) {// 请求成功
					itemList = item.getItemList();
					if (itemList != null && itemList.size() > 0) {
						search_bottom_ryt.setVisibility(View.VISIBLE);
						search_no_record_lyt.setVisibility(View.GONE);
						if (page == 1) {
							goodsAdapter.getData().clear();
						}
						goodsAdapter.loadMore(itemList);
						if (keyWord != null && keyWord.length() > 0) {
							search_bottom_ryt.setVisibility(View.VISIBLE);
						} else {
							search_bottom_ryt.setVisibility(View.GONE);
						}
						if (!comeFromAll) {
							search_bottem_sure_lyt.setVisibility(View.VISIBLE);
						}
						if (itemList.size() < 10) {// 每次加载十条，少于十条直接隐藏加载列表
							loadMoreListUtils.setMore(false);
						}
					} else {
						if (showNoDataFlag && page == 1) {
							search_bottom_ryt.setVisibility(View.GONE);
							search_no_record_lyt.setVisibility(View.VISIBLE);
						}
						if (page != 1) {
							loadMoreListUtils.setMore(false);
							ToastUtils.showTextToast(mActivity, "没有更多数据了");
						}
					}
				}
			}

			
		});
		if (search_bottom_ryt.getVisibility() == View.GONE) {
			search_bottom_ryt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same paging rules as queryArticle, applied to questions, except that the quote confirm bar
	 * is never shown; sure() and part() only act on articles and goods.
	 */
	private void queryAsk() {

		SearchAPI.questionSearch(keyWord, page, mActivity,
				new ResultLinstener() {

					public void onSuccess(Object obj) throws JSONException {
						QuestionSearchResponse s = (QuestionSearchResponse) obj;
						if (s.getResultCode() == 1) {// 请求成功
							questionSearchBeanlist = s.getQuesList();
							if (questionSearchBeanlist != null
									&& questionSearchBeanlist.size() > 0) {
								search_bottom_ryt.setVisibility(View.VISIBLE);
								search_no_record_lyt.setVisibility(View.GONE);
								if (page == 1) {
									questionAdapter.getData().clear();
								}
								questionAdapter.loadMore(questionSearchBeanlist);
								if (keyWord != null && keyWord.length() > 0) {
									search_bottom_ryt
											.setVisibility(View.VISIBLE);
								} else {
									search_bottom_ryt.setVisibility(View.GONE);
								}
								if (questionSearchBeanlist.size() < 10) {// 每次加载十条，少于十条直接隐藏加载列表
									loadMoreListUtils.setMore(false);
								}
							} else {
								if (showNoDataFlag && page == 1) {
									search_bottom_ryt.setVisibility(View.GONE);
									search_no_record_lyt
											.setVisibility(View.VISIBLE);
								}
								if (page != 1) {
									loadMoreListUtils.setMore(false);
									ToastUtils.showTextToast(mActivity,
											"没有更多数据了");
								}
							}
						}
					}

				});
		if (search_bottom_ryt.getVisibility() == View.GONE) {
			search_bottom_ryt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Combined search. It shows the scroll view, hides the paged list, and on success stores all
	 * three lists in the fields that getMoreListener later reuses. The no-record panel needs
	 * showNoDataFlag plus all three lists non-null and empty; if any list is null the flow goes to
	 * setData, which treats null as empty.
	 */
	private void queryAll() {
		search_scrollview.setVisibility(View.VISIBLE);
		search_bottom_ryt.setVisibility(View.GONE);
		SearchAPI.allSearch(keyWord, page, mActivity,
				new ResultLinstener() {

					public void onSuccess(Object obj) throws JSONException {
						AllSearchResponse all = (AllSearchResponse) obj;
						if (all.getResultCode() == 1) {// 请求成功
							articleList = all.getArticleList();
							itemList = all.getItemList();
							questionSearchBeanlist = all.getQuesList();
							if (showNoDataFlag
									&& questionSearchBeanlist != null
									&& questionSearchBeanlist.size() <= 0
									&& itemList != null
									&& itemList.size() <= 0
									&& articleList != null
									&& articleList.size() <= 0) {
								search_no_record_lyt.setVisibility(View.VISIBLE);
							} else {
								search_no_record_lyt.setVisibility(View.GONE);
								setData(questionSearchBeanlist, itemList,
										articleList);
							}
						}
					}
				});
	}

	/**
	 * Rebuilds each kind's section with at most three rows, plus a more row when the list is
	 * longer. For example, 5 questions add rows for indexes 0, 1 and 2, then at index 3 add the
	 * more row and break, giving four children; exactly 3 questions give three rows and no more
	 * row. An empty or null list hides its section without clearing old children.
	 */
	private void setData(List<QuestionSearchBean> questionList,
			List<ItemSearchBean> goodsList,
			List<ArticleSearchBean> articleList) {
		SearchItemViewUtil sivu = SearchItemViewUtil.getInstance(mActivity);
		if (questionList != null && questionList.size() > 0) {
			ask_result_lyt.removeAllViews();
			for (int i = 0; i < questionList.size(); i++) {
				if (i >= 3) {
					// The codes 4, 2 and 3 passed here are the view ids that getMoreListener
					// switches on, matching the comeFrom values for questions, articles and goods.
					ask_result_lyt.addView(sivu.getMoreItemView(4,
							getMoreListener));
					break;
				}
				ask_result_lyt.addView(sivu
						.getAskItemView(questionList.get(i)));
			}
			search_ask_result_lyt.setVisibility(View.VISIBLE);
		} else {
			search_ask_result_lyt.setVisibility(View.GONE);
		}
		if (articleList != null && articleList.size() > 0) {
			article_result_lyt.removeAllViews();
			for (int i = 0; i < articleList.size(); i++) {
				if (i >= 3) {
					article_result_lyt.addView(sivu.getMoreItemView(2,
							getMoreListener));
					break;
				}
				article_result_lyt.addView(sivu.getArticleItemView(articleList
						.get(i)));
			}
			search_article_result_lyt.setVisibility(View.VISIBLE);
		} else {
			search_article_result_lyt.setVisibility(View.GONE);
		}
		if (goodsList != null && goodsList.size() > 0) {
			goods_result_lyt.removeAllViews();
			for (int i = 0; i < goodsList.size(); i++) {
				if (i >= 3) {
					goods_result_lyt.addView(sivu.getMoreItemView(3,
							getMoreListener));
					break;
				}
				goods_result_lyt.addView(sivu.getGoodsItemView(goodsList.get(i)));
			}
			search_googs_result_lyt.setVisibility(View.VISIBLE);
		} else {
			search_googs_result_lyt.setVisibility(View.GONE);
		}
	}

	/**
	 * Latest history words; each history chip's id is its index in this array.
	 */
	private String[] HISTORY_WORDS_CONYENT;

	/**
	 * Each chip's id is its index, which hotWordsOnClickListener uses to read the word back. Chips
	 * are appended without clearing the flow layout first.
	 */
	private void initHotWords() {
		for (int i = 0; i < HOT_WORDS_CONYENT.length; i++) {
			TextView child = (TextView) inflater.inflate(
					R.layout.flowlayout_child_view, null);
			child.setText(HOT_WORDS_CONYENT[i]);
			child.setId(i);
			child.setOnClickListener(hotWordsOnClickListener);
			search_hot_words_flowlayout.addView(child);
		}
		search_hot_words_lyt.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as initHotWords but for history; the callers that reload history clear the flow layout
	 * before requesting again.
	 */
	private void initRecordWords() {
		for (int i = 0; i < HISTORY_WORDS_CONYENT.length; i++) {
			TextView child = (TextView) inflater.inflate(
					R.layout.flowlayout_child_view, null);
			child.setText(HISTORY_WORDS_CONYENT[i]);
			child.setId(i);
			child.setOnClickListener(recordWordsOnClickListener);
			search_record_flowlayout.addView(child);
		}
		search_record_lyt.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates the three adapters with empty lists and wires up the search box, list paging, item
	 * clicks and touch handling.
	 */
	private void initUI() {
		questionAdapter = new SearchQuestionAdapter(mActivity,
				new ArrayList<QuestionSearchBean>());
		goodsAdapter = new SearchGoodsAdapter(mActivity,
				new ArrayList<ItemSearchResponse.ItemSearchBean>());
		goodsAdapter
				.setSelectGoodIntf(new SearchGoodsAdapter.SelectGoodIntf() {
					@Override
					public void isSelectGood(boolean isSelect) {
						// A goods selection raises the quote count to at most 1 and lights only
						// the whole-quote button, since part() refuses goods.
						if (isSelect) {
							if (PublicWay.num_quote < 1) {
								PublicWay.num_quote++;
							}
							search_all_btn.setTextColor(Color
									.parseColor("#3ad8fa"));
						}
					}
				});
		articleAdapter = new SearchArticleAdapter(mActivity,
				new ArrayList<ArticleSearchResponse.ArticleSearchBean>());
		articleAdapter
				.setSelectArticleIntf(new SearchArticleAdapter.SelectArticleIntf() {
					@Override
					public void isSelectArticle(boolean isSelect) {
						// Articles light both buttons because part() accepts them. The count is
						// again capped at 1, which is exactly the value sure() and part() require.
						if (PublicWay.num_quote < 1) {
							PublicWay.num_quote++;
						}
						search_all_btn.setTextColor(Color.parseColor("#3ad8fa"));
						search_part_btn.setTextColor(Color
								.parseColor("#3ad8fa"));
					}
				});
		search_more_result_listview.setPullLoadEnable(true);
		search_more_result_listview.setPullRefreshEnable(true);

		loadMoreListUtils = new IELoadMoreListUtils(mActivity,
				search_more_result_listview, new IELoadMoreListUtils.CallLoadMore() {

					// Pull-to-refresh re-enables load-more and reloads page 1, while load-more
					// requests the next page; both go through loadByHotWords with the current
					// keyWord and mode.
					@Override
					public void refresh() {
						loadMoreListUtils.setMore(true);
						page = 1;
						loadByHotWords();
					}

					@Override
					public void load() {
						page = page + 1;
						loadByHotWords();
					}
				});

		search_more_result_listview.setXListViewListener(loadMoreListUtils);
		search_more_result_listview.setOnItemClickListener(onItemClick);
		search_title_edt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				search_title_edt.setCursorVisible(true);
			}
		});
		search_title_edt
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// The keyboard search key counts as an explicit search. It lowers a
						// positive quote count by one, empties all three adapters, turns on
						// showNoDataFlag and sets the no-record message before searching.
						// Returning true consumes the action, and any other action returns false.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (PublicWay.num_quote >= 1) {
								PublicWay.num_quote--;
							}
							search_all_btn.setTextColor(Color
									.parseColor("#999999"));
							search_part_btn.setTextColor(Color
									.parseColor("#999999"));
							search_title_edt.setCursorVisible(false);
							hideInput(search_title_edt);
							questionAdapter.getData().clear();
							goodsAdapter.getData().clear();
							articleAdapter.getData().clear();
							showNoDataFlag = true;
							search_no_record_tv.setText("宝贝儿，暂无"
									+ "\""+keyWord+"\"" + "相关结果哦！");
							// In combined mode the scroll view is shown and the list hidden before
							// querying, matching what queryAll sets.
							if(comeFromAll){
								search_scrollview.setVisibility(View.VISIBLE);
								search_bottom_ryt.setVisibility(View.GONE);
							}
							loadByHotWords();
							return true;
						}
						return false;
					}
				});

		search_title_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every edit, including setText from chips, clear() and Back, lowers a positive quote
			// count by one and greys both buttons, so a selection does not outlive its search.
			@Override
			public void afterTextChanged(Editable s) {
				if (PublicWay.num_quote >= 1) {
					PublicWay.num_quote--;
				}
				search_all_btn.setTextColor(Color.parseColor("#999999"));
				search_part_btn.setTextColor(Color.parseColor("#999999"));
				keyWord = s.toString().trim();
				// The raw length is checked but keyWord is trimmed, so "ab " searches for "ab".
				// Non-empty text resets to page 1, re-enables load-more and searches with
				// showNoDataFlag off, so results update live while typing.
				if (s.length() > 0) {
					showNoDataFlag = false;
					page = 1;
					loadMoreListUtils.setMore(true);
					loadByHotWords();
					search_title_clear.setVisibility(View.VISIBLE);
					search_record_lyt.setVisibility(View.GONE);
				} else {
					// An emptied box hides all results and returns a drilled-down combined screen
					// to mode 1, also resetting searchAllKeyWord to the empty keyword. It then
					// reshows hot words if any were loaded and, after clearing the history chips,
					// reloads history for the current mode.
					search_scrollview.setVisibility(View.GONE);
					search_bottom_ryt.setVisibility(View.GONE);
					search_no_record_lyt.setVisibility(View.GONE);
					search_title_clear.setVisibility(View.GONE);
					if (comeFromAll) {
						comeFrom = 1;
						search_title_edt.setHint("搜索文章、商品、问答");
						searchAllKeyWord = keyWord;
						page = 1;
						search_scrollview.setVisibility(View.GONE);
						search_bottom_ryt.setVisibility(View.GONE);
					}
					if (HOT_WORDS_CONYENT != null
							&& HOT_WORDS_CONYENT.length > 0) {
						search_hot_words_lyt.setVisibility(View.VISIBLE);
					} else {
						search_hot_words_lyt.setVisibility(View.GONE);
					}
					search_record_flowlayout.removeAllViews();
					if (comeFrom == 2) {
						queryHistoryWords(30);
					} else if (comeFrom == 3) {
						queryHistoryWords(40);
					} else if (comeFrom == 4) {
						queryHistoryWords(20);
					} else if (comeFrom == 1) {
						queryHistoryWords(10);
					}
				}
			}
		});
		// Touching either scroll area hides the cursor and keyboard; returning false lets the view
		// still scroll and receive clicks.
		search_scrollview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				search_title_edt.setCursorVisible(false);
				hideInput(search_title_edt);
				return false;
			}
		});
		search_more_result_listview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				search_title_edt.setCursorVisible(false);
				hideInput(search_title_edt);
				return false;
			}
		});
	}

	/**
	 * Drills from the combined view into one kind, chosen by the clicked view's id (2 articles, 3
	 * goods, 4 questions). It saves the keyword for Back, resets paging, and fills the list
	 * adapter from the lists the last combined search returned instead of sending a new request; a
	 * later refresh or load-more then queries that kind.
	 */
	private OnClickListener getMoreListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			loadMoreListUtils.setMore(true);
			searchAllKeyWord = keyWord;
			page = 1;
			search_more_result_listview.setVisibility(View.VISIBLE);
			switch (v.getId()) {
			case 2:
				comeFrom = 2;
				search_more_result_title_tv.setText("搜索文章结果");
				search_title_edt.setHint("搜索文章");
				if (articleAdapter == null) {
					articleAdapter = new SearchArticleAdapter(mActivity,
							new ArrayList<ArticleSearchBean>());
				} else {
					articleAdapter.getData().clear();
				}
				search_more_result_listview.setAdapter(articleAdapter);
				articleAdapter.refresh(articleList);
				break;
			case 3:
				comeFrom = 3;
				search_more_result_title_tv.setText("搜索商品结果");
				search_title_edt.setHint("搜索商品");
				if (goodsAdapter == null) {
					goodsAdapter = new SearchGoodsAdapter(mActivity,
							new ArrayList<ItemSearchBean>());
				} else {
					goodsAdapter.getData().clear();
				}
				search_more_result_listview.setAdapter(goodsAdapter);
				goodsAdapter.refresh(itemList);
				break;
			case 4:
				comeFrom = 4;
				search_more_result_title_tv.setText("搜索问答结果");
				search_title_edt.setHint("搜索问答");
				if (questionAdapter == null) {
					questionAdapter = new SearchQuestionAdapter(mActivity,
							new ArrayList<QuestionSearchBean>());
				} else {
					questionAdapter.getData().clear();
				}
				search_more_result_listview.setAdapter(questionAdapter);
				questionAdapter.refresh(questionSearchBeanlist);
				break;
			}
			search_scrollview.setVisibility(View.GONE);
			search_bottom_ryt.setVisibility(View.VISIBLE);
		}
	};

	private OnItemClickListener onItemClick = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions are treated as one ahead of adapter data, so position 1 opens the
			// first item.
			position = position - 1;
			Intent intent;
			// comeFrom 1 has no case here and opens nothing.
			switch (comeFrom) {
			case 2:
				UIHelper.actArticleId(mActivity, articleAdapter.getData()
						.get(position).getId());
				break;
			case 3:
				UIHelper.ItemDetailAct(mActivity, goodsAdapter.getData()
						.get(position).getId());
				break;
			case 4:
				intent = new Intent(mActivity, QuestionActivity.class);
				// The question id is narrowed to int for the extra.
				intent.putExtra("q_id", (int) (questionAdapter.getData()
						.get(position).getId()));
				intent.putExtra("user_name", (questionAdapter.getData()
						.get(position).getqNickName()));
				startActivity(intent);
				break;
			}
		}

	};

	/**
	 * setText fires afterTextChanged, which already runs the search with showNoDataFlag off. The
	 * flag is set to true only after that returns, so later refreshes or pages for this keyword
	 * can show the no-record panel. Unlike the hot-word handler, this one keeps the cursor and
	 * keyboard up.
	 */
	private OnClickListener recordWordsOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			keyWord = HISTORY_WORDS_CONYENT[viewId];
			search_title_edt.setText(keyWord);
			showNoDataFlag = true;
			search_title_edt.setCursorVisible(true);
			search_record_lyt.setVisibility(View.GONE);
			showInput(search_title_edt);
			page = 1;
			search_no_record_tv.setText("宝贝儿，暂无" + "\""+keyWord+"\""+ "相关结果哦！");
		}
	};

	private String[] HOT_WORDS_CONYENT;

	/**
	 * Same as the history chip handler, except that it hides the cursor and keyboard.
	 */
	private OnClickListener hotWordsOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			keyWord = HOT_WORDS_CONYENT[viewId];
			search_title_edt.setText(keyWord);
			showNoDataFlag = true;
			search_title_edt.setCursorVisible(false);
			hideInput(search_title_edt);
			page = 1;
			search_no_record_tv.setText("宝贝儿，暂无" + "\""+keyWord + "\"" + "相关结果哦！");
		}
	};

	/**
	 * Emptying the box runs the empty branch of afterTextChanged; focus is then taken back and the
	 * keyboard is opened with flag 2, which is InputMethodManager.SHOW_FORCED.
	 */
	@OnClick(R.id.search_title_clear)
	public void clear(View v) {
		search_title_edt.setText("");
		search_title_edt.setFocusable(true);
		search_title_edt.setFocusableInTouchMode(true);
		search_title_edt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(search_title_edt, 2);
	}

	/**
	 * Whole quote: needs a quote count of exactly 1 and article or goods mode. The first chosen
	 * row goes to AnswerComfirmActivity with quote_type 1 and from_type equal to comeFrom.
	 * AskWantedFinish is then posted, which this screen's own onEvent also receives, and the
	 * screen finishes. initData(-1) runs after the loop whether or not a chosen row was found.
	 */
	@OnClick(R.id.sure_btn)
	public void sure(View v) {
		if (PublicWay.num_quote == 1) {
			if (comeFrom == 2) {
				// articleList is pointed at the adapter's own data list, so the loop sees
				// selections on every loaded page.
				articleList = articleAdapter.getData();
				for (int i = 0; i < articleList.size(); i++) {
					if (articleList.get(i).isChoosed()) {
						Intent intent = new Intent(SearchActivity.this,
								AnswerComfirmActivity.class);
						intent.putExtra("article", articleList.get(i));
						intent.putExtra("quote_type", 1);
						intent.putExtra("from_type", 2);
						startActivity(intent);
						EventBus.getDefault().post(new AskWantedFinish());
						finish();
						break;
					}
				}
				articleAdapter.initData(-1);
			} else if (comeFrom == 3) {
				itemList = goodsAdapter.getData();
				for (int i = 0; i < itemList.size(); i++) {
					if (itemList.get(i).isChoosed()) {
						Intent intent = new Intent(SearchActivity.this,
								AnswerComfirmActivity.class);
						intent.putExtra("item", itemList.get(i));
						intent.putExtra("quote_type", 1);
						intent.putExtra("from_type", 3);
						startActivity(intent);
						EventBus.getDefault().post(new AskWantedFinish());
						finish();
						break;
					}
				}
				goodsAdapter.initData(-1);
			}
		} else {
			ToastUtils.showTextToast(mActivity, "您还没有选择要引用的内容");
		}
	}

	@OnClick(R.id.partquote_btn)
	public void part(View v) {
		// Partial quote applies only to articles: the first chosen article's id goes to
		// EditQuoteActivity and this screen stays open. Goods get a toast, and modes 1 and 4 with
		// a count of 1 do nothing.
		if (PublicWay.num_quote == 1) {
			if (comeFrom == 2) {
				articleList = articleAdapter.getData();
				for (int i = 0; i < articleList.size(); i++) {
					if (articleList.get(i).isChoosed()) {
						Intent intent = new Intent(SearchActivity.this,
								EditQuoteActivity.class);
						intent.putExtra("articleId", articleList.get(i).getId());
						startActivity(intent);
						break;
					}
				}
				articleAdapter.initData(-1);
			} else if (comeFrom == 3) {
				ToastUtils.showTextToast(mActivity, "商品只能整篇引用哦");
			}
		} else {
			ToastUtils.showTextToast(mActivity, "您还没有选择要引用的内容");
		}
	}

	/**
	 * History is cleared locally first, so the chips disappear whatever the server replies. The
	 * server is then asked to clear this mode's history type, using the same codes as
	 * queryHistoryWords.
	 */
	@OnClick(R.id.tv_clean_history)
	public void cleanRecord(View view) {
		HISTORY_WORDS_CONYENT = new String[] {};
		search_record_lyt.setVisibility(View.GONE);
		search_record_flowlayout.removeAllViews();
		if (comeFrom == 2) {
			cleanHistoryWords(30);
		} else if (comeFrom == 3) {
			cleanHistoryWords(40);
		} else if (comeFrom == 4) {
			cleanHistoryWords(20);
		} else if (comeFrom == 1) {
			cleanHistoryWords(10);
		}
	}

	private void cleanHistoryWords(int type) {
		SearchAPI.cleanHistoryWords(type,
				mActivity, new ResultLinstener() {

					@Override
					public void onSuccess(Object obj) throws JSONException {
						// The reply is an Integer where 1 means cleared; any other value shows
						// nothing.
						Integer cleanHistoryResult = (Integer) obj;
						if (cleanHistoryResult.intValue() == 1) {
							ToastUtils.showTextToast(mActivity, "搜索记录已清空");
						}
					}
				});
	}

	/**
	 * Back after a drill-down from the combined view returns to mode 1 instead of leaving. setText
	 * restores the saved keyword and fires afterTextChanged, which reruns the combined search when
	 * that keyword is non-empty; super is skipped on this path. Other keys, and Back in mode 1 or
	 * on a screen opened for a single kind, get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && comeFromAll && comeFrom != 1) {
			comeFrom = 1;
			search_title_edt.setHint("搜索文章、商品、问答");
			search_title_edt.setText(searchAllKeyWord);
			keyWord = searchAllKeyWord;
			page = 1;
			search_scrollview.setVisibility(View.VISIBLE);
			search_bottom_ryt.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showInput(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Finishes on an AskWantedFinish from any poster, including sure() here; delivery depends on
	 * the registration in onCreate.
	 */
	public void onEvent(AskWantedFinish askWantedFinish) {
		finish();
	}
}
