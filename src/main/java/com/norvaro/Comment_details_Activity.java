/*
 * Holds the state for a screen that shows a comment with its replies and likes. Fields marked
 * @ViewInject are bound to layout views by id through xUtils injection and stay null until that
 * injection runs. Paging starts at page 1. Two adapters each have their own backing list, one of
 * Comment_details and one of Sp_Comment_details.
 */
package com.norvaro;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.adapter.Comment_detailsAdapter;
import com.norvaro.adapter.Comment_detailsAdapter_sp;
import com.norvaro.bean.Comment_details;
import com.norvaro.bean.Sp_Comment_details;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.IELoadMoreListUtils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Comment_details_Activity extends BaseActivity {

	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar mTitleBar;
	@ViewInject(R.id.img_user_headimg)
	private CircleImageView img_user_headimg;
	private Integer item_id,atUserId,parentId;
	@ViewInject(R.id.rl_zan)
	private RelativeLayout rl_zan;
	@ViewInject(R.id.img_zan)
	private ImageView img_zan;
	private String type, touxiang, name, pinglun, dingzhi,at_name,url;
	private Integer comment_Id,mCover_id;
	private Long time;
	/**
	 * Per the existing note, tag_type records which variant (0, 1, 2 and so on) the screen was
	 * opened for. LikeTotal holds the like count beside it.
	 */
	private Integer tag_type,LikeTotal;//tag 标记是 0  1 2等哪个
	private Integer isLike;
	@ViewInject(R.id.tv_times)
	private TextView tv_times;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;
	@ViewInject(R.id.norvaro_home_detail_bottom_et_comment)
	private ImageView norvaro_home_detail_bottom_et_comment;
	@ViewInject(R.id.tv_comment_zan)
	private TextView tv_comment_zan;
	@ViewInject(R.id.tv_username)
	private TextView tv_username;
	@ViewInject(R.id.xlist_comment_details)
	private XListView listview;
	// 初始页面为1
	private Integer current_page = 1;
	private int pageSize;
	@ViewInject(R.id.tv_dingzhi)
	private TextView tv_dingzhi;
	private Comment_detailsAdapter comment_detailsAdapter;
	private Comment_detailsAdapter_sp comment_detailsAdapter_sp;
	// 加载更多数据工具类
	private IELoadMoreListUtils loadMoreListUtils;
	/**
	 * The lists are created here, so an adapter can be built on them before any data arrives.
	 */
	private List<Comment_details> liComment_details = new ArrayList<Comment_details>();
	private List<Sp_Comment_details> liComment_details_sp = new ArrayList<Sp_Comment_details>();
	/**
	 * Public constant that other classes can use as a message or request tag for a list query.
	 */
	public static final int WHAT_QUERY_LIST = 0;

}
