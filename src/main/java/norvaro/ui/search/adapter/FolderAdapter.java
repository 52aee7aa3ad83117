/*
 * Lists folders found by search, each in a card with the owner's avatar, nickname, description and
 * a subscribe button. onBind fills the views from an ArticleFolderList item and attaches two click
 * handlers. Tapping the card opens the folder through UIHelper.actFolder. The button sends a
 * subscribe or unsubscribe request through the FolderBiz Retrofit service, chosen by the item's
 * current state. A successful reply updates the item in place and asks the adapter to redraw its
 * row, so the next onBind recomputes the button's label and enabled state.
 */
package norvaro.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.norvaro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.search.ArticleFolderList;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.view.MyRecyclerAdapter;

import retrofit2.Call;

/**
 * 搜索的集合列表
 */
public class FolderAdapter extends MyRecyclerAdapter<ArticleFolderList> {

    private LayoutInflater mInflater;
    private Context mContext;

    public FolderAdapter(Context ctx) {
        super(ctx);
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.search_folder_item, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int realPosition, final ArticleFolderList data) {
        MyHolder myHolder = (MyHolder) viewHolder;
        ImageLoader.getInstance().displayImage(data.getHeadImg(), myHolder.ivHead);
        if (data.getArticleCoverImgList() != null) {
            for (int i = 0; i < data.getArticleCoverImgList().size(); i++) {
            }
        }
        // 集合点击监听
        myHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.actFolder(mContext, data.getId());
            }
        });
        // Subscribed items get a disabled "已订阅" button and the rest an enabled "订阅" button. Both
        // branches set both properties, so a recycled holder never keeps the previous item's
        // state.
        if (data.isSubscibe()) {
            myHolder.btnSubscibe.setText("已订阅");
            myHolder.btnSubscibe.setEnabled(false);
        } else {
            myHolder.btnSubscibe.setText("订阅");
            myHolder.btnSubscibe.setEnabled(true);
        }
        // 订阅/取消订阅监听
        myHolder.btnSubscibe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Call<String> call;
                if (data.isSubscibe()) {
                    call = Bizs.get(FolderBiz.class).unsubscribeFolder(data.getId());
                } else {
                    call = Bizs.get(FolderBiz.class).subscibeFolder(data.getId());
                }

                // The request runs asynchronously. The callback reports a result code: only 1
                // counts as success, and any other code shows a "订阅失败" toast.
                call.enqueue(new ResultCodeCallback() {
                    @Override
                    public void onResponse(int resultCode) {
                        if (resultCode == 1) {
                            // Writes -1 into the item's raw field if it currently reports
                            // subscribed, otherwise 0. The item's current index is then found with
                            // getPosition rather than the bind-time position, since the list may
                            // have shifted while the request was pending.
                            data.isSubscibe = data.isSubscibe() ? -1 : 0;
                            notifyItemChanged(getPosition(data));
                        } else {
                            com.support.util.T.show(mContext, "订阅失败");
                        }
                    }
                });
            }
        });
        myHolder.tvName.setText(data.getNickName());
        myHolder.tvDesc.setText(data.getFolderDesc());
    }

    /**
     * Caches the card's views. The three cover image views are also gathered into imgs so they can
     * be reached by index.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {
        ImageView img0;
        ImageView img1;
        ImageView img2;
        ImageView[] imgs;
        Button btnSubscibe;
        CircleImageView ivHead;
        TextView tvName;
        TextView tvDesc;
        public CardView card;

        public MyHolder(View itemView) {
            super(itemView);
            img0 = (ImageView) itemView.findViewById(R.id.ivCover0);
            img1 = (ImageView) itemView.findViewById(R.id.ivCover1);
            img2 = (ImageView) itemView.findViewById(R.id.ivCover2);
            btnSubscibe = (Button) itemView.findViewById(R.id.btnSubscibe);
            ivHead = (CircleImageView) itemView.findViewById(R.id.ivHead);
            tvName = (TextView) itemView.findViewById(R.id.tvNickname);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            card = (CardView) itemView.findViewById(R.id.card);

            imgs = new ImageView[]{img0, img1, img2};
        }
    }
}
