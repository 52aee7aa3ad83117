/*
 * Binds a tag's product items into grid cards. Each card shows the cover image, the name and a
 * price line, and tapping it opens that item's detail screen through the activity given to the
 * constructor. onCreate inflates item_tag_detail into a MyHolder, and onBind fills that holder
 * from the data item passed to it.
 */
package norvaro.ui.tag;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanz;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.support.widget.IRecyclerAdapter;

import norvaro.util.ImgLoader;
import norvaro.view.MyRecyclerAdapter;

public class ShowAdapter extends MyRecyclerAdapter<ZTBanz.ItemTopBean> {
    private Context c;
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Holds only the holder bound most recently, and is read only inside onBind.
     */
    private MyHolder myHolder;

    public ShowAdapter(Context context,Activity activity) {
        super(context);
        c = context;
        mActivity = activity;
        this.mInflater = LayoutInflater.from(c);
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passes the parent so layout params are resolved, but does not attach the view, which is
        // the adapter's job.
        View layout = mInflater.inflate(R.layout.item_tag_detail, parent, false);

        return new MyHolder(layout);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int dataPosition, final ZTBanz.ItemTopBean data) {

        myHolder = ((MyHolder) viewHolder);

        String itemImg = data.getItemImg();

        // The image URL is the item image URL followed by the suffix that getSampleSizeUrl returns
        // for "300x".
        ImgLoader.displayImage(itemImg+Const.URL.getSampleSizeUrl("300x"),
                myHolder.iv_tag_cover);

        myHolder.tv_tag_title.setText(data.getItemName());

        String itemSpec = data.getItemSpec();

        String html;
        // For price 25 and spec "500g" this builds "<big>¥ 25</big> /500g". A null or empty spec
        // leaves off the "/" part.
        if(TextUtils.isEmpty(itemSpec))
            html = "<big>¥ "+data.getPrice()+"</big>";
        else
            html = "<big>¥ "+data.getPrice()+"</big> /"+ itemSpec;
        myHolder.tv_tag_price.setText(Html.fromHtml(html));

        // The listener is set on every bind, so a recycled card opens the item it currently shows.
        myHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.ItemDetailAct(mActivity,data.getId());
            }
        });

    }

    /**
     * Caches the card's views once per holder so that binding avoids repeated findViewById calls.
     */
    public class MyHolder extends IRecyclerAdapter.Holder {
        FrameLayout item;
        ImageView iv_tag_cover;
        TextView tv_tag_title;
        TextView tv_tag_price;

        public MyHolder(View itemView) {
            super(itemView);
            item = (FrameLayout) itemView.findViewById(R.id.item);
            iv_tag_cover = (ImageView) itemView.findViewById(R.id.iv_tag_cover);
            tv_tag_title = (TextView) itemView.findViewById(R.id.tv_tag_title);
            tv_tag_price = (TextView) itemView.findViewById(R.id.tv_tag_price);

        }
    }



}
