/*
 * Shows one article together with a paged list of similar articles, and drives a header strip that
 * slides with the scroll. setupView binds the views, registers for bus events and asks the
 * presenter for page 1. The presenter answers through setArticle, setFail or setError, and reads
 * articleId and currentPager through the view interface. Scroll callbacks from the list move
 * lineArticleTitle and show or hide the comment and user bars. The video cover height and the
 * header height are recorded in setArticle and used by those callbacks. onDestroy undoes the bus
 * registration and destroys the presenter.
 */
package norvaro.ui.article;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.norvaro.wxapi.UmengShare;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.support.util.KeyBoardUtils;
import com.support.widget.SwipeLayout;

import de.greenrobot.event.EventBus;

import norvaro.base.BasePresenterActivity;
import norvaro.bean.Article;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.event.EventBean;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.presenter.article.NewArticlePresenter;
import norvaro.presenter.article.imp.NewArticlePresenterImp;
import norvaro.ui.fragment.adapter.ArticleRecyclerAdapter;
import norvaro.ui.tabAdd.SelectPhotoActivity;
import norvaro.util.LogUtils;
import norvaro.util.TDevice;
import norvaro.view.ErrorView;
import norvaro.view.LoadMoreFooter;
import norvaro.view.MyVideoPlayer;
import norvaro.view.article.ArticleHeadView;
import norvaro.view.article.ArticleTitleView;
import norvaro.view.article.ArticleUserView;
import norvaro.view.article.CommitView;
import norvaro.view.article.observable.ObservableRecyclerView;
import norvaro.view.article.observable.ObservableScrollViewCallbacks;
import norvaro.view.article.observable.ScrollState;
import norvaro.view.article.observable.ScrollUtils;

import java.util.ArrayList;

/**
 * 用于显示文章详情，采用的是滚动区域的手势事件层叠的交互方式
 */
