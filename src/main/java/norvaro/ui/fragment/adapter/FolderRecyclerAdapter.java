/*
 * Shows a list of folder cards with a cover, the owner's avatar and name, a subscriber line and a
 * subscribe button. The adapter is the single click listener for the views it wires in onCreate,
 * and onClick tells them apart by id. Each view's tag, set in onBind, supplies the folder or user
 * it acts on. A subscribe tap asks for confirmation only when unsubscribing, then sends the
 * request and redraws the row when the result is 1.
 */
package norvaro.ui.fragment.adapter;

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
import norvaro.util.StringUtils;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.UpRoundImageView;
import norvaro.view.folder.FolderItemImgView;

import retrofit2.Call;

public class FolderRecyclerAdapter extends MyRecyclerAdapter<Folder> implements View.OnClickListener {
    Context context;

    LayoutInflater mInflater;
    /**
     * Cover height follows the screen width minus 30dp, divided by 1.956. A 1080px screen at
     * density 3 gives (1080 - 90) / 1.956 ≈ 506px.
     */
    int coverHeight;

    boolean isMyself;
    /**
     * Hides the owner row on every card when set, and rebinds all rows.
     */
    public void setMyself(boolean flag)
    {
        this.isMyself=flag;
        notifyDataSetChanged();
    }

    public FolderRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        coverHeight = (int) ((ScreenUtils.getScreenWidth(context) - ConvertUtil.dip2px(context, 30)) / 1.956f);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        MyViewHolder h = new MyViewHolder(mInflater.inflate(R.layout.card_item_folder, parent, false));
        // Listeners are set once per holder, while the tags they rely on are reset on every bind.
        h.card.setOnClickListener(this);
        h.headView.setOnClickListener(this);
        h.btnSubscibe.setOnClickListener(this);
        return h;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int dataPosition, Folder data) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.card.setTag(data);

        holder.llCovers.getLayoutParams().height = coverHeight;



        displayImage(data.user.getHeadImg(), 300, holder.headView);
        holder.headView.setOnlyUpRound(false);
        holder.headView.setTag(data.user);

        holder.tvNickname.setText(StringUtils.toStrongText(data.user.getNickName()));
        holder.tvSubNum.setText(data.articleTotal + "  人订阅了集");
        holder.btnSubscibe.setText(data.isSubscibe() ? "已订阅" : "订阅");
        holder.btnSubscibe.setTag(data);
        // A bind turns the button back on after subscibe disabled it during a request.
        holder.btnSubscibe.setEnabled(true);


        holder.rlUser.setVisibility(isMyself?View.GONE:View.VISIBLE);


        holder.folderItemImg.setUrls(data.getCover());
    }

    @Override
    public void onClick(final View v) {
         switch (v.getId())
         {
             case R.id.headView:

                 // The tag is the folder's User, set in onBind.
                 User u=(User)v.getTag();
                 UIHelper.UserInfoAct(context,u,u.getId());

                 break;
             case R.id.card:
                 Folder folder=(Folder)v.getTag();
                 UIHelper.actFolder(context,folder.favoriteFolder.id);

                 break;
             // A view with this id is expected to carry a Folder in its tag.
             case R.id.llEdit:
                 folder=(Folder)v.getTag();
                 UIHelper.actCreateFolder(context,folder);
                 break;

             case R.id.btnSubscibe:

                 final Folder bean=(Folder)v.getTag();


                 // Unsubscribing waits for the dialog's confirm; subscribing goes straight to the
                 // request.
                 if(bean.isSubscibe())
                 {
                     DialogUtils.showDialog(context, context.getResources().getString(R.string.dialog_noSubs_folder), new OnDialogListener() {
                         @Override
                         public void onDelete() {
                         }

                         @Override
                         public void onConfirm() {
                             subscibe(bean,v);
                         }

                         @Override
                         public void onCancel() {
                         }
                     });
                 }else {

                     subscibe(bean,v);
                 }
                 break;


         }
    }

    /**
     * Sends the subscribe or unsubscribe request based on the folder's current state. The button
     * stays disabled until the row is bound again.
     */
    void subscibe(final Folder bean,final View v)
    {
        v.setEnabled(false);
        Call<String> call;
        if(bean.isSubscibe())
        {
            call= Bizs.get(FolderBiz.class).unsubscribeFolder(bean.favoriteFolder.id);
        }else{

            call= Bizs.get(FolderBiz.class).subscibeFolder(bean.favoriteFolder.id);
        }
        call.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                // Only result code 1 counts as success. isSubscibe is then set to -1 if it was
                // subscribed and to 0 otherwise, and the row is redrawn.
                if(resultCode==1)
                {
                    bean.isSubscibe=bean.isSubscibe()?-1:0;
                    notifyItemChanged(getPosition(bean));
                }else {

                    T.show(context,"订阅失败");

                }

            }
        });

    }
    /**
     * Its views are bound by ButterKnife.bind in the constructor through the matching view binder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.folderItemImg)
        FolderItemImgView folderItemImg;
        @Bind(R.id.llCovers)
        RoundFrameLayout llCovers;
        @Bind(R.id.headView)
        UpRoundImageView headView;
        @Bind(R.id.tvNickname)
        TextView tvNickname;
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
