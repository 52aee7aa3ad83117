/*
 * Shows up to eight folder cover images as a grid of image views set out in pairs. initView
 * inflates the layout, binds the views and collects them in index order into imageViews, giving
 * each a random placeholder colour at 70% opacity. setUrls copies the given covers, may reset the
 * layout params of each pair of views, then loads each cover's wide image into the view at the
 * same index, or shows a colour resource. setUrls indexes imageViews, so initView must have run
 * before it.
 */
package norvaro.view.folder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.bean.Folder;
import norvaro.util.ImgLoader;
import norvaro.util.RandomColorUtil;
import norvaro.view.CustomView;

import java.util.ArrayList;
import java.util.List;

public class FolderItemImgView extends CustomView {
    @Bind(R.id.ivItem0)
    ImageView ivItem0;
    @Bind(R.id.ivItem1)
    ImageView ivItem1;
    @Bind(R.id.ivItem2)
    ImageView ivItem2;
    @Bind(R.id.ivItem3)
    ImageView ivItem3;
    @Bind(R.id.ivItem4)
    ImageView ivItem4;
    @Bind(R.id.ivItem5)
    ImageView ivItem5;
    @Bind(R.id.ivItem6)
    ImageView ivItem6;
    @Bind(R.id.ivItem7)
    ImageView ivItem7;
    /**
     * Index i holds ivItemi, so cover i always lands in view i; this is null until initView runs.
     */
    ImageView[] imageViews;
    Folder.ArticleCoverImgList bean;
    /**
     * The private copy of the list last passed to setUrls.
     */
    List<Folder.ArticleCoverImgList> imgLists;

    public FolderItemImgView(Context context) {
        super(context);
    }

    public FolderItemImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderItemImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No custom attributes are read; the look comes only from initView and setUrls.
     */
    @Override
    public void setAttrs(AttributeSet attrs) {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        // With attachToRoot set to true, the layout is added under this view and inflate returns
        // this view, so bind searches from here.
        View v = inflater.inflate(R.layout.folder_img_view, this, true);
        ButterKnife.bind(this, v);

        // The order must follow the ids, since setUrls pairs list index i with imageViews[i].
        imageViews = new ImageView[]{ivItem0, ivItem1, ivItem2, ivItem3, ivItem4, ivItem5, ivItem6, ivItem7};

        for (int i = 0; i < imageViews.length; i++) {
            // Each view draws its own colour; the 0.7 alpha marks a placeholder and is raised to 1
            // only when a cover is loaded.
            imageViews[i].setBackgroundColor(RandomColorUtil.getIntRandomColor());
            imageViews[i].setAlpha(0.7f);
        }
    }

    public void setUrls(List<Folder.ArticleCoverImgList> urls) {
        // A null list makes addAll throw a NullPointerException; an empty list leaves every view
        // unchanged.
        imgLists = new ArrayList<>();
        imgLists.addAll(urls);
        if (imgLists.size() != 0) {
            // One LayoutParams object is shared by every view given it, so all those views carry
            // the same match_parent size and a weight of 1.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Each pair of image views shares a row; give the row equal weights unless the cover is marked as special
            for (int i = 0; i < imgLists.size(); i += 2) {
                // Example: height 100 and width 100 give 0, so the pair gets weight 1; height 101
                // and width 100 give 1, so the pair keeps its current params. For a list of 3, i
                // takes the values 0 and 2, so views 2 and 3 are both reset even though only item
                // 2 exists. With more than eight items, i = 8 matches no case.
                if (imgLists.get(i).getImgHeight() - imgLists.get(i).getImgWidth() != 1)
                    switch (i) {
                        case 0:
                            lp.weight = 1;
                            ivItem0.setLayoutParams(lp);
                            ivItem1.setLayoutParams(lp);
                            break;
                        case 2:
                            lp.weight = 1;
                            ivItem2.setLayoutParams(lp);
                            ivItem3.setLayoutParams(lp);
                            break;
                        case 4:
                            lp.weight = 1;
                            ivItem4.setLayoutParams(lp);
                            ivItem5.setLayoutParams(lp);
                            break;
                        case 6:
                            lp.weight = 1;
                            ivItem6.setLayoutParams(lp);
                            ivItem7.setLayoutParams(lp);
                            break;
                    }
            }

            // Entries past the eighth are ignored, and views past the list size keep whatever an
            // earlier call left in them.
            for (int i = 0; i < 8; i++) {
                if (imgLists.size() > i) {
                    if (!TextUtils.isEmpty(imgLists.get(i).getCoverWideImg())) {
                        imageViews[i].setAlpha(1f);
                        // Alpha goes back to full before the load, so a real cover is not shown
                        // faded.
                        ImgLoader.displayImageDefaultBg(imgLists.get(i).getCoverWideImg(), 400, imageViews[i]);
                    } else {
                        // Alpha is reset because an earlier call may have set this view to 1.
                        imageViews[i].setAlpha(0.7f);
                        // An entry without a cover shows a colour resource from the same palette.
                        imageViews[i].setImageResource(RandomColorUtil.getResRandomColor());
                    }
                }
            }
        }
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    /**
     * A replacement array changes where images are loaded, but the weights above still go to the
     * ivItem fields.
     */
    public void setImageViews(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }
}
