/*
 * Shows the photos of a long article, held in UpdateCacheUtils, as editable rows. Each row has the
 * image, a description field and buttons to insert a photo, to move the row up or down, or to
 * delete it. The item count and each item are read from the cache by adapter position, and the
 * adapter keeps no list of its own. Moves and deletes change the cache and then call
 * notifyDataSetChanged so every row is bound again. Insert taps go to the listener set with
 * setLongArticleInsterPhotoInster. Description edits are written straight back into the cached
 * UpdatePhoto.
 */
package norvaro.ui.tabAdd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.base.OnDialogListener;
import norvaro.bean.UpdatePhoto;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.cache.UpdateCacheUtils;
import norvaro.view.UpRoundImageView;

public class EditLongArticleAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and to show the delete confirmation dialog.
     */
    private Context context;

    private final static String TAG = EditLongArticleAdapter.class.getSimpleName();

    public EditLongArticleAdapter(Context context) {
        this.context = context;
    }


    /**
     * May be null. Insert taps are ignored until a listener is set.
     */
    private LongArticleInsterPhotoInter insterPhotoInter;

    //点添加图片按钮触发
    public void setLongArticleInsterPhotoInster(LongArticleInsterPhotoInter inster) {
        this.insterPhotoInter = inster;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_long_article_item, null);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, final int position) {
        LogUtils.i(TAG, "position:" + position);
        //获取item  从缓存的本地地址获取
        final UpdatePhoto photo = (UpdatePhoto) UpdateCacheUtils.getCacheItem(position);

        LogUtils.i(TAG, "photo start:" + position + ":" + photo.getDescribe());

        final HolderView holder = (HolderView) holderView;

        //长文章默认上下都圆角
        holder.itemImage.setOnlyUpRound(false);

        // The tag records which cache index this EditText shows now. The TextWatcher reads it back
        // at edit time, so a recycled view writes to its current row and not the row it was first
        // bound to. It is set before setText, so any watcher already attached sees the new index.
        holder.editDes.setTag(position);

        final String desText = photo.getDescribe();
        // Empty descriptions are set to "" explicitly so that text left over from an earlier
        // binding of a recycled holder is cleared.
        if (!StringUtils.isEmpty(desText)) {
            holder.editDes.setText(desText);
        } else {
            holder.editDes.setText("");
        }


        ImgLoader.loadImage(photo.getPhotoUrl(), holder.itemImage);

        // Only when both dimensions are non-zero is the image height fixed and the move buttons
        // placed. Otherwise the params from the holder's previous binding are left as they were.
        if (photo.getPhotoWidth() != 0 && photo.getPhotoHeight() != 0) {
            int width = photo.getPhotoWidth();
            int height = photo.getPhotoHeight();

            FrameLayout.LayoutParams imageParams = ((FrameLayout.LayoutParams) holder.itemImage.getLayoutParams());
            imageParams.height = height;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.lineMove.getLayoutParams();

            // A landscape photo such as 800x600 (height < width) gets the move group centred
            // vertically on the right, 15dp in. Square or portrait photos such as 600x600 or
            // 600x800 get it at the bottom right, 60dp above the bottom.
            if (height < width) {
                lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                lp.setMargins(0, 0, TDevice.dpToPixel(15), 0);
            } else {
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.setMargins(0, 0, TDevice.dpToPixel(15), TDevice.dpToPixel(60));
            }

            holder.lineMove.setLayoutParams(lp);
            holder.lineMove.setAlpha(0.5f);
        }

        // Up is hidden on the first row and Down on the last. A one-row list hides both.
        if (position == 0) {
            holder.itemImageUp.setVisibility(View.GONE);
        } else {
            holder.itemImageUp.setVisibility(View.VISIBLE);
        }

        if (position == getItemCount() - 1) {
            holder.itemImageDown.setVisibility(View.GONE);
        } else {
            holder.itemImageDown.setVisibility(View.VISIBLE);
        }


        //图文
        holder.itemImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastClick drops repeated taps. The position captured at bind time stays
                // correct because every move and delete rebinds all rows.
                if (!TDevice.isFastClick() && insterPhotoInter != null) {
                    LogUtils.i(TAG, "click inster photo");
                    insterPhotoInter.insterPhoto(position);
                }
            }
        });

        //上移
        holder.itemImageUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard matches the hidden Up button, so the first row is never moved above
                // index 0.
                if (position != 0) {
                    UpdateCacheUtils.moveUp(position);
                    notifyDataSetChanged();
                }
            }
        });
        //下移
        holder.itemImageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares against the current cache size, so the last row is never moved past the
                // end.
                if (position != UpdateCacheUtils.getCacheSize() - 1) {
                    UpdateCacheUtils.moveDown(position);
                    notifyDataSetChanged();
                }
            }
        });
        //删除
        holder.itemImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The row is removed only on confirm. Cancel and the dialog's delete callback
                // change nothing.
                DialogUtils.showDialog(context, context.getResources().getString(R.string.dialog_upLong_delete_tips), new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        //直接删除这个项目
                        UpdateCacheUtils.removeCache(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDelete() {

                    }
                });

            }
        });


        holder.editDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String desText = s.toString();

                // Reads the index from the tag rather than the captured position, because the
                // watcher stays on the EditText after it is rebound.
                final int index = (int) holder.editDes.getTag();
                //缓存编辑
                UpdatePhoto updatePhoto = (UpdatePhoto) UpdateCacheUtils.getCacheItem(index);
                LogUtils.i(TAG, "position:after:" + index + ":" + updatePhoto.getDescribe());
                if (!StringUtils.isEmpty(desText)) {

                    //前面是否有空格
                    if (!desText.startsWith("  ")) {
                        updatePhoto.setDescribe("  " + desText);
                    } else {
                        updatePhoto.setDescribe(desText);
                    }
                } else {
                    updatePhoto.setDescribe("");
                }
            }
        });
    }

    /**
     * Row count is always the cache size, so the list follows cache changes after each notify.
     */
    @Override
    public int getItemCount() {
        return UpdateCacheUtils.getCacheSize();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which runs the matching
     * ViewBinder.
     */
    public class HolderView extends RecyclerView.ViewHolder {


        @Bind(R.id.item_image_add)
        ImageView itemImageAdd;
        @Bind(R.id.item_image)
        UpRoundImageView itemImage;
        @Bind(R.id.item_image_up)
        ImageView itemImageUp;
        @Bind(R.id.item_image_delete)
        ImageView itemImageDelete;
        @Bind(R.id.item_image_down)
        ImageView itemImageDown;
        @Bind(R.id.item_rela_image)
        FrameLayout itemRelaImage;
        @Bind(R.id.edit_des)
        EditText editDes;
        @Bind(R.id.line_move)
        LinearLayout lineMove;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Receives the adapter position of the row whose insert button was tapped.
     */
    public interface LongArticleInsterPhotoInter {
        void insterPhoto(int position);
    }


}
