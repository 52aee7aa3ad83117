/*
 * Shows folders as horizontally paged cards in a ViewPager, each with a folder name and a cover
 * image, and opens a folder when its card is tapped. onCreateView inflates the layout and
 * configures vp, so setCardMode and setDatas work only after it has run. setDatas builds a
 * FolderPageAdapter that inflates every page up front and sets the pager height from the screen
 * width. The adapter loads a page's cover image only when ViewPager instantiates that page.
 */
package norvaro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.util.ConvertUtil;
import com.support.util.L;
import com.support.util.ScreenUtils;

import norvaro.base.BaseFragment;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.util.ImgLoader;
import norvaro.util.RandomColorUtil;
import norvaro.view.BasePageAdapter;
import norvaro.view.HomeXTransformer;

import java.util.List;

public class HorizontalFolderListFragment extends BaseFragment {
    View view;
    FolderPageAdapter adapter;

    /**
     * Passed to the adapter only when setDatas builds it, so calling setCardMode after setDatas
     * changes the transformer but not the adapter already built.
     */
    boolean isCard = true;


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_horizontal_folder_list, container, false);
        vp = (ViewPager) view.findViewById(R.id.vp);
        // Sets the starting transformer. setCardMode later replaces it with an argument of 60 or
        // 0.
        vp.setPageTransformer(true, new HomeXTransformer(44));
        vp.setOffscreenPageLimit(2);
        return view;
    }


    /**
     * Card mode keeps two offscreen pages on each side. The other mode asks for 0, which ViewPager
     * raises to its minimum of 1.
     */
    public void setCardMode(boolean isCard) {
        this.isCard = isCard;
        if (isCard) {
            vp.setPageTransformer(true, new HomeXTransformer(60));
            vp.setOffscreenPageLimit(2);
        } else {
            vp.setPageTransformer(true, new HomeXTransformer(0));
            vp.setOffscreenPageLimit(0);

        }
    }


    public ViewPager vp;
    List<Folder> folderList;
    User user;
    /**
     * Holds each page's views so instantiateItem can reach a page's cover by index without
     * searching the view tree again.
     */
    static class VH {
        ViewGroup card;
        ImageView ivCover;
        TextView tvTitle;
    }

    public void setDatas(Context context, List<Folder> folderList, boolean showEdit) {
        // A true showEdit maps to mode 1 and false to mode 2. Mode 0, the shorter pager, is
        // reachable only through the int overload.
        setDatas(context, folderList, showEdit ? 1 : 2, null);
    }


    public void setDatas(Context context, List<Folder> folderList, boolean showEdit, User user) {
        setDatas(context, folderList, showEdit ? 1 : 2, user);
    }

    public void setDatas(Context context, List<Folder> folderList, int showMode, User user) {
        this.folderList = folderList;
        this.user = user;
        adapter = new FolderPageAdapter(context, folderList, showMode, isCard, user);
        vp.setAdapter(adapter);
        if (showMode == 0) {
            // The height is the screen width minus 60dp of margin, scaled. For example, a 1080px
            // screen at density 3 gives 1080 - 180 = 900. Mode 0 then gives 900 * 7 / 11 = 572 in
            // integer math, and other modes give 900 * 2 / 3 = 600.
            vp.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - ConvertUtil.dip2px(me, 60)) * 7 / 11;
        } else {
            vp.getLayoutParams().height = (ScreenUtils.getScreenWidth(getContext()) - ConvertUtil.dip2px(me, 60)) * 2 / 3;
        }
    }

    public static class FolderPageAdapter extends BasePageAdapter implements View.OnClickListener {
        Context context;
        List<Folder> folderList;


        VH[] vhs;

        public FolderPageAdapter(Context context, List<Folder> folderList, int showMode, boolean isCard, User user) {
            // Every page is inflated here, one per folder, into the inherited views array, with
            // vhs kept at the same index. A null folderList builds nothing and leaves context
            // null.
            super(null);
            if (folderList != null) {
                this.context = context;
                this.folderList = folderList;
                views = new View[folderList.size()];
                vhs = new VH[folderList.size()];
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0; i < views.length; i++) {
                    View item = inflater.inflate(R.layout.vp_item_home_recom, null);
                    VH vh = new VH();
                    vh.card = (ViewGroup) item.findViewById(R.id.card);
                    vh.ivCover = (ImageView) item.findViewById(R.id.ivCover);
                    // A random background color shows until the cover image loads, and stays if
                    // the folder has no cover.
                    vh.ivCover.setBackgroundColor(RandomColorUtil.getIntRandomColor());
                    vh.tvTitle = (TextView) item.findViewById(R.id.tvTitle);
                    vh.tvTitle.setText(folderList.get(i).favoriteFolder.folderName);
                    vhs[i] = vh;
                    views[i] = item;
                    // The tag carries the Folder to onClick, which reads it back and opens that
                    // folder by its favoriteFolder id.
                    vh.card.setTag(folderList.get(i));
                    vh.card.setOnClickListener(this);
                }
            }
        }

        @Override public Object instantiateItem(ViewGroup container, int i) {
            // Only the first cover is requested, at width 800, into the view built in the
            // constructor. The base class then attaches the prebuilt page.
            List<Folder.ArticleCoverImgList> covers = folderList.get(i).getCover();
            if (covers.size() > 0) {
                ImgLoader.displayImageDefaultBg(covers.get(0).getCoverWideImg(), 800, vhs[i].ivCover);
            }
            return super.instantiateItem(container, i);
        }

        @Override public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card:
                    Folder folder = (Folder) view.getTag();
                    L.i(folder.toString());
                    UIHelper.actFolder(context, folder.favoriteFolder.id);
                    break;
            }
        }
    }
}
