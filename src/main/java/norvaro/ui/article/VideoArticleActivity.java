/*
 * Shows a short-video article: a 16:9 player with its cover on top, the article body and comments
 * in ArticleContentFragment below, and a bottom bar that switches between action buttons and a
 * comment box. The article arrives either as a serialized ArticleBean extra or is fetched by its
 * id, and both paths end in the same player and fragment setup. Clicks from the layout and the
 * fragment reach onChildClick, which opens the comment box, the folder dialog or a reply to a
 * chosen comment. sendComment posts the text and inserts the new comment into the fragment.
 */
package norvaro.ui.article;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norvaro.R;
import com.norvaro.util.MiuiToast;
import com.support.util.KeyBoardUtils;
import com.support.util.ScreenUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Comment;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.ArticleCommentBiz;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.net.resultBean.InsertCommentBean;
import norvaro.ui.folder.FolderListDialogFragment;
import norvaro.util.GuideUtils;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//短视频文章详情
public class VideoArticleActivity extends BaseActivity {

	ArticleContentFragment fragment;
	EditText etComment;
	ViewGroup buttonGroup;
	ViewGroup commentGroup;
	JCVideoPlayerStandard jcVideo;
	Toolbar toolbar;
	/**
	 * Article on this page, from the intent or from the fetch in onCreate; sendComment and the
	 * follow button read its articleCover.
	 */
	ArticleBean resultBean;
	/**
	 * Reply target: the tapped comment and its row's view holder, set together in onChildClick and
	 * cleared in hideCommentGroup; if either is null, sendComment posts a top-level comment.
	 */
	Comment commentObject;
	ArticleContentFragment.CommentVH commentVH;

