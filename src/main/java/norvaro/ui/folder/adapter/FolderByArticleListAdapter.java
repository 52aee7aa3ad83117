/*
 * Shows a list of folders. Each row has the owner's avatar and nickname, the folder name, a cover
 * strip and a subscribe button, and taps open the owner, open the folder or toggle the
 * subscription. onCreate sends the clicks of three views to the single onClick, and onBind stores
 * the row's Folder or User as view tags that onClick reads back by view id. subscibe sends the
 * request, and on success it flips the flag and has the row rebound.
 */
package norvaro.ui.folder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.util.ConvertUtil;
import com.support.util.ScreenUtils;
import com.support.util.T;
import com.support.widget.RoundFrameLayout;

import norvaro.base.OnDialogListener;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.StringUtils;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.UpRoundImageView;
import norvaro.view.folder.FolderItemImgView;

import java.util.List;

import retrofit2.Call;

/**
 * 与该文章相关的文件夹列表
 */

public class FolderByArticleListAdapter extends MyRecyclerAdapter<Folder> implements View.OnClickListener {

    Context context;
    LayoutInflater mInflater;


    public FolderByArticleListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // The cover height is the screen width minus 41dp, divided by 1.95. For example, on a
        // 1080px-wide screen where 41dp converts to 123px, (1080 - 123) / 1.95 ≈ 490.8, which the
        // int cast truncates to 490.
        itemH = (int) ((ScreenUtils.getScreenWidth(context) - ConvertUtil.dip2px(context, 41)) / 1.95f);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // One listener instance serves every row. Because holders are recycled, the clicked item
        // comes from the tags set in onBind rather than from anything captured here.
        MyViewHolder h = new MyViewHolder(mInflater.inflate(R.layout.folder_love_item, parent, false));
        h.card.setOnClickListener(this);
        h.headView.setOnClickListener(this);
        h.btnSubscibe.setOnClickListener(this);
        return h;
    }

    /**
     * Field initializers run before the constructor body, so the constructor's computed height
     * replaces this 0.
     */
    int itemH = 0;

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int dataPosition, Folder data) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.card.setTag(data);
        holder.headView.setTag(data.user);
        Folder.FavoriteFolder favoriteFolder = data.favoriteFolder;

        holder.llCovers.getLayoutParams().height = itemH;
        holder.headView.setOnlyUpRound(false);
        ImgLoader.displayImage(data.user.getHeadImg(),300, holder.headView);
        holder.tvName.setText(StringUtils.toStrongText(favoriteFolder.folderName));
        holder.tvNickname.setText(data.user.getNickName());
        holder.tvSubNum.setText(data.articleTotal + "  人订阅了集");
        holder.btnSubscibe.setText(data.isSubscibe() ? "已订阅" : "订阅");


        holder.btnSubscibe.setTag(data);
        // Re-enables the button that subscibe disabled while its request was pending. After a
        // successful response, notifyItemChanged brings the row back through here.
        holder.btnSubscibe.setEnabled(true);
        //封面
        List<Folder.ArticleCoverImgList> imgLists = data.getCover();
        holder.folderItemImg.setUrls(imgLists);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headView:
                User user = (User) view.getTag();
                UIHelper.UserInfoAct(context, user, user.getId());
                break;
            case R.id.card:
                Folder folder = (Folder) view.getTag();
                UIHelper.actFolder(context,folder.favoriteFolder.id);
                break;
            case R.id.btnSubscibe:
                final Folder bean = (Folder) view.getTag();
                // Unsubscribing asks for confirmation first, and only onConfirm goes on; cancel
                // and delete do nothing. Subscribing goes ahead at once.
                if (bean.isSubscibe()) {
                    DialogUtils.showDialog(context, context.getResources().getString(R.string.dialog_noSubs_folder), new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            subscibe(bean, view);
                        }
                        @Override
                        public void onCancel() {
                        }
                        @Override
                        public void onDelete() {
                        }
                    });
                } else {
                    subscibe(bean, view);
                }
                break;
        }
    }


    //订阅
    void subscibe(final Folder bean, View v) {
        // Stays disabled while the request runs, to block repeated taps. The call below is chosen
        // from the state before the request.
        v.setEnabled(false);
        Call<String> call;
        if (bean.isSubscibe()) {
            call = Bizs.get(FolderBiz.class).unsubscribeFolder(bean.favoriteFolder.id);
        } else {
            call = Bizs.get(FolderBiz.class).subscibeFolder(bean.favoriteFolder.id);
        }
        call.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                // Only result code 1 counts as success. The flag becomes -1 if the folder was
                // subscribed and 0 if it was not. The row at the position getPosition gives for
                // bean is then rebound, which refreshes the button text and re-enables it.
                if (resultCode == 1) {
                    bean.isSubscibe = bean.isSubscibe() ? -1 : 0;
                    notifyItemChanged(getPosition(bean));
                } else {
                    T.show(context, "订阅失败");
                }
            }
        });
    }

    /**
     * ButterKnife fills the annotated fields from itemView in the constructor, so they are set
     * before onCreate registers the click listeners.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.headView)
        UpRoundImageView headView;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvNickname)
        TextView tvNickname;
        @Bind(R.id.folderItemImg)
        FolderItemImgView folderItemImg;
        @Bind(R.id.llCovers)
        RoundFrameLayout llCovers;
        @Bind(R.id.tvSubNum)
        TextView tvSubNum;
        @Bind(R.id.btnSubscibe)
        Button btnSubscibe;
        @Bind(R.id.rlUser)
        RelativeLayout rlUser;
        @Bind(R.id.card)
        LinearLayout card;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