public class NewArticleActivity extends BasePresenterActivity implements NewArticlePresenter.NewArticleView,
		LoadMoreFooter.onLoadMoreListener, ObservableScrollViewCallbacks, View.OnClickListener {
	private static final String TAG = NewArticleActivity.class.getSimpleName();
	/**
	 * Request code for the photo picker. onActivityResult matches on it when the picker returns.
	 */
	private static int OPEN_PHOTO = 200;
	@Bind(R.id.rv)
	ObservableRecyclerView recycleArticle;
	@Bind(R.id.swipe)
	SwipeLayout swipe;
	@Bind(R.id.tvHeadTitle)
	TextView tvHeadTitle;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.error_view)
	ErrorView errorView;
	@Bind(R.id.commit_view)
	public CommitView commitView;
	@Bind(R.id.article_title_view)
	ArticleTitleView articleTitleView;
	@Bind(R.id.article_user_view)
	ArticleUserView articleUserView;
	@Bind(R.id.line_article_title)
	LinearLayout lineArticleTitle;

	public ArticleRecyclerAdapter adapter;
	private NewArticlePresenter presenter;
	private ArticleHeadView articleHeadView;
	private int articleId;
	/**
	 * Page number of the similar-article list. onLoadMore raises it, setFail lowers it on a failed
	 * later page, and restLoad resets it to 1.
	 */
	private int currentPager = 1;
	private Article shareArticle;//用于分享
	/**
	 * Cover height of the head view. Once the list scrolls past this plus the title view's height,
	 * all videos are released.
	 */
	private int videoHeight;

	/**
	 * Scroll position at which the current drag began moving the header. It is reset to 0 on every
	 * up or cancel event.
	 */
	private int mBaseTranslationY;
	/**
	 * True only when the first page returned a non-empty similar list. The comment and user bars
	 * are hidden or shown only then.
	 */
	private boolean isShow;
	/**
	 * Measured height of the head view. It is 0 until the post in setArticle has run.
	 */
	private int artcleHeight;

	@Override
	public void setupView() {
		setContentView(R.layout.activity_new_article);
		ButterKnife.bind(this);
		// This registration is matched by the unregister in onDestroy, which lets onEvent receive
		// follow events.
		EventBus.getDefault().register(this);
		initToolbar("详情", true);
		// If the intent carries no id, the value is -1, and that value is still passed to the
		// comment view and the presenter.
		articleId = getIntent().getIntExtra("articleId", -1);

		// Two vertical columns. The adapter receives the same manager that the list uses.
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		adapter = new ArticleRecyclerAdapter(me, mLayoutManager);
		recycleArticle.setLayoutManager(mLayoutManager);
		recycleArticle.setScrollViewCallbacks(this);
		recycleArticle.setHasFixedSize(false);

		adapter.setRecyclerView(recycleArticle, this);

		// Pull-to-refresh stays off; the only reload paths are the error view and load-more.
		swipe.setRefreshing(false);
		swipe.setEnabled(false);
		// The error view type starts at 3. setArticle later changes it to 4 or 1, setFail to 2 and
		// setError to 0.
		errorView.setEmptyType(3);
		commitView.setId(articleId);
		ViewCompat.setElevation(lineArticleTitle, TDevice.dpToPixel(2));
		presenter = new NewArticlePresenterImp(this);
		presenter.getArticle();
	}

	@Override
	public void setupListener() {

		commitView.setCommitOpenPhotoListener(new CommitView.CommitOpenPhotoListener() {
			@Override
			public void openPhoto(int count) {

				Intent intent = new Intent(NewArticleActivity.this, SelectPhotoActivity.class);
				intent.putExtra("select", count);
				// The count chosen in the comment view goes to the picker as "select".
				startActivityForResult(intent, OPEN_PHOTO);

			}
		});

		errorView.setErrorListener(new ErrorView.ErrorInterface() {
			@Override
			public void restLoad() {
				// A retry always starts again from the first page, so the head view is rebuilt in
				// setArticle.
				currentPager = 1;
				errorView.setEmptyType(3);
				presenter.getArticle();
			}
		});

		//分享
		getToolbar().inflateMenu(R.menu.action_share);
		getToolbar().getMenu().findItem(R.id.action_share)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.action_share) {
					// shareArticle stays null until the first page arrives, so tapping share
					// before then does nothing but still consumes the click.
					if (shareArticle == null) {
						return true;
					}
					UmengShare mUmengShare = UmengShare.getInstance(me);
					mUmengShare.showShareUI(shareArticle.getArticleTitle(), shareArticle.getArticleDesc(),
							shareArticle.getWebUrl(), shareArticle.getCoverImg(), "0");
					mUmengShare.setShareSuccessCallBack(new UmengShare.ShareSuccessCallBack() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError() {
							toast("分享失败");
						}

						@Override
						public void onCancel() {

						}
					});
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Opening a similar article also finishes this screen, so the new article replaces it.
			case R.id.articleItem:
				Article bean = (Article) v.getTag();
				UIHelper.actArticle(me, bean);
				this.finish();
				break;
		}
	}

	@Override
	public void setupData() {

	}

	@Override
	public int getArticleId() {
		return articleId;
	}

	@Override
	public int getCurrentPager() {
		return currentPager;
	}

	@Override
	public void setArticle(ArticleBean resultBean) {
		// Only page 1 builds the head view and fills the bars; later pages just append similar
		// articles.
		if (currentPager == 1) {
			if (resultBean != null) {
				errorView.setEmptyType(4);
				articleHeadView = new ArticleHeadView(this.context);
				articleHeadView.setArticle(resultBean);
				// The head view goes in at position 0, ahead of the similar articles.
				adapter.insertView(0, articleHeadView);

				lineArticleTitle.setVisibility(View.VISIBLE);
				commitView.setVisibility(View.VISIBLE);
				commitView.setArticle(resultBean);
				articleTitleView.setArticle(resultBean);
				articleUserView.setArticle(resultBean);
				setShareArticle(resultBean.getArticleCover());
				videoHeight = articleHeadView.coverHeight;

				isShow = resultBean.getSimilarArticleList() != null && resultBean.getSimilarArticleList().size() > 0;

				lineArticleTitle.post(new Runnable() {
					@Override
					public void run() {

					}
				});
				// The height is read after layout, because before then getHeight returns 0.
				articleHeadView.post(new Runnable() {
					@Override
					public void run() {
						artcleHeight = articleHeadView.getHeight();
					}
				});
			} else {
				errorView.setEmptyType(1);
			}
		}
		// A null page-1 result has already set the error view, so nothing is added to the list.
		if (resultBean == null) {
			return;
		}
		adapter.setLoadmoreEnable(true);

		// Example: with similarArticlePageSize 3, page 1 and 10 items, the footer stays COMPLETE
		// and more pages can load. With 7 items, or on page 3, it becomes NOMORE and load-more is
		// turned off.
		if (resultBean.similarArticlePageSize > currentPager && resultBean.similarArticleList != null
				&& resultBean.similarArticleList.size() >= 10) {
			adapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
		} else {
			adapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
			adapter.setLoadmoreEnable(false);
		}
		adapter.addArticles(resultBean.getSimilarArticleList());
	}

	public void setShareArticle(Article article){
		shareArticle=article;
	}

	@Override
	public void setError() {
		errorView.setEmptyType(0);
	}

	@Override
	public void setFail() {
		// A failed first page shows the error view. A failed later page resets the footer,
		// and currentPager steps back so the next load-more requests that page again.
		if (currentPager == 1) {
			errorView.setEmptyType(2);
		} else {
			currentPager--;
		}
		// This resets the footer on both paths, so a failed load-more can be triggered again.
		adapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
	}

	@Override
	public void followOk() {
		articleUserView.setFollowOk();
	}

	@Override
	public void cancleFollowOk() {
		articleUserView.setCancleFollowOk();
	}

	@Override
	public void setPresenter(Object presenter) {
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; setFail lowers it again if that page fails.
		currentPager++;
		presenter.getArticle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker result is only used when an intent came back; resultCode is not checked.
		if (requestCode == OPEN_PHOTO && data != null) {
			ArrayList<UpdatePhoto> photos = (ArrayList<UpdatePhoto>) data.getSerializableExtra("images");
			if (commitView != null)
				commitView.setPhotoLists(photos);
		}
	}

	/**
	 * Bus events whose type matches neither follow string are ignored. eventBean.i is passed on to
	 * the presenter.
	 */
	public void onEvent(EventBean eventBean) {
		if (eventBean == null)
			return;
		if (eventBean.type.equals("norvaro.view.article.headtitleview.follow")) {
			presenter.followUser(eventBean.i);
		} else if (eventBean.type.equals("norvaro.view.article.headtitleview.canclefollow")) {
			presenter.cancleFollowUser(eventBean.i);
		}
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// The header only follows the finger while dragging; fling movement is handled in
		// onUpOrCancelMotionEvent.
		if (dragging) {
			int toolbarHeight = articleTitleView.getHeight();
			if (firstScroll) {
				float currentHeaderTranslationY = ViewHelper.getTranslationY(lineArticleTitle);
				// A new base is taken only if the header is not fully hidden. This keeps a fully
				// hidden header from jumping back when a drag starts.
				if (-toolbarHeight < currentHeaderTranslationY) {
					mBaseTranslationY = scrollY;
				}
			}
			// Example: if the base is 40 and scrollY is 90, the raw offset is -50. It is passed
			// with -toolbarHeight and 0 as bounds.
			float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
			// Any running show or hide animation is stopped first, so it cannot overwrite the
			// translation set by hand.
			ViewPropertyAnimator.animate(lineArticleTitle).cancel();
			ViewHelper.setTranslationY(lineArticleTitle, headerTranslationY);
		}
		LogUtils.i(TAG, "Y:" + scrollY + " H:" + (videoHeight + articleTitleView.getHeight()));
		if (scrollY > videoHeight + articleTitleView.getHeight()) {
			LogUtils.i(TAG, "release video");
			MyVideoPlayer.releaseAllVideos();
		}
		// Example: with artcleHeight 3000, a screen height of 1920 and a comment bar of 120, the
		// result is 1200. Scrolling up past 1200 hides both bars, and scrolling down below 1200
		// shows them.
		int totalHeight = artcleHeight - (TDevice.getScreenHeight() - commitView.getHeight());
		ScrollState state = recycleArticle.getState();

		if (totalHeight > 0 && state == ScrollState.UP && scrollY > totalHeight && isShow) {
			if (commitView != null && commitView.getVisibility() == View.VISIBLE) {
				commitView.setVisibility(View.GONE);
			}
			if (articleUserView != null && articleUserView.getVisibility() == View.VISIBLE) {
				articleUserView.setVisibility(View.GONE);
			}
		} else if (totalHeight > 0 && state == ScrollState.DOWN && scrollY < totalHeight && isShow) {
			if (commitView != null && commitView.getVisibility() == View.GONE) {
				commitView.setVisibility(View.VISIBLE);
			}
			if (articleUserView != null && articleUserView.getVisibility() == View.GONE) {
				articleUserView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// Clearing the base makes the next drag start from its own position.
		mBaseTranslationY = 0;
		int scrollY = recycleArticle.getCurrentScrollY();
		if (scrollState == ScrollState.DOWN) {
			showToolbar();
		} else if (scrollState == ScrollState.UP) {
			int toolbarHeight = articleTitleView.getHeight();
			// When scrolling up, the header hides only once the list has moved at least one header
			// height. Otherwise it springs back.
			if (toolbarHeight <= scrollY) {
				hideToolbar();
			} else {
				showToolbar();
			}
		} else {
			// No scroll direction: make sure the toolbar does not stay half-way.
			if (!toolbarIsShown() && !toolbarIsHidden()) {
				// Toolbar is moving but doesn't know which to move:
				// you can change this to hideToolbar()
				showToolbar();
			}
		}
	}

	/**
	 * These are exact float comparisons, so any position part-way between shown and hidden counts
	 * as neither.
	 */
	private boolean toolbarIsShown() {
		return ViewHelper.getTranslationY(lineArticleTitle) == 0;
	}

	private boolean toolbarIsHidden() {
		return ViewHelper.getTranslationY(lineArticleTitle) == -articleTitleView.getHeight();
	}

	/**
	 * Animates over 200 ms back to offset 0. If the header is already there, nothing runs.
	 */
	private void showToolbar() {
		float headerTranslationY = ViewHelper.getTranslationY(lineArticleTitle);
		if (headerTranslationY != 0) {
			ViewPropertyAnimator.animate(lineArticleTitle).cancel();
			ViewPropertyAnimator.animate(lineArticleTitle).translationY(0).setDuration(200).start();
		}
	}

	private void hideToolbar() {
		float headerTranslationY = ViewHelper.getTranslationY(lineArticleTitle);
		int toolbarHeight = articleTitleView.getHeight();
		if (headerTranslationY != -toolbarHeight) {
			ViewPropertyAnimator.animate(lineArticleTitle).cancel();
			ViewPropertyAnimator.animate(lineArticleTitle).translationY(-toolbarHeight).setDuration(200).start();
		}
	}

	@Override
	protected void onPause() {
		// Videos are released before the activity pauses.
		MyVideoPlayer.releaseAllVideos();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The presenter is destroyed after the bus unregisters, so no further events reach it from
		// here. Afterwards the keyboard is closed if the comment editor exists.
		presenter.destroy();
		if (commitView != null && commitView.editCommit != null)
			KeyBoardUtils.closeKeybord(commitView.editCommit, this);
	}
}
