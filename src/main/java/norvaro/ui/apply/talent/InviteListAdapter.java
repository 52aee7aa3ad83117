/*
 * Binds each invited user to a row showing their avatar, nickname, earned points and a follow
 * button, and opens their profile on tap. onBind fills the row and stores the holder in myHolder,
 * then setFollowStatus reads that field to set the follow icon and the click handling, so the two
 * must run in that order. A follow or unfollow goes through FollowCancelUser. On success the row's
 * status is changed in place and the row is rebound, which redraws the icon.
 */
package norvaro.ui.apply.talent;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.CircleImageView;
import com.support.widget.IRecyclerAdapter;

import norvaro.base.OnDialogListener;
import norvaro.bean.User;
import norvaro.bean.apply.talent.InviteSuccessUser;
import norvaro.ui.tabMe.follow.FollowCancelUser;
import norvaro.ui.tabMe.follow.OnFollowListener;
import norvaro.ui.user.PersonActivity;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.ToastUtil;
import norvaro.view.MyRecyclerAdapter;

/**
 * 邀请成功用户列表的adapter
 */

public class InviteListAdapter extends MyRecyclerAdapter<InviteSuccessUser.SucessList> {
    private LayoutInflater mInflater;
    private Context c;
    private int TYPE;
    /**
     * Holder of the row being bound. onBind sets it just before setFollowStatus reads it, and the
     * click listeners do not use it.
     */
    private MyHolder myHolder;
    /**
     * Static, so it is shared across adapter instances and outlives this list. It is set true
     * after any successful follow or unfollow, and nothing here sets it back to false.
     */
    public static boolean isFollow=false;
    
    public InviteListAdapter(Context context,int type) {
        super(context);
        c = context;
        TYPE=type;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.fragment_follow_item, parent, false);
        MyHolder myHolder = new MyHolder(layout);
        return myHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int realPosition, final InviteSuccessUser.SucessList data) {
        myHolder = (MyHolder) viewHolder;
        
        ImgLoader.displayImage(data.getInviteHeadImg(), 300, myHolder.ivHead);
        // The big-V badge is hidden and the points label shown on every bind, so a recycled holder
        // does not carry over an earlier row's visibility.
        myHolder.bigV_follow.setVisibility(View.GONE);
        myHolder.integral.setVisibility(View.VISIBLE);
        // Example: a score of 20 shows 获得20积分.
        myHolder.integral.setText("获得"+ data.getRedPacketScore() + "积分");
        myHolder.tvName.setText(data.getInviteNickName());

        setFollowStatus(data, position); // 设置关注


        // Only the id is set on this User. It rides on the row as its tag and is read back on
        // click, so the profile page receives a user holding just the id.
        User user = new User();
        user.setId(data.getInvitedUserId());
        myHolder.item.setTag(user);
        myHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = (User) view.getTag();
                Intent intent = new Intent(c, PersonActivity.class);
                // putExtra with a User compiles only if User is Parcelable or Serializable.
                intent.putExtra("user", user);
                c.startActivity(intent);
            }
        });
    }

    /**
     * setFollowStatus 设置关注状态
     * @param data data
     */
    private void setFollowStatus(final InviteSuccessUser.SucessList data, final int position) {
        // Status 1 shows the following icon, 2 the mutual icon and -1 the follow icon. Any other
        // value leaves whatever icon the recycled holder had.
        if (data.getAttenStatus() == 1) {
            myHolder.to_follow.setImageResource(R.mipmap.norvaro_attentting);
        }
        if (data.getAttenStatus() == 2) {
            myHolder.to_follow.setImageResource(R.mipmap.norvaro_attent_mutual);
        }
        if (data.getAttenStatus() == -1) {
            myHolder.to_follow.setImageResource(R.mipmap.norvaro_attent);
        }
        myHolder.to_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 and 2 go through a confirm dialog before unfollowing. Every other
                // status, including -1, follows at once without asking.
                if (data.getAttenStatus() == 1 || data.getAttenStatus() == 2) {
                    // 取消关注
                    DialogUtils.showDialog(c, c.getResources().getString(R.string.dialog_noFollow), new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            FollowCancelUser.cancelFollowUser(data.getInvitedUserId(), position, new OnFollowListener() {
                                @Override
                                public void onSuccess() {
                                    // On success the status is set to -1 in place and the row is
                                    // rebound, so setFollowStatus runs again and shows the follow
                                    // icon. A failure leaves both status and icon unchanged.
                                    data.setAttenStatus(-1);
                                    notifyItemChanged(position);
                                    ToastUtil.defaultToast("取消关注");
                                    isFollow=true;
                                }

                                @Override
                                public void onFailed() {
                                    ToastUtil.defaultToast("取消失败");
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDelete() {

                        }
                    });
                } else {
                    // 关注
                    FollowCancelUser.toFollowUser(data.getInvitedUserId(), "", new OnFollowListener() {
                        @Override
                        public void onSuccess() {
                            // Example: a row at -1 becomes 1 here and is redrawn with the
                            // following icon. Tapping it again now leads to the unfollow dialog.
                            data.setAttenStatus(1);
                            notifyItemChanged(position);
                            ToastUtil.defaultToast("关注成功");
                            isFollow=true;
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

    /**
     * Finds each row's views once, when the holder is created, so binding only has to set values.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {
        CircleImageView ivHead, bigV_follow;
        TextView tvName, integral, content_follow;
        ImageButton to_follow;
        RelativeLayout item;

        public MyHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            ivHead = (CircleImageView) itemView.findViewById(R.id.img_follow);
            bigV_follow = (CircleImageView) itemView.findViewById(R.id.bigV_follow);
            tvName = (TextView) itemView.findViewById(R.id.name_follow);
            integral = (TextView) itemView.findViewById(R.id.integral);
            content_follow = (TextView) itemView.findViewById(R.id.content_follow);
            to_follow = (ImageButton) itemView.findViewById(R.id.to_follow);
        }
    }
}
