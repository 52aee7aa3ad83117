/*
 * Backs a photo picker for a comment. It holds up to nine UpdatePhoto items and adds an "add more"
 * tile while there are fewer than nine. Each tile's image is tagged under R.id.answer with an
 * AskEvent that marks it as an image, with its index, or as the add tile. An image tap hands that
 * tag to the CommitPhotoClick listener. The delete icon removes a photo, and when that photo was
 * the only one, it first posts a delete AskEvent on EventBus.
 */
package norvaro.ui.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseDataRecyclerAdapter;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.event.AskEvent;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.view.UpRoundImageView;

public class CommitPhotoAdapter extends BaseDataRecyclerAdapter<UpdatePhoto> {
   private static final String TAG=CommitPhotoAdapter.class.getSimpleName();
    /**
     * These values go into AskEvent.setEventStr so the listener can tell the add tile from a
     * photo.
     */
    public static final String ITEM_TYPE_MORE = "more";
    public static final String ITEM_TYPE_IMAGE = "image";
    private CommitPhotoClick photoClick;

    public void setCommitPhotoClick(CommitPhotoClick photoClick) {
        this.photoClick = photoClick;
    }

    public CommitPhotoAdapter(Context context) {
        super(context);

    }

    @Override
    public int getItemCount() {
        int count;
        // Counts map as 0 to 1 (add tile only), 4 to 5 (four photos plus the add tile), and 9 to 9
        // (no add tile).
        switch (getDataCount()){
            case 9:
                count=9;
                break;
            case 0:
                count=1;
                break;
            default:
                count=getDataCount()+1;
        }
        LogUtils.i(TAG,"count:"+count);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.adapter_article_select_photo_item,null);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoHolder holder= (PhotoHolder) viewHolder;
        holder.imageItem.setOnlyUpRound(false);
        // A count of 1 means no photos, so the only tile is the add tile.
        if (getItemCount()==1){
            holder.imageItem.setImageResource(R.drawable.img_answer_add_more);
            holder.imgDeletePic.setVisibility(View.INVISIBLE);
            AskEvent event=new AskEvent();
            event.setAskEventType("norvaro.ui.tabAsk.adapter.AnswerPicAdapter");
            event.setEventStr(ITEM_TYPE_MORE);
            holder.imageItem.setTag(R.id.answer, event);
        }else if (position<getDataCount()){
            UpdatePhoto picture=  getItemData(position);
            ImgLoader.loadImage(picture.getPhotoUrl(),holder.imageItem);
            holder.imgDeletePic.setVisibility(View.VISIBLE);
            AskEvent event=new AskEvent();
            event.setAskEventType("norvaro.ui.tabAsk.adapter.AnswerPicAdapter");
            event.setEventStr(ITEM_TYPE_IMAGE);
            // The index lets the listener know which photo was tapped.
            event.setEventInt(position);
            holder.imageItem.setTag(R.id.answer, event);
        }else{
            holder.imageItem.setImageResource(R.drawable.img_answer_add_more);
            holder.imgDeletePic.setVisibility(View.INVISIBLE);
            AskEvent event=new AskEvent();
            event.setAskEventType("norvaro.ui.tabAsk.adapter.AnswerPicAdapter");
            event.setEventStr(ITEM_TYPE_MORE);
            holder.imageItem.setTag(R.id.answer, event);
        }
        holder.imgDeletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the last photo is removed, the delete event is posted before the list
                // empties. It carries only its type string.
                if (getDataCount()==1){
                    AskEvent event=new AskEvent();
                    event.setAskEventType("norvaro.ui.tabAsk.adapter.AnswerPicAdapter.delete");
                    EventBus.getDefault().post(event);
                }
                // The position was captured at bind time. The full rebind that follows gives every
                // row a listener with its new index.
                getData().remove(position);
                notifyDataSetChanged();
            }
        });
        holder.imageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag comes from the clicked view and was set by that row's latest bind.
                AskEvent event= (AskEvent) v.getTag(R.id.answer);
                if (photoClick!=null) {
                    photoClick.photoClick(event);
                }
            }
        });
    }

    /**
     * Callback for taps on any tile, receiving the tile's AskEvent tag.
     */
    public interface CommitPhotoClick{
        void photoClick(AskEvent askEvent);
    }

    private class PhotoHolder extends RecyclerView.ViewHolder{
        UpRoundImageView imageItem;
        ImageView imgDeletePic;
        public PhotoHolder(View itemView) {
            super(itemView);
            imageItem= (UpRoundImageView) itemView.findViewById(R.id.image_item);
            imgDeletePic= (ImageView) itemView.findViewById(R.id.img_delete_pic);
        }
    }
}
