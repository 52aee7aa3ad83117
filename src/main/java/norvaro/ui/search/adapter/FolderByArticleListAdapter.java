/*
 * Shows folders in a search result as cards with a cover collage, folder name, owner avatar,
 * nickname and a subscribe button. The adapter itself is the single click listener: onCreate
 * registers it on the card, avatar and button of each new holder. onBind stores the current item,
 * or its user id, as the view tag, so onClick reads the tag to learn which item a recycled row now
 * shows. Subscribing goes through subscibe, which calls the FolderBiz service; on result code 1 it
 * updates the item and redraws its row.
 */
package norvaro.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.support.widget.RoundFrameLayout;

import norvaro.base.OnDialogListener;
import norvaro.bean.Folder;
import norvaro.bean.search.ArticleFolderList;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.ui.user.PersonActivity;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.StringUtils;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.UpRoundImageView;
import norvaro.view.folder.FolderItemImgView;

import java.util.List;

import retrofit2.Call;

public class FolderByArticleListAdapter extends MyRecyclerAdapter<ArticleFolderList> implements View.OnClickListener {

    LayoutInflater mInflater;
    /**
     * Height in pixels applied to every cover area, computed once from the screen width.
     */
    int itemH = 0;
    Context context;

    public FolderByArticleListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // Screen width minus 41dp of horizontal space, divided by 1.95. For example, a 1080px-wide
        // screen where 41dp converts to 123px gives (1080 - 123) / 1.95 ≈ 490.8, truncated to 490.
        itemH = (int) ((ScreenUtils.getScreenWidth(context) - ConvertUtil.dip2px(context, 41)) / 1.95f);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        MyViewHolder h = new MyViewHolder(mInflater.inflate(R.layout.folder_love_item, parent, false));
        // Listeners are set once per holder; the data they act on comes from tags refreshed in
        // onBind.
        h.card.setOnClickListener(this);
        h.headView.setOnClickListener(this);
        h.btnSubscibe.setOnClickListener(this);
        return h;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int dataPosition, final ArticleFolderList data) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.card.setTag(data);
        holder.headView.setTag(data.getUserId());
        // Changes the existing layout params in place; the new height is used when the row is laid
        // out after binding.
        holder.llCovers.getLayoutParams().height = itemH;

        holder.headView.setOnlyUpRound(false);
        ImgLoader.displayImage(data.getHeadImg(), 300, holder.headView);
        holder.tvName.setText(StringUtils.toStrongText(data.folderName));
        holder.tvNickname.setText(data.getNickName());
        holder.tvSubNum.setText("0  人订阅了集");
        holder.btnSubscibe.setTag(data);
        // Re-enabling here undoes the disable done in subscibe once notifyItemChanged rebinds the
        // row.
        holder.btnSubscibe.setEnabled(true);
        List<Folder.ArticleCoverImgList> imgLists = data.getArticleCoverImgList();
        holder.folderItemImg.setUrls(imgLists);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headView:
                // The tag is the Integer stored in onBind, and unboxing it would throw if no tag
                // had been set.
                int userId = (Integer) view.getTag();
                Intent intent = new Intent(context, PersonActivity.class);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
                break;
            case R.id.card:
                ArticleFolderList folder = (ArticleFolderList) view.getTag();
                UIHelper.actFolder(context, folder.id);
                break;
            case R.id.btnSubscibe:
                final ArticleFolderList bean = (ArticleFolderList) view.getTag();
                // Only unsubscribing asks for confirmation in a dialog; subscribing goes ahead at
                // once. Cancel and delete do nothing, which leaves the state unchanged.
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

    void subscibe(final ArticleFolderList bean, final View v) {
        // Disabled so repeated taps cannot send duplicate requests while this one is pending. A
        // success redraws the row, and onBind enables the button again.
        v.setEnabled(false);
        final Call<String> call;
        if (bean.isSubscibe()) {
            call = Bizs.get(FolderBiz.class).unsubscribeFolder(bean.id);
        } else {
            call = Bizs.get(FolderBiz.class).subscibeFolder(bean.id);
        }
        call.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                if (resultCode == 1) {
                    // Writes -1 into the raw field if the item was subscribed, otherwise 0. It
                    // then finds the item's current index with getPosition before redrawing.
                    bean.isSubscibe = bean.isSubscibe() ? -1 : 0;
                    notifyItemChanged(getPosition(bean));
                } else {
                    com.support.util.T.show(context, "订阅失败");
                }
            }
        });
    }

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