	/**
	 * Page name given to the analytics start and end calls in onResume and onPause.
	 */
	String pageName = "VideoArticleActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int articleId=getIntent().getIntExtra("articleId" ,0);
		//是否传过来的是bean
		resultBean= (ArticleBean) getIntent().getSerializableExtra("ArticleBean");
		//如果文章ID等于0 并且 Bean对象为null，直接返回
		if(articleId==0 && resultBean==null){
			// With neither an id nor a bean there is nothing to show, so the activity closes
			// before any layout is set.
			finish();
		}else{
			setContentView(R.layout.activity_video_article);
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setBackgroundColor(0);
			etComment = (EditText) findViewById(R.id.etComment);
			buttonGroup = (ViewGroup) findViewById(R.id.buttonGroup);
			commentGroup = (ViewGroup) findViewById(R.id.commentGroup);
			jcVideo= (JCVideoPlayerStandard) findViewById(R.id.jcVideo);
			ViewGroup.LayoutParams params=jcVideo.getLayoutParams();
			// Keeps a 16:9 frame across the full screen width, e.g. a 1080 px wide screen gives
			// 1080*9/16 = 607 px after integer division.
			params.height= ScreenUtils.getScreenWidth(me)*9/16;
			jcVideo.setLayoutParams(params);
			fragment = (ArticleContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentArticle);
			// With no bean in the intent, the article is fetched by id, and the setup below runs
			// only when a response with resultCode 1 arrives.
			if (resultBean==null){
				//文章ID不等于0  开始加载文章
				Call<ArticleBean> call = Bizs.get(ArticleBiz.class).queryById(articleId,1);
				call.enqueue(new Callback<ArticleBean>() {
					@Override
					public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
						if (response.isSuccessful()){
							resultBean=response.body();
							if(resultBean.resultCode==1){
								initToolbar("", true);
								jcVideo.setUp(resultBean.articleCover.getmVideoLink(), "");
								ImgLoader.displayImage(resultBean.articleCover.getCoverWideImg(), 480, jcVideo.thumbImageView);
								fragment.load(resultBean);
							}
						}
					}

					@Override
					public void onFailure(Call<ArticleBean> call, Throwable t) {
						t.printStackTrace();
					}
				});
			}else{
				// Same setup as the fetch callback: toolbar, video link, wide cover thumbnail,
				// then the fragment renders the article.
				initToolbar("", true);
				jcVideo.setUp(resultBean.articleCover.getmVideoLink(), "");
				ImgLoader.displayImage(resultBean.articleCover.getCoverWideImg(), 480, jcVideo.thumbImageView);
				fragment.load(resultBean);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgentUtils.onUmengPause(me);
		TCAgentUtils.onUmengPageEnd(pageName);
		TCAgentUtils.onTCPause(me,pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgentUtils.onUmengResume(me);
		TCAgentUtils.onUmengPageStart(pageName);
		TCAgentUtils.onTCResume(me,pageName);
	}

	/**
	 * Blank or whitespace-only input stops with a toast and nothing is sent. Otherwise the JSON
	 * body carries the cover id and text with type 11 for a reply, which adds the replied user's
	 * id and the parent id from the view holder's bean, or type 10 for a top-level comment.
	 */
	void sendComment() {
		String commentStr = etComment.getText().toString();
		if (TextUtils.isEmpty(commentStr.trim())) {
			toast("内容不能为空");
		} else {
			JSONObject jo = new JSONObject();
			if (commentObject != null && commentVH != null) {
				//回复别人的
				try {
					jo.put("coverId", resultBean.articleCover.getId());
					jo.put("commentContent", commentStr);
					jo.put("type", 11);
					jo.put("atUserId", commentObject.userId);
					jo.put("parentId", commentVH.bean.id);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				//评论
				try {
					jo.put("coverId", resultBean.articleCover.getId());
					jo.put("commentContent", commentStr);
					jo.put("type", 10);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Copies the reply target before hideCommentGroup nulls both fields, so the callback
			// can still attach the reply under the right parent.
			final ArticleContentFragment.CommentVH finalvh = commentVH;
			final Comment finalcomment = commentObject;
			hideCommentGroup();
			Call<InsertCommentBean> call = Bizs.get(ArticleCommentBiz.class).insert(jo);
			call.enqueue(new Callback<InsertCommentBean>() {
				@Override
				public void onResponse(Call<InsertCommentBean> call, Response<InsertCommentBean> response) {
					if (response.isSuccessful()) {
						InsertCommentBean result=response.body();
						if(result.resultCode == 1){
							// On resultCode 1 the toast also shows the points awarded, and a local
							// Comment built from the response id, the current user and the sent
							// text is added without reloading the list.
							MiuiToast.toastShow(me,"评论成功",result.pointMap.getScores()+"");
							Comment comment = new Comment();
							comment.id = result.commentId;
							User user = App.getmUser();
							comment.userId = user.getId();
							comment.commentContent = commentStr;
							comment.nickName = user.getNickName();
							if (finalcomment != null && finalvh != null) {
								comment.atNickName =finalcomment.nickName;
								comment.atUserId = finalcomment.userId;
								fragment.addComment(finalvh.bean, comment);
							} else {
								// -1 is passed for a top-level comment, while a reply goes under
								// the parent's bean.
								fragment.addComment(-1, comment);
							}
							return;
						}
					}
					// Reached for an unsuccessful HTTP response or any resultCode other than 1.
					toast("评论失败");
				}

				@Override
				public void onFailure(Call<InsertCommentBean> call, Throwable t) {
					toast("评论失败");
				}
			});
		}
	}

	/**
	 * Hides the buttons, shows the input with the keyboard, and names the reply target in the hint
	 * when one is set.
	 */
	void showCommentGroup() {
		buttonGroup.setVisibility(View.GONE);
		commentGroup.setVisibility(View.VISIBLE);
		KeyBoardUtils.openKeybord(etComment, me);
		etComment.requestFocus();
		etComment.setHint(commentObject != null ? "回复 " + commentObject.nickName : "");
	}

	/**
	 * Empties and closes the comment box and clears the reply target, so the next send is a
	 * top-level comment. The follow guide is shown over llFollow when GuideUtils reports it has
	 * not been shown yet.
	 */
	void hideCommentGroup() {
		etComment.setText("");
		etComment.setHint("");
		buttonGroup.setVisibility(View.VISIBLE);
		if (!GuideUtils.isShow()) {
			GuideUtils.show(me, findViewById(R.id.llFollow));
		}
		commentGroup.setVisibility(View.GONE);
		KeyBoardUtils.closeKeybord(etComment, me);
		commentObject = null;
		commentVH = null;
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
			case R.id.btnSend:
				sendComment();
				break;
			case R.id.btnComment:
				showCommentGroup();
				break;
			case R.id.btnFollow:
				//添加关注
				FolderListDialogFragment dialog = new FolderListDialogFragment();
				Bundle bundle=new Bundle();
				bundle.putSerializable("article", resultBean.articleCover);
				dialog.setArguments(bundle);
				FragmentManager fm = getSupportFragmentManager();
				if (!(dialog instanceof DialogFragment)) {
					dialog.show(fm, "FolderListDialogFragment");
					break;
				}
				VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "FolderListDialogFragment");
				break;
			case R.id.tvReply:
			case R.id.tvComment:
				// Reply and comment views carry the Comment in their tag, and under
				// R.id.key_container a container view whose own tag is the row's view holder.
				commentObject = (Comment) v.getTag();
				commentVH = (ArticleContentFragment.CommentVH) ((View) v.getTag(R.id.key_container)).getTag();
				showCommentGroup();
				break;
			default:
				// Any other click is handed to the content fragment.
				fragment.onChildClick(v);
				break;
		}
	}

	//监听回退键，处理是否回退文章详情
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b;
		// Back while the comment box is open only closes it and consumes the event; otherwise the
		// default handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK && commentGroup.getVisibility()== View.VISIBLE){
			hideCommentGroup();
			b=true;
		}else{
			b=super.onKeyUp(keyCode, event);
		}
		return b;
	}
}
