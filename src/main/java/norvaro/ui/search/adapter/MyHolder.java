/*
 * Caches the views of one search_folder_item row so CollectionAdapter can bind without repeated
 * lookups.
 */
package norvaro.ui.search.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.CircleImageView;
import com.support.widget.IRecyclerAdapter;

class MyHolder extends IRecyclerAdapter.Holder{
    ImageView img0;
    ImageView img1;
    ImageView img2;
    /**
     * Holds the three cover views in display order; its length of 3 caps how many covers onBind
     * fills.
     */
    ImageView[] imgs;
    CircleImageView ivHead;
    Button btnSubscibe;
    TextView tvName;
    TextView tvDesc;

    public CardView card;
    /**
     * findViewById yields null for an id the layout lacks, so the row layout must contain all
     * eight ids used here.
     */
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
        imgs = new ImageView[]{img0,img1,img2};
    }
}
