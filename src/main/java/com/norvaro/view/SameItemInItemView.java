/*
 * Shows a paged grid of items similar to one item, fetched page by page from the server. loadData
 * requests a URL built from itemId and mCurrentPage. Its callback appends each page to the shared
 * data list behind the grid's adapter and updates isMore. loadMore, called from outside, advances
 * the page and shows the loading footer, but only when no request is in flight and more pages
 * remain. initView starts the first request.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.adapter.SameItemInItemAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.bean.SimilarItem;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SameItemInItemView extends BaseView {
	/**
	 * Page count reported by the last response; it is compared against mCurrentPage to decide
	 * whether more pages exist.
	 */
	private Integer pageSize;

	@ViewInject(R.id.gv_item)
	private GridView gv_item;

	@ViewInject(R.id.lv_comments_footer)
	private XListViewFooter lv_comments_footer;

	private int itemId;
	private SameItemInItemAdapter sameItemInItemAdapter;
	private Integer mCurrentPage = 1;
	private List<ZTCoverItem.ItemUserLikeVO> data = new ArrayList<ZTCoverItem.ItemUserLikeVO>();
	/**
	 * Set before each request and cleared in every callback, so loadMore cannot start a second
	 * request while one is pending.
	 */
	private boolean isloading = false;
	private boolean isMore = true;

	public SameItemInItemView(Context context) {
		super(context);
	}

	public SameItemInItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SameItemInItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_same_item_in_item, this);
	}

	@Override
	protected void initView() {
		loadData();
	}

	public void loadMore() {
		if (!isloading && isMore) {
			mCurrentPage++;
			lv_comments_footer.setVisibility(View.VISIBLE);
			lv_comments_footer.show();
			lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
			loadData();
		}
	}

	private void loadData() {
		isloading = true;
		try {
			// For itemId 42 on the second page, the path ends in /42/2.
			String url = Const.URL.QUERYSIMILARITEMBYID + "/" + itemId + "/" + mCurrentPage;
			ZTApiServer.norvaroGetCommon(mActivity, url, new ZTApiServer.ResultLinstener<SimilarItem>() {

				@Override
				public void onSuccess(SimilarItem obj) throws JSONException {
					isloading = false;
					if (obj != null) {
						List<ZTCoverItem.ItemUserLikeVO> itemList = obj.getItemList();
						pageSize = obj.getPageSize();
						// For example, pageSize 3 with mCurrentPage 3 marks the last page, so
						// later loadMore calls do nothing.
						if (pageSize <= mCurrentPage) {
							isMore = false;
							lv_comments_footer.hide();
						}

						if (mCurrentPage == 1) {

							// The adapter and click listener are set up only on the first page;
							// later pages reuse the same adapter, which reads from data.
							sameItemInItemAdapter = new SameItemInItemAdapter(mActivity, data);
							gv_item.setAdapter(sameItemInItemAdapter);
							gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									ZTCoverItem.ItemUserLikeVO item = (ZTCoverItem.ItemUserLikeVO) parent.getItemAtPosition(position);
									UIHelper.ItemDetailAct(mActivity, item.getId());
								}
							});
						}
						// An empty or missing list also ends paging, even if pageSize reported
						// more pages.
						if (itemList != null && itemList.size() > 0) {
							data.addAll(itemList);
							sameItemInItemAdapter.notifyDataSetChanged();
							lv_comments_footer.hide();
						} else {
							isMore = false;
							lv_comments_footer.hide();
						}
					}
				}

				@Override
				public void onFailure(String obj) {
					isloading = false;
				}

				@Override
				public void onException(String exception) {
					isloading = false;
				}
			}, new SimilarItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

}
