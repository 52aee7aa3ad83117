/*
 * Shows articles or topics related to one article in a paged grid, opening the tapped entry
 * through UIHelper.actArticle. isTopic, set before initView, picks which of two adapters wraps the
 * shared coverArticles list. initView then requests page 1, and loadMore requests each further
 * page while isloading is false and isMore is true. Each answer appends its cover list and
 * refreshes the adapter that the isTopic check picks.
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
import com.norvaro.adapter.RelationTopicsInArticleAdapter;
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

public class RelationArticlesInArticleView extends BaseView {

	private int articleId;

	@ViewInject(R.id.gv_article)
	private GridView gv_article;

	@ViewInject(R.id.lv_comments_footer)
	private XListViewFooter lv_comments_footer;

	private RelationArticlesInArticleAdapter relationArticlesInArticleAdapter;
	private RelationTopicsInArticleAdapter relationTopicsInArticleAdapter;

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
	/**
	 * 0:文章；10：栏目
	 */
	private int isTopic;

	public RelationArticlesInArticleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelationArticlesInArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelationArticlesInArticleView(Context context) {
		super(context);
	}

	public int getIsTopic() {
		return isTopic;
	}

	/**
	 * Must be called before initView, since the adapter choice is made there once and not
	 * revisited.
	 */
	public void setIsTopic(int isTopic) {
		this.isTopic = isTopic;
	}

	@Override
	protected void initLayout() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_articles_in_article, this);
	}

	@Override
	protected void initView() {
		// Only the value 10 selects the topic adapter; 0 and any other value select the article
		// adapter, and both adapters wrap the same list.
		if (isTopic != 10) {
			relationArticlesInArticleAdapter = new RelationArticlesInArticleAdapter(
					mActivity, coverArticles);
			gv_article.setAdapter(relationArticlesInArticleAdapter);
		} else {
			relationTopicsInArticleAdapter = new RelationTopicsInArticleAdapter(
					mActivity, coverArticles);
			gv_article.setAdapter(relationTopicsInArticleAdapter);
		}
		gv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Article coverArticle = (Article) parent
						.getItemAtPosition(position);
				// Each grid entry is an Article, whether shown as an article or a topic, and is
				// passed on whole.
				UIHelper.actArticle(mActivity, coverArticle);
			}
		});
		loadRelationArticles();
	}

	private void loadRelationArticles() {
		// Set here and cleared only in onSuccess, so loadMore stays blocked until an answer
		// arrives.
		isloading = true;
		ArticleAPI.querySimilarCoverById(articleId, mCurrentPage, mActivity,
				new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object obj) throws JSONException {
						isloading = false;
						RelationArticleResponse response = (RelationArticleResponse) obj;
						pageSize = response.getPageSize();
						// With pageSize 2, page 1 leaves isMore true and page 2 turns it false,
						// which ends further loads.
						if (pageSize <= mCurrentPage)
							isMore = false;
						// Results are appended, never replaced, so each page lands after the ones
						// already shown.
						coverArticles.addAll(response.getCoverList());
						if (isTopic == 0) {
							relationArticlesInArticleAdapter
									.notifyDataSetChanged();
						} else {
							relationTopicsInArticleAdapter
									.notifyDataSetChanged();
						}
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

	public void loadMore() {
		if (!isloading && isMore) {
			// The page is advanced first because loadRelationArticles reads mCurrentPage when it
			// builds the request.
			mCurrentPage++;
			lv_comments_footer.setVisibility(View.VISIBLE);
			lv_comments_footer.show();
			lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
			loadRelationArticles();
		}
	}
}
