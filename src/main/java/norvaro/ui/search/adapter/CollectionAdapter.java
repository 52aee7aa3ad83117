/*
 * Renders article-folder search results as cards, each with an avatar, up to three cover images, a
 * name, a description and a subscribe button. onCreate inflates a row into MyHolder, and onBind
 * fills it from an ArticleFolderList item and wires two click handlers. Tapping the card opens the
 * folder by id. Tapping the button sends a subscribe or unsubscribe request through FolderBiz, and
 * on success it updates the item and rebinds its row.
 */
package norvaro.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.util.T;

import norvaro.bean.search.ArticleFolderList;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.view.MyRecyclerAdapter;

import retrofit2.Call;

public class CollectionAdapter extends MyRecyclerAdapter<ArticleFolderList>{
    private Context mContext;
    private LayoutInflater mInflater;
    public CollectionAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.search_folder_item, parent,false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int realPosition, final ArticleFolderList data) {
        MyHolder myHolder = (MyHolder) viewHolder;
        ImageLoader.getInstance().displayImage(data.getHeadImg(), myHolder.ivHead);
        if(data.getArticleCoverImgList() != null){
            // The loop stops at whichever is shorter, the cover list or the three holder slots:
            // five covers fill slots 0 to 2, while two covers fill slots 0 and 1 and leave slot 2
            // untouched.
            for(int i = 0; i<data.getArticleCoverImgList().size() && i < myHolder.imgs.length; i++){
                ImageLoader.getInstance().displayImage(data.getArticleCoverImgList().get(i).getCoverWideImg(), myHolder.imgs[i]);
            }
        }
        // Listeners are replaced on every bind, so a recycled holder's handlers act on the item
        // bound last.
        myHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.actFolder(mContext,data.getId());
            }
        });
        // Label and enabled state are set in both branches so a recycled holder never keeps
        // another row's button state; a subscribed folder gets a disabled button.
        if (data.isSubscibe()) {
            myHolder.btnSubscibe.setText("已订阅");
            myHolder.btnSubscibe.setEnabled(false);
        } else {
            myHolder.btnSubscibe.setText("订阅");
            myHolder.btnSubscibe.setEnabled(true);
        }
        myHolder.btnSubscibe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Call<String> call;
                // The request is chosen from the item's state at click time, not at bind time.
                if (data.isSubscibe()) {
                    call = Bizs.get(FolderBiz.class).unsubscribeFolder(data.getId());
                } else {
                    call = Bizs.get(FolderBiz.class).subscibeFolder(data.getId());
                }
                call.enqueue(new ResultCodeCallback() {
                    @Override
                    public void onResponse(int resultCode) {
                        // Result code 1 counts as success: the flag is rewritten from the current
                        // state and notifyItemChanged reruns onBind for the row that getPosition
                        // finds for this item, which redraws the button. Any other code only shows
                        // a toast and leaves the item unchanged.
                        if (resultCode == 1) {
                            data.isSubscibe = data.isSubscibe() ? -1 : 0;
                            notifyItemChanged(getPosition(data));
                        } else {
                            T.show(mContext, "订阅失败");
                        }
                    }
                });
            }
        });
        myHolder.tvName.setText(data.getNickName());
        myHolder.tvDesc.setText(data.getFolderDesc());
    }
}
