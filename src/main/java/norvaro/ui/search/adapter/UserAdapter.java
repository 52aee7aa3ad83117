/*
 * Lists users found by search; each row shows an avatar, category icon, nickname, post and fan
 * counts, an introduction and a follow button. onBind fills the row from a User and wires three
 * actions. The row opens PersonActivity for that user. Users of type 20 get an extra icon that
 * opens AskQuestionActivity. The follow button is handled by toFollowUser, which picks the icon
 * from the follow status and, on tap, calls FollowCancelUser to follow or unfollow, then stores
 * the new status in the User and redraws the row.
 */
package norvaro.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.bigV.AskQuestionActivity;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.User;
import norvaro.ui.tabMe.follow.FollowCancelUser;
import norvaro.ui.tabMe.follow.OnFollowListener;
import norvaro.ui.user.PersonActivity;
import norvaro.util.ImgLoader;
import norvaro.util.ToastUtil;
import norvaro.view.MyRecyclerAdapter;

public class UserAdapter extends MyRecyclerAdapter<User> {

    private LayoutInflater mInflater;
    private Context c;
    /**
     * Holder of the row currently being bound. toFollowUser reads this field instead of taking a
     * parameter, so it must be assigned before toFollowUser runs.
     */
    MyHolder myHolder;

    public UserAdapter(Context ctx) {
        super(ctx);
        c = ctx;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.fragment_home_follow_item, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int realPosition, final User data) {
        // Assigned first because toFollowUser, called below, draws through this shared field.
        myHolder = (MyHolder) viewHolder;
        ImgLoader.displayImage(data.getHeadImg(),500, myHolder.header);
        ImgLoader.displayImage(data.getCategoryIcon(), 100, myHolder.bigV_following);
        myHolder.tvName.setText(data.getNickName());
        myHolder.tv_articleCount.setText("帖子  " + data.getArticleTotal());    // 帖子
        myHolder.tv_follows.setText("粉丝  " + data.getFansCount());  // 粉丝
        // Type-20 users get the visible question icon; others hide it with GONE so it takes no
        // space. Both branches are set so recycled rows don't keep the last state.
        if (data.getUserType() == 20) {
            myHolder.header_img_follow.setVisibility(View.VISIBLE);
            myHolder.header_img_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(c, AskQuestionActivity.class);
                    i.putExtra("expert_id", data.getId());
                    c.startActivity(i);
                }
            });
        } else {
            myHolder.header_img_follow.setVisibility(View.GONE);
        }
        myHolder.tv_introduction.setText(data.getIntro());

        // 关注用户（多种状态）: -1 无关系, 1 关注人, 2 朋友
        toFollowUser(data, position);

        // 进入用户详情界面
        myHolder.item.setTag(data);
        myHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User u = (User) view.getTag();
                Intent i = new Intent(c, PersonActivity.class);
                i.putExtra("userId", u.getId());
                c.startActivity(i);
            }
        });
    }

    /**
     * 根据关注状态设置按钮图标和点击事件
     * @param data
     * @param position
     */
    private void toFollowUser(final User data, final int position) {
        // Status -1 shows the not-following icon, 1 the following icon and 2 the mutual icon. For
        // any other value, the icon keeps whatever was set before.
        if (data != null) {
            if (data.getAttenStatus() == -1) {
                    myHolder.status.setImageResource(R.mipmap.norvaro_home_not_attent);
            }
            if (data.getAttenStatus() == 1) {
                    myHolder.status.setImageResource(R.mipmap.norvaro_home_attenting);
            }
            if (data.getAttenStatus() == 2) {
                   myHolder.status.setImageResource(R.mipmap.norvaro_home_mutual_attent);
            }
            myHolder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 or 2 counts as followed and sends a cancel. Every other value,
                    // including -1, sends a follow request with an empty string as the second
                    // argument.
                    if(data.getAttenStatus() == 1 || data.getAttenStatus() == 2){  //已关注
                        FollowCancelUser.cancelFollowUser(data.getId(), position, new OnFollowListener() {
                            @Override
                            public void onSuccess() {
                                // On success the status is written locally: -1 after cancelling, 1
                                // after following. The row at the bind-time position is then
                                // redrawn, which reruns toFollowUser and shows the new icon.
                                data.setAttenStatus(-1);
                                notifyItemChanged(position);
                                ToastUtil.defaultToast("关注取消");
                            }

                            @Override
                            public void onFailed() {
                                ToastUtil.defaultToast("取消关注失败");

                            }
                        });
                    }else{   // 未关注，去关注
                        FollowCancelUser.toFollowUser(data.getId(), "", new OnFollowListener() {
                            @Override
                            public void onSuccess() {
                                data.setAttenStatus(1);
                                notifyItemChanged(position);
                                ToastUtil.defaultToast("关注成功");
                            }

                            @Override
                            public void onFailed() {
                                ToastUtil.defaultToast("关注失败");
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Looks up the row's views once, so rebinding a recycled row does no view searches.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {
        RelativeLayout item;
        ImageView header, bigV_following, header_img_follow;
        TextView tvName, tv_articleCount, tv_follows, tv_introduction;
        ImageButton status;

        public MyHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            header = (ImageView) itemView.findViewById(R.id.big_header_img_follow);
            bigV_following = (ImageView) itemView.findViewById(R.id.bigV_following);
            header_img_follow = (ImageView) itemView.findViewById(R.id.header_img_follow);
            tvName = (TextView) itemView.findViewById(R.id.nickname_following);
            tv_articleCount = (TextView) itemView.findViewById(R.id.tv_articleCount);
            tv_follows = (TextView) itemView.findViewById(R.id.tv_follows);
            tv_introduction = (TextView) itemView.findViewById(R.id.tv_introduction);
            status = (ImageButton) itemView.findViewById(R.id.to_following);
        }
    }
}
