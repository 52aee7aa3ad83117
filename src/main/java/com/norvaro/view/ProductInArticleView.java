/*
 * Shows the products related to one article in a paged grid and opens a product's detail screen on
 * tap. initView builds the adapter over the itemInArticles list and requests page 1. loadMore
 * advances mCurrentPage, shows the footer spinner and requests the next page. Each answer appends
 * to that same list and refreshes the adapter, while isloading and isMore decide whether loadMore
 * may start another request.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.adapter.ProductsInArticleAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.bean.ItemInArticleResponse;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.FactoryRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductInArticleView extends BaseView {
	
	private int articleId;
	
	@ViewInject(R.id.gv_product)
	private GridView gv_product;
	
	@ViewInject(R.id.lv_comments_footer)
	private XListViewFooter lv_comments_footer;
	
	private ProductsInArticleAdapter productsInArticleAdapter;
	
	/**
	 * Owned by this view and shared with the adapter, which is why results are appended and
	 * followed by notifyDataSetChanged rather than replacing the list.
	 */
	private List<ZTCoverItem.ItemUserLikeVO> itemInArticles = new ArrayList<>();
	
	/**
	 * 总页数
	 */
	private int pageSize;
	/**
	 * 当前页
	 */
	private int mCurrentPage = 1;
	/**
	 * 是否正在加载
	 */
	private boolean isloading = false;
	/**
	 * 是否显示加载更多
	 */
	private boolean isMore = true;

	public ProductInArticleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProductInArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductInArticleView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_product_in_article,this);
	}

	@Override
	protected void initView() {
		productsInArticleAdapter = new ProductsInArticleAdapter(mActivity,itemInArticles);
		gv_product.setAdapter(productsInArticleAdapter);
		gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ZTCoverItem.ItemUserLikeVO item = (ZTCoverItem.ItemUserLikeVO) parent.getItemAtPosition(position);
				UIHelper.ItemDetailAct(mActivity, item.getId());
			}
			
		});
		// The first request uses whatever articleId holds at this point, so setArticleId has to
		// come before initView runs.
		loadData();
	}
	
	private void loadData(){
		// Stops loadMore from starting a second request while this one is pending; the answer
		// clears it, and a failure also steps the page back so the next loadMore asks again.
		isloading = true;
		ArticleAPI.queryRelatedItemById(articleId, mCurrentPage, mActivity, new FactoryRequest.ResultLinstener(){
			@Override
			public void onSuccess(Object obj) throws JSONException {
				isloading = false;
				ItemInArticleResponse response = (ItemInArticleResponse) obj;
				// The page count is compared with the page just loaded. With pageSize 3, pages 1
				// and 2 keep isMore true, page 3 sets it false, and later loadMore calls do
				// nothing.
				pageSize = response.getPageSize();
				if(pageSize <= mCurrentPage)
					isMore = false;
				// The first page's products come from getItemList, and the products of later pages
				// from getItemTagList.
				if(mCurrentPage > 1){
					itemInArticles.addAll(response.getItemTagList());	
				}else{
					itemInArticles.addAll(response.getItemList());
				}
				productsInArticleAdapter.notifyDataSetChanged();
				lv_comments_footer.hide();
			}

			@Override
			public void onFailure() {
				isloading = false;
				mCurrentPage--;
				lv_comments_footer.hide();
			}
		});
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}
	
	public void loadMore(){
		// Both checks must pass, no request in flight and more pages reported; the page is
		// advanced before loadData reads it.
		if(!isloading && isMore){
			mCurrentPage ++;
			lv_comments_footer.setVisibility(View.VISIBLE);
			lv_comments_footer.show();
			lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
			loadData();
		}
	}
}
