/*
 * Binds rows of a follow list and runs the follow button. onBind fills the avatar, badge, name and
 * intro, and opens the user page on a row click. setFollowStatus picks the button icon from
 * attenStatus and sends a cancel request after a confirmation dialog, or a follow request, through
 * FollowCancelUser. On success it updates that row's status locally and redraws only that row. Any
 * successful change sets the static isFollow flag, which a host screen can read.
 */
package norvaro.ui.tabMe.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.norvaro.view.CircleImageView;
import com.support.widget.IRecyclerAdapter;

import norvaro.base.OnDialogListener;
import norvaro.bean.User;
import norvaro.bean.friend.UserAttentionList;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.ToastUtil;
import norvaro.view.MyRecyclerAdapter;

public class FollowAdapter extends MyRecyclerAdapter<UserAttentionList> {
    private Context c;
    private LayoutInflater mInflater;
    private int TYPE;
    /**
     * Holds the holder being bound right now; setFollowStatus reads it, so it must be called only
     * from onBind after this field is assigned.
     */
    private MyHolder myHolder;
    /**
     * Shared by every adapter instance and set to true by both success paths in setFollowStatus.
     */
    public static boolean isFollow = false;

    public FollowAdapter(Context context, int type) {
        super(context);
        c = context;
        TYPE = type;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.fragment_follow_item, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int realPosition, final UserAttentionList data) {

        // The cast holds because onCreate returns only MyHolder instances.
        myHolder = (MyHolder) viewHolder;
        // Rows without userInfo have their content and click handlers cleared, so a recycled view
        // keeps nothing of the previous row.
        if (data.userInfo != null) {
            ImgLoader.displayImage(data.userInfo.getHeadImg(), 100, myHolder.ivHead);//头像
            ImgLoader.displayImage(data.userInfo.getCategoryIcon(), 100, myHolder.bigV_follow);//大V

            myHolder.tvName.setText(data.userInfo.getNickName());
            myHolder.content_follow.setText(data.getUserInfo().getIntro());

            setFollowStatus(data, position);

            // The user is carried on the view's tag, so the click listener reads the id from the
            // view at click time.
            myHolder.item.setTag(data.userInfo);
            myHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = (User) v.getTag();
                    UIHelper.UserInfoAct(c, null, user.getId());
                }
            });
        } else {
            myHolder.ivHead.setImageDrawable(null);
            myHolder.bigV_follow.setImageDrawable(null);
            myHolder.tvName.setText("");
            myHolder.content_follow.setText("");
            myHolder.to_follow.setImageDrawable(null);
            myHolder.to_follow.setOnClickListener(null);
            myHolder.item.setTag(null);
            myHolder.item.setOnClickListener(null);
        }
    }

    private void setFollowStatus(final UserAttentionList data, final int position) {
        // Status 1 means following, 2 mutual and -1 not following; any other value leaves whatever
        // icon a recycled view had before.
        if (data.attenStatus == 1) {
            myHolder.to_follow.setImageResource(R.mipmap.norvaro_attentting);//正在关注
        }
        if (data.attenStatus == 2) {
            myHolder.to_follow.setImageResource(R.mipmap.norvaro_attent_mutual);//互相关注
        }
        if (data.attenStatus == -1) {
            myHolder.to_follow.setImageResource(R.mipmap.norvaro_attent);//关注
        }

        myHolder.to_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消关注状态：2 互相关注  1 关注
                if (data.attenStatus == 1 || data.attenStatus == 2) {
                    DialogUtils.showDialog(c, c.getResources().getString(R.string.dialog_noFollow), new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The position is captured at bind time, so notifyItemChanged redraws
                            // that index even if rows have shifted by the time the reply arrives.
                            FollowCancelUser.cancelFollowUser(data.getUserInfo().getId(), position, new OnFollowListener() {
                                @Override
                                public void onSuccess() {
                                    // Setting -1 makes the redrawn row show the follow icon, so
                                    // the next tap sends a follow request.
                                    data.setAttenStatus(-1);
                                    notifyItemChanged(position);
                                    ToastUtil.defaultToast("取消关注");
                                    isFollow = true;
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
                    FollowCancelUser.toFollowUser(data.getUserInfo().getId(), "", new OnFollowListener() {
                        @Override
                        public void onSuccess() {
                            // A follow always sets 1, so a row that was mutual before a cancel
                            // shows plain following after a re-follow until the list is reloaded.
                            data.setAttenStatus(1);
                            notifyItemChanged(position);
                            ToastUtil.defaultToast("关注成功");
                            isFollow = true;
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
     * Looks up the row's views once at creation so that onBind can reuse them.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {
        RelativeLayout item;

        CircleImageView ivHead;
        CircleImageView bigV_follow;

        TextView tvName;

        TextView content_follow;
        ImageButton to_follow;

        public MyHolder(View itemView) {
            super(itemView);

            item = (RelativeLayout) itemView.findViewById(R.id.item);

            ivHead = (CircleImageView) itemView.findViewById(R.id.img_follow);
            bigV_follow = (CircleImageView) itemView.findViewById(R.id.bigV_follow);

            tvName = (TextView) itemView.findViewById(R.id.name_follow);

            content_follow = (TextView) itemView.findViewById(R.id.content_follow);
            to_follow = (ImageButton) itemView.findViewById(R.id.to_follow);

        }
    }

}
