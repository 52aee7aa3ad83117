/*
 * Shows one posted item chosen by the "userNewsId" intent extra: FactView holds its text, author
 * and images, with like state, liker avatars and a paged comment list below. One
 * AddCommentPopupWindow takes all text input, and commentType decides on send whether it is posted
 * as a top-level comment, a reply to a comment, or a reply to a reply. That type is set by the add
 * buttons or by the EventObject13/EventObject14 bus events. Picked images live in the static
 * Bimp.tempSelectBitmap list shared with the picker screens. Each successful post is built locally
 * from the logged-in user's data and inserted into commentVOsAll instead of reloading from the
 * server.
 */
package com.norvaro.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.CommentsAdapter;
import com.norvaro.adapter.LikeUserInArticleAdapter;
import com.norvaro.bean.AddNewsComment;
import com.norvaro.bean.AddReplyInNews;
import com.norvaro.bean.CommentResponse;
import com.norvaro.bean.EventObject13;
import com.norvaro.bean.EventObject14;
import com.norvaro.bean.NewsBean;
import com.norvaro.bean.UserNewsDetail;
import com.norvaro.bean.ZTComment;
import com.norvaro.bean.ZTCoverItem;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.bean.ZTUploadFIle.FileBean;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.FactoryRequest.ResultLinstener;
import com.norvaro.server.UserNewsAPI;
import com.norvaro.ui.bigV.NorvaroAskAlbumActivity;
import com.norvaro.ui.bigV.NorvaroAskGalleryActivity;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.view.AddCommentPopupWindow;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.ExtendListView;
import com.norvaro.view.FactView;
import com.norvaro.view.NorvaroPopupWindow;
import com.norvaro.view.ObservableScrollView;
import com.norvaro.view.XListViewFooter;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.Ex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 事实详情
 */
