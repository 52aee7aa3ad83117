/*
 * Shows the pictures attached to a comment as square thumbnails. A lone picture is 100dp, and
 * otherwise each tile is a third of the screen width less 100dp. Tapping a thumbnail opens
 * PhotoDialog on the whole URL list at that index.
 */
package norvaro.ui.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;

import norvaro.base.BaseActivity;
import norvaro.util.ImgLoader;
import norvaro.util.TDevice;
import norvaro.view.PhotoDialog;

import java.util.ArrayList;
import java.util.List;

public class CommitGridAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> data;

    public CommitGridAdapter(Context context) {
        this.context = context;
        data=new ArrayList<>();
    }

    /**
     * The RecyclerView is not notified here, so the caller must refresh it after adding.
     */
    public void addData(List<String> datas){
        if (data!=null){
            data.addAll(datas);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_article_comment_pic_item,null);
        return new GridVolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GridVolder volder= (GridVolder) holder;
        String imageUrl=data.get(position);
        // The cast requires the image's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams group = (LinearLayout.LayoutParams)volder.imageComment.getLayoutParams();
        // Example: on a 1080px-wide screen where 100dp is 300px, several pictures get (1080-300)/3
        // = 260px each, while a single one gets 300px.
        int picWidth=data.size()==1? TDevice.dpToPixel(100):(TDevice.getScreenWidth()-TDevice.dpToPixel(100))/3;
        group.height=picWidth;
        group.width=picWidth;
        group.gravity= Gravity.CENTER;
        group.setMargins(0, TDevice.dpToPixel(5), 0, 0);
        volder.imageComment.setLayoutParams(group);
        // Only the local copy gets the size suffix built for "250x". The list in data keeps plain
        // URLs, and that list is what the dialog receives.
        imageUrl+= ImgLoader.getImageSizeUrl("250x");
        ImgLoader.loadImage(imageUrl,volder.imageComment);
        volder.imageComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a BaseActivity, or this cast fails on click.
                PhotoDialog.fastShow((BaseActivity)context, data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // data is set in the constructor and never reassigned, so the null branch is not reached.
        return data==null?0:data.size();
    }

    private class GridVolder extends RecyclerView.ViewHolder{
       ImageView imageComment;

        public GridVolder(View itemView) {
            super(itemView);
            imageComment= (ImageView) itemView.findViewById(R.id.image_article_comment_item);
        }
    }
}
