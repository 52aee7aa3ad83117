/*
 * Shows articles related to one product in a paged grid and opens the tapped article through
 * UIHelper.actArticle. initView wraps the coverArticles list in an adapter and requests page 1 for
 * itemId. loadMore advances mCurrentPage and requests the next page while no request is pending
 * and isMore holds. Each answer appends its cover list, and an answer without one ends paging.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.adapter.RelationArticlesInArticleAdapter;
import com.norvaro.base.BaseView;
import com.norvaro.bean.RelationArticleResponse;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ArticleAPI;
import com.norvaro.server.FactoryRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.bean.Article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RelationArticlesInItemView extends BaseView {

	/**
	 * The product whose related articles are fetched; it is read each time a page is requested.
	 */
	private int itemId;

	@ViewInject(R.id.gv_article)
	private GridView gv_article;

	@ViewInject(R.id.lv_comments_footer)
	private XListViewFooter lv_comments_footer;

	private RelationArticlesInArticleAdapter relationArticlesInArticleAdapter;

	private List<Article> coverArticles = new ArrayList<>();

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

	public RelationArticlesInItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelationArticlesInItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelationArticlesInItemView(Context context) {
		super(context);
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		// Takes effect from the next request, so it has to be set before initView asks for page 1.
		this.itemId = itemId;
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_articles_in_article, this);
	}

	@Override
	protected void initView() {
		relationArticlesInArticleAdapter = new RelationArticlesInArticleAdapter(
				mActivity, coverArticles);
		gv_article.setAdapter(relationArticlesInArticleAdapter);
		gv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Article coverArticle = (Article) parent
						.getItemAtPosition(position);
				UIHelper.actArticle(mActivity, coverArticle);
			}
		});
		loadRelationArticles();
	}

	private void loadRelationArticles() {
		isloading = true;
		ArticleAPI.queryRelatedArticleById(itemId, mCurrentPage,
				mActivity, new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object obj) throws JSONException {
						// Clearing the flag first lets loadMore start another request once this
						// answer has been handled.
						isloading = false;
						RelationArticleResponse response = (RelationArticleResponse) obj;
						pageSize = response.getPageSize();
						// Reaching the last page ends paging; with pageSize 1 the first answer
						// already sets isMore false.
						if (pageSize <= mCurrentPage){
							isMore = false;
							lv_comments_footer.hide();
						}
						// A null cover list is treated as the end of the data. Nothing is
						// appended, and isMore turns false even when more pages were reported.
						if(response.getCoverList() != null){
							coverArticles.addAll(response.getCoverList());
							relationArticlesInArticleAdapter
									.notifyDataSetChanged();
							lv_comments_footer.hide();
						}else{
							isMore = false;
							lv_comments_footer.hide();
						}
						
						
					}
				});
	}

	public void loadMore() {
		if (!isloading && isMore) {
			// Advanced before the request so that loadRelationArticles asks for the next page; the
			// first loadMore after page 1 asks for page 2.
			mCurrentPage++;
			lv_comments_footer.setVisibility(View.VISIBLE);
			lv_comments_footer.show();
			lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
			loadRelationArticles();
		}
	}
}