public class FactDetailActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.iv_like)
	private ImageView iv_like;
	@ViewInject(R.id.tv_like_count)
	private TextView tv_like_count;
	@ViewInject(R.id.tv_comment_count)
	private TextView tv_comment_count;
	@ViewInject(R.id.gv_likes)
	private ExtendGridView gv_likes;
	@ViewInject(R.id.factView)
	private FactView factView;
	@ViewInject(R.id.ll_comments)
	private LinearLayout ll_comments;
	@ViewInject(R.id.sv_news_detail)
	private ObservableScrollView sv_news_detail;
	@ViewInject(R.id.lv_comments)
	private ExtendListView lv_comments;
	@ViewInject(R.id.lv_comments_footer)
	private XListViewFooter lv_comments_footer;
	@ViewInject(R.id.ll_add_comment)
	private LinearLayout ll_add_comment;
	@ViewInject(R.id.tv_add_comment)
	private TextView tv_add_comment;
	@ViewInject(R.id.iv_add_image)
	private ImageView iv_add_image;
	
	@ViewInject(R.id.tv_share)
	private TextView tv_share;
	
	/**
	 * Comment entry window; its getComment() is read again inside the success callbacks, after the
	 * window has been dismissed, to fill the locally built entries.
	 */
	private AddCommentPopupWindow popupWindow;
	/**
	 * Camera/album picker; onClick's btn_camera and btn_xiangce cases dismiss it before acting.
	 */
	private NorvaroPopupWindow norvaroPopupWindow;
	/**
	 * 0 when the extra is missing; also used to ignore reply events that belong to another item.
	 */
	private long userNewsId;
	private UserNewsDetail userNewsDetail;
	private LikeUserInArticleAdapter likeUserInArticleAdapter;
	private CommentsAdapter commentsAdapter;
	private View mParentView;
	/**
	 * 1-based page number; loadMore raises it before the request so the callback sees the page it
	 * asked for.
	 */
	private Integer mCurrentPage = 1;
	/**
	 * Set true before each comment request and back to false in its success callback, so loadMore
	 * skips while a page is in flight.
	 */
	private boolean isloading = false;
	private boolean isMore = true;
	/**
	 * Page count reported by the server; paging stops once it is not greater than mCurrentPage.
	 */
	private Integer pageSize;
	/**
	 * Backing list handed to CommentsAdapter by reference, so every change here is followed by
	 * notifyDataSetChanged; pages are appended, new local comments go to index 0.
	 */
	private List<ZTCoverItem.out_CommentVO> commentVOsAll = new ArrayList<>();
	
	/**
	 * Comment being replied to in type 2; set by the EventObject13 handler.
	 */
	private ZTCoverItem.out_CommentVO temp_out_commentVO;
	/**
	 * Reply being answered in type 3; set by the EventObject14 handler.
	 */
	private ZTCoverItem.CommentVO vo;
	// 1:发布评论 2:回复评论 3:回复回复
	private int commentType = 1;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because every popup in this screen is shown at its bottom.
		mParentView = LayoutInflater.from(this).inflate(R.layout.activity_fact_detail, null);
		setContentView(mParentView);   
		userNewsId = getIntent().getLongExtra("userNewsId",0);
		// Injection must run before the listener setup below touches sv_news_detail and the other
		// injected views.
		ViewUtils.inject(this);		
		EventBus.getDefault().register(this);
		
		findViewById(R.id.tv_share).setOnClickListener(this);		
		findViewById(R.id.iv_add_image).setOnClickListener(this);
		findViewById(R.id.tv_add_comment).setOnClickListener(this);
		
		sv_news_detail.setOnTouchListener(new OnTouchListenerLoadMore());		
		// This activity is passed as the click listener, so the picker's button clicks end up in
		// onClick.
		norvaroPopupWindow = new NorvaroPopupWindow(FactDetailActivity.this, this, null, 8);
		
		popupWindow = new AddCommentPopupWindow(this, this, new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item is the add slot; any other position opens a preview with request
				// code 3, which equals CHANGE_PICTURES and so only refreshes the popup on return.
				Object object = parent.getItemAtPosition(position);
				if (object == null) {// 点击"增加按钮"则弹出圖片選擇面板
					popupWindow.dismiss();
					norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0,0);
				} else {// 点击"图片"则进入图片阅览页面
					Intent intent = new Intent(FactDetailActivity.this, NorvaroAskGalleryActivity.class);
					intent.putExtra("ID", position);
					startActivityForResult(intent, 3);
				}
			}
		});		
				
		// Runs alongside the first comment page request; the scroll view is made visible only when
		// this detail query succeeds.
		UserNewsAPI.queryById(userNewsId, this, new ResultLinstener() {			
			@Override
			public void onSuccess(Object obj) throws JSONException {
				sv_news_detail.setVisibility(View.VISIBLE);
				userNewsDetail = ((UserNewsDetail) obj);
				
				factView.setData(userNewsDetail.getUserNews().getNewsDesc(),userNewsDetail.getUserNews().getNickName(),
						userNewsDetail.getUserNews().getHeadImg(),userNewsDetail.getUserNews().getImgUrls());
				
				setLikeState(userNewsDetail.getUserNews());
				setLikeUsers(userNewsDetail.getLikeUserList());
				
				tv_comment_count.setText( "（" + userNewsDetail.getNewsCommentTotal() + "）");
			}
		});		

		// Loads page 1; later pages come through loadMore.
		loadCommentsData();		
	}
	
	/**
	 * 下拉到底部时加载更多
	 */
	private void loadMore() {
		// The guard stops repeated ACTION_MOVE events at the bottom from starting several
		// requests, and stops paging after the last page.
		if (!isloading && isMore) {
			mCurrentPage++;
			lv_comments_footer.setVisibility(View.VISIBLE);
			lv_comments_footer.show();
			lv_comments_footer.setState(XListViewFooter.STATE_LOADING);
			loadCommentsData();
		}
	}
	
	private void loadCommentsData(){
		
		isloading = true;
		try {
			UserNewsAPI.queryByUserNewsId(userNewsId, 0, mCurrentPage, this, new ResultLinstener() {
				
				@Override
				public void onSuccess(Object obj) throws JSONException {					
					isloading = false;
					if (obj != null) {

						ZTComment cmlist = (ZTComment) obj;
						List<ZTCoverItem.out_CommentVO> commentVOs = cmlist.getNewsCommentList();
						
						// 取得总页数，是否有下页
						pageSize = cmlist.getPageSize();
						// Example: with pageSize 3, the response for page 3 sets isMore false and
						// hides the footer.
						if (pageSize <= mCurrentPage) {
							isMore = false;
							lv_comments_footer.hide();							
						}

						// 第1页时设置Adapter,第2页以后应该进行ListView的刷新
						if (mCurrentPage == 1) {
							commentsAdapter = new CommentsAdapter(FactDetailActivity.this, commentVOsAll);
							lv_comments.setAdapter(commentsAdapter);
						}
						// An empty page also ends paging, even if pageSize suggested more.
						if (commentVOs != null && commentVOs.size() > 0) {
							commentVOsAll.addAll(commentVOs);
							commentsAdapter.notifyDataSetChanged();
							lv_comments_footer.hide();
						} else {
							isMore = false;
							lv_comments_footer.hide();
						}
					}					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_image:
			// Both add buttons reset the mode to a top-level comment with images allowed; the
			// image button opens the picker first, the text button opens the comment window.
			commentType = 1;
			popupWindow.isAddImage(true);
			norvaroPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_add_comment:			
			commentType = 1;
			popupWindow.isAddImage(true);
			popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_camera:// 拍照	
			norvaroPopupWindow.dismiss();			
			 photo();;
			 break;
		case R.id.btn_xiangce:// 相册选择
			norvaroPopupWindow.dismiss();
			Intent intent = new Intent(FactDetailActivity.this,	NorvaroAskAlbumActivity.class);
			// The album result comes back as TAKE_PICTURES, which reopens the comment window.
			startActivityForResult(intent, TAKE_PICTURES);
			overridePendingTransition(R.anim.activity_translate_in,	R.anim.activity_translate_out);
			break;		
		case R.id.iv_send:
			// Sends according to the mode set last; types 2 and 3 are only set by the bus events.
			if(commentType == 1){
				addFactComment();
			}else if(commentType == 2){
				addReplyToComment();
			}else if(commentType == 3){
				addReplyToReply();
			}						
			break;
		default:
			break;
		}
	}		
	
	/**
	 * 发布回复（回复一条回复）
	 */
	private void addReplyToReply() {
		// Parent is vo's parentId and the addressed user is vo's author, so the new reply joins
		// the same top-level thread as the reply it answers.
		if (TextUtils.isEmpty(popupWindow.getComment())) {
			ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
			return;
		} else {
			popupWindow.dismiss();
			ToastUtils.loadDataDialog(this);			
			AddReplyInNews addReplyInNews = new AddReplyInNews(userNewsId, popupWindow.getComment(),
					11, vo.getParentId(), vo.getUserId());
			UserNewsAPI.insertUserNewsReply(addReplyInNews, this, new ResultLinstener() {

				@Override
				public void onSuccess(Object obj) throws JSONException {
					// No reload: the reply is built locally and attached to its thread.
					addNewReply(buildCommentVO2());
				}
			});
		}	
	}
	
	private ZTCoverItem.CommentVO buildCommentVO2(){
		
		// Mirrors the sent reply for display: current user id from preferences, names and avatar
		// from App.getmUser(), parentId copied from vo so addNewReply finds the same top-level
		// comment.
		ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
		commentVO.setUserNewsId(vo.getUserNewsId());
		commentVO.setParentId(vo.getParentId());
		commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		commentVO.setAtUserId(vo.getUserId());
		commentVO.setCreateTime(System.currentTimeMillis());
		commentVO.setUpdateTime(System.currentTimeMillis());
		
		commentVO.setNickName(App.getmUser().getNickName());
		commentVO.setAtNickName(vo.getNickName());
		commentVO.setHeadImg(App.getmUser().getHeadImg());
		commentVO.setLikeTotal(0);
		commentVO.setFeature(App.getmUser().getFeature());
		commentVO.setCommentContent(popupWindow.getComment());
		return commentVO;
	}

	/**
	 * 发布回复（回复一条评论）
	 */
	private void addReplyToComment() {
		if (TextUtils.isEmpty(popupWindow.getComment())) {
			ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
			return;
		} else {
			popupWindow.dismiss();
			ToastUtils.loadDataDialog(this);			
			// Parent is the comment's own id and the addressed user is its author.
			AddReplyInNews addReplyInNews = new AddReplyInNews(userNewsId, popupWindow.getComment(),
					11, temp_out_commentVO.getId(), temp_out_commentVO.getUserId());
			UserNewsAPI.insertUserNewsReply(addReplyInNews, this, new ResultLinstener() {

				@Override
				public void onSuccess(Object obj) throws JSONException {
					addNewReply(buildCommentVO1());
				}
			});
		}
	}
	
	private ZTCoverItem.CommentVO buildCommentVO1(){
		
		// Same shape as buildCommentVO2, but the parent and addressed user come from
		// temp_out_commentVO.
		ZTCoverItem.CommentVO commentVO = new ZTCoverItem.CommentVO();
		commentVO.setUserNewsId(temp_out_commentVO.getUserNewsId());
		commentVO.setParentId(temp_out_commentVO.getId());
		commentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		commentVO.setAtUserId(temp_out_commentVO.getUserId());
		commentVO.setCreateTime(System.currentTimeMillis());
		commentVO.setUpdateTime(System.currentTimeMillis());
		
		commentVO.setNickName(App.getmUser().getNickName());
		commentVO.setAtNickName(temp_out_commentVO.getNickName());
		commentVO.setHeadImg(App.getmUser().getHeadImg());
		commentVO.setLikeTotal(0);
		commentVO.setFeature(App.getmUser().getFeature());
		commentVO.setCommentContent(popupWindow.getComment());
		return commentVO;
	}

	private void addNewReply(ZTCoverItem.CommentVO commentVO){
		// Finds the first loaded top-level comment whose id matches the reply's parentId; if that
		// comment is not among the loaded pages nothing is shown.
		for(ZTCoverItem.out_CommentVO out_commentVO : commentVOsAll){
			if(commentVO.getParentId() != out_commentVO.getId()) continue;
			// Creates the reply list on demand before adding, and raises replyTotal by one.
			if(out_commentVO.getReplyList() == null)
				out_commentVO.setReplyList(new ArrayList<ZTCoverItem.CommentVO>());
			out_commentVO.setReplyTotal(out_commentVO.getReplyTotal() + 1);
			out_commentVO.getReplyList().add(commentVO);
			commentsAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * 发布评论
	 */
	private void addFactComment(){
		// A comment needs text or at least one selected image.
		if(Bimp.tempSelectBitmap.size() == 0 && TextUtils.isEmpty(popupWindow.getComment())){
			ToastUtils.showTextToast(getApplicationContext(), "请输入内容");
			return;
		}else{
			popupWindow.dismiss();
			ToastUtils.loadDataDialog(this);
			// With images, file names are first requested from CommonAPI.getFilesName for each
			// local path, and only then is the comment posted with those names.
			if(Bimp.tempSelectBitmap.size()>0){
				ArrayList<ImageItem> uploadImages = Bimp.tempSelectBitmap;
				String[] filePaths = new String[uploadImages.size()];
				for(int i=0;i<uploadImages.size();i++){
					filePaths[i] = uploadImages.get(i).getImagePath();
				}
				CommonAPI.getFilesName(FactDetailActivity.this,"commentImg",filePaths,new ResultLinstener() {
					
					@Override
					public void onSuccess(Object obj) throws JSONException {
						ZTUploadFIle uploadFile = (ZTUploadFIle) obj;					
						List<FileBean> fileBeans = uploadFile.getUptokenList();
						List<String> photoNames = new ArrayList<>();
						List<String> fullPathes = new ArrayList<>();
						for(int i=0;i<fileBeans.size();i++){
							// Full URLs are Const.URL.Base_URL_IMG, a slash and the returned full
							// path; they are used only for the local entry, while the request
							// carries the file names.
							fullPathes.add(Const.URL.Base_URL_IMG+ "/" + fileBeans.get(i).getFullPath());
							photoNames.add(fileBeans.get(i).getFileName());
						}
						insertFactComment(new AddNewsComment(userNewsId, popupWindow.getComment(), 10, photoNames),fullPathes);
					}
				});
			}else{
				// Text-only comment: empty name list, and null image URLs for the local entry.
				insertFactComment(new AddNewsComment(userNewsId, popupWindow.getComment(), 10, new ArrayList<String>()), null);
			}
		}
	}
	
	private void insertFactComment(AddNewsComment addNewsComment,final List<String> fullPathes){
		ToastUtils.loadDataDialog(this);
		UserNewsAPI.insertUserNewsComment(this, addNewsComment, new ResultLinstener() {

			@Override
			public void onSuccess(Object obj) throws JSONException {
				// Clears the shared selection once the post succeeds so the next comment starts
				// with no images; selectedPic is reset with it.
				if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
					Bimp.tempSelectBitmap.clear();
					Bimp.selectedPic = 0;
				}
				CommentResponse response = (CommentResponse) obj;
				// The server's response supplies the new comment's id.
				refreshUIAfterAddComment(buildOutCommentVO(addNewsComment,response,fullPathes));
			}
		});
	}
	
	private ZTCoverItem.out_CommentVO buildOutCommentVO(AddNewsComment addNewsComment,CommentResponse response,List<String> fullPathes){
		ZTCoverItem.out_CommentVO outCommentVO = new ZTCoverItem.out_CommentVO();
		outCommentVO.setCommentContent(addNewsComment.getCommentContent());
		outCommentVO.setUserNewsId(addNewsComment.getUserNewsId());
		outCommentVO.setFeature(App.getmUser().getFeature());
		outCommentVO.setHeadImg(App.getmUser().getHeadImg());
		// Using the server id lets later replies to this new comment be matched in addNewReply.
		outCommentVO.setId(response.commentId);
		outCommentVO.setImgUrls(fullPathes);
		outCommentVO.setNickName(App.getmUser().getNickName());
		outCommentVO.setUserId(Ex.getInt(Const.PREFENCES.USERID));
		outCommentVO.setUserType(App.getmUser().getUserType());		
		return outCommentVO;
	}
	
	private void refreshUIAfterAddComment(final ZTCoverItem.out_CommentVO ot){
		addNewComment(ot);
		// Scrolls after a 500 ms delay so the list has been laid out with the new entry before its
		// position is measured.
		mParentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				sv_news_detail.scrollTo(0,(int) getCommentListY());
			}
		}, 500);		
	}
	
	private void addNewComment(ZTCoverItem.out_CommentVO ot){
		ll_comments.setVisibility(View.VISIBLE);
		// Shows the total fetched with the detail plus one.
		tv_comment_count.setText( "（" + (userNewsDetail.getNewsCommentTotal() + 1) + "）");
		commentVOsAll.add(0, ot);
		commentsAdapter.notifyDataSetChanged();		
	}

	private float getCommentListY(){
		Rect r = new Rect();
		// Returns the top of the visible part of the comments block in screen coordinates; an
		// empty Rect top of 0 results if nothing of it is visible.
		ll_comments.getGlobalVisibleRect(r);
		return r.top;
	}
	
    // 拍照，照片以当前时间命名，保存在FileUtils.SDPATH目录下
    private void photo() {
        File dir = new File(FileUtils.SDPATH);
            if (!dir.exists()) {
            dir.mkdir();
        }
            File file = new File(FileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
            // Kept in the static App.imageUri because the camera writes to this file and
            // onActivityResult reads it back from there.
            App.imageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,  App.imageUri); 
            startActivityForResult(intent , TAKE_PICTURE);
    }
	
    /**
     * Request codes: camera capture, album selection and image preview.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int TAKE_PICTURES = 0x000002;
    private static final int CHANGE_PICTURES = 0x000003;
	
	private void setLikeState(final NewsBean item) {

		// Any isLike above 0 counts as liked.
		if (item.getIsLike() > 0) {
			iv_like.setImageResource(R.drawable.like);			
		} else {
			iv_like.setImageResource(R.drawable.un_like);
		}			
		tv_like_count.setText("" + item.getLikeTotal());

		// The toggle reads and writes userNewsDetail's item, the same object passed in here, and
		// updates the icon and count at once without waiting for the request.
		iv_like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!App.isLogin()) {
					UIHelper.loginAct(FactDetailActivity.this);
				} else {
					boolean addAvatar = false;
					if (userNewsDetail.getUserNews().getIsLike() == 0) {// 不曾点赞
						FactoryRequest.likeCover(FactDetailActivity.this, userNewsDetail.getUserNews().getId(),10);
						iv_like.setImageResource(R.drawable.like);
						userNewsDetail.getUserNews().setLikeTotal(userNewsDetail.getUserNews().getLikeTotal() + 1);							
						tv_like_count.setText(userNewsDetail.getUserNews().getLikeTotal() + "");
						userNewsDetail.getUserNews().setIsLike(1);
						addAvatar = true;
					} else {// 曾经点赞
						FactoryRequest.deletelikeCover(FactDetailActivity.this, userNewsDetail.getUserNews().getId(),10);
						iv_like.setImageResource(R.drawable.un_like);
						userNewsDetail.getUserNews().setLikeTotal(userNewsDetail.getUserNews().getLikeTotal() - 1);
						// Unliking never shows a negative count: 0 minus 1 is clamped back to 0.
						if (userNewsDetail.getUserNews().getLikeTotal() < 0)
							userNewsDetail.getUserNews().setLikeTotal(0);
						tv_like_count.setText(userNewsDetail.getUserNews().getLikeTotal() + "");
						userNewsDetail.getUserNews().setIsLike(0);
					}
					
					// The adapter's user list is edited in place and then the adapter is notified.
					List<User> users = likeUserInArticleAdapter.getUsers();
					
					if(!addAvatar){
						// Unlike removes the first avatar whose id equals the stored user id; a
						// like puts the current user at the front after giving it that id.
						int deleteIndex = -1;
						for (int i = 0; i < users.size(); i++) {
							if (Ex.getInt(Const.PREFENCES.USERID) == (users.get(i).getId())) {
								deleteIndex = i;
								break;
							}
						}
						if (deleteIndex != -1) {
							users.remove(deleteIndex);
						}
					}else{
						App.getmUser().setId(Ex.getInt(Const.PREFENCES.USERID));
						users.add(0, App.getmUser());
					}				
					likeUserInArticleAdapter.notifyDataSetChanged();					
				}
			}
		});		
	}
	
	private void setLikeUsers(List<User> users) {
		// A null list becomes an empty one so the like toggle can still add and remove avatars.
		if (users == null) {
			users = new ArrayList<User>();
		}
		likeUserInArticleAdapter = new LikeUserInArticleAdapter(FactDetailActivity.this, users);
		gv_likes.setAdapter(likeUserInArticleAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// A capture is kept only if fewer than 9 images are selected and the camera returned
			// RESULT_OK.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());
				// Loads a reduced bitmap from the camera file and saves it again under a new
				// timestamp name; e.g. name 123 gives SDPATH + "123.JPEG" as the recorded path.
				Bitmap bm = FileUtils.getSmallBitmap(App.imageUri.getPath());
				String fullpath = FileUtils.SDPATH + fileName + ".JPEG";				
				FileUtils.saveBitmap(bm, fileName);				
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(fullpath);
				Bimp.tempSelectBitmap.add(takePhoto);					
				popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
				popupWindow.refresh();
			}
			break;
		case TAKE_PICTURES:
			// Reopens the comment window whatever the album returned, and refresh redraws the
			// selection.
			popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			popupWindow.refresh();			
			break;
		case CHANGE_PICTURES:
			popupWindow.refresh();
			break;
		default:
			break;
		}
	}
	
	private UmengShare mUmengShare;
	
	class OnTouchListenerLoadMore implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:				
				// Example: content height 2000, view height 800 and scrollY 1200 give 2000 <=
				// 2000, so the bottom counts as reached.
				if (sv_news_detail.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
					loadMore();
				}
				break;

			default:
				break;
			}
			// Returning false leaves the touch to the scroll view so scrolling keeps working.
			return false;
		}
	}

	public void onEventMainThread(EventObject13 event) {
		// Replying requires login; otherwise the login screen is opened instead.
		if(!App.isLogin()){
			UIHelper.loginAct(FactDetailActivity.this);
		}else{
			temp_out_commentVO = event.getCommentVO();
			// Events for comments of another item are ignored, since the bus reaches every
			// registered screen.
			if(temp_out_commentVO.getUserNewsId() != userNewsId)
				return;			
			// Replies cannot carry images, so the image option is turned off.
			commentType = 2;
			popupWindow.isAddImage(false);
			popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
		}
	}
	
	public void onEventMainThread(EventObject14 event) {
		if(!App.isLogin()){
			UIHelper.loginAct(FactDetailActivity.this);
		}else{
			// The target reply is stored before the item check, then type 3 is set only for
			// replies on this item.
			vo = event.getVo();
			if(vo.getUserNewsId() != userNewsId)
				return;			
			commentType = 3;			
			popupWindow.isAddImage(false);
			popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static selection so images chosen here do not carry over to the next
		// screen.
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			Bimp.tempSelectBitmap.clear();
			Bimp.selectedPic = 0;
		}
		// Balances the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
