/*
 * Shows folders as horizontal pages. The fragment's whole view is a bare ViewPager made in
 * onCreateView, and setDatas hands it a FolderPageAdapter built from the folder list. The adapter
 * inflates every page up front in its constructor and keeps root views and view holders in
 * parallel arrays indexed by folder position. Cover images load only when the pager instantiates a
 * page. A tap reads the Folder stored as the page's tag, logs an event and opens that folder by
 * id. setDatas uses vp, so it must run after onCreateView.
 */
package norvaro.ui.tabHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.bean.Folder;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;
import norvaro.view.BasePageAdapter;

import java.util.List;

@Instrumented
public class HFolderListFragment extends Fragment{

    public ViewPager vp;
    List<Folder> folderList;
    FolderPageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager is built in code rather than inflated and is returned as the fragment's entire
        // view.
        vp = new ViewPager(getContext());
        return vp;
    }

    public void setDatas(List<Folder> folderList) {
        this.folderList = folderList;
        // Each call builds a fresh adapter, which replaces any adapter set before.
        adapter = new FolderPageAdapter(getContext(), folderList);
        vp.setAdapter(adapter);
    }

    public static class FolderPageAdapter extends BasePageAdapter implements View.OnClickListener {

        Context context;
        List<Folder> folderList;
        VH[] vhs;

        public FolderPageAdapter(Context context, List<Folder> folderList) {
            // The inherited views array is not passed in here; the loop below fills it instead,
            // one inflated page per folder.
            super(null);
            // When folderList is null nothing is inflated, and context and folderList stay null.
            if (folderList != null) {
                this.context = context;
                this.folderList = folderList;
                views = new View[folderList.size()];
                vhs = new VH[folderList.size()];
                LayoutInflater li = LayoutInflater.from(context);
                for (int i = 0; i < folderList.size(); i++) {
                    View vRoot = li.inflate(R.layout.vpitem_home_folder, null);
                    VH vh = new VH();
                    vh.tvTitle = (TextView) vRoot.findViewById(R.id.tvTitle);
                    // The Folder is stored on the page's root so the one shared onClick can tell
                    // which folder was tapped.
                    vRoot.setTag(folderList.get(i));
                    vRoot.setOnClickListener(this);
                    vh.ivCover0 = (ImageView) vRoot.findViewById(R.id.ivCover0);
                    vh.ivCover1 = (ImageView) vRoot.findViewById(R.id.ivCover1);
                    vh.ivCover2 = (ImageView) vRoot.findViewById(R.id.ivCover2);
                    vh.llCover2 = vRoot.findViewById(R.id.llCover2);
                    vhs[i] = vh;
                    vh.tvTitle.setText(folderList.get(i).favoriteFolder.folderName);
                    views[i] = vRoot;
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Matching is by reference against the pre-inflated pages, e.g. the object stored in
            // views[2] yields 2; anything else goes to the superclass.
            for (int i = 0; i < views.length; i++) {
                if (object == views[i])
                    return i;
            }
            return super.getItemPosition(object);
        }

        public View getView(int position) {
            return views[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Covers: with no URLs nothing is loaded; with one or two only the first is shown at
            // size 480 and llCover2 is hidden; with three or more the first loads at 480 and the
            // next two at 200. E.g. two URLs show urls[0] and hide llCover2.
            if (position < vhs.length) {
                String[] urls = folderList.get(position).getCovers();
                if (urls.length > 0) {
                    ImgLoader.displayImage(urls[0], 480, vhs[position].ivCover0);
                    if (urls.length >= 3) {
                        ImgLoader.displayImage(urls[1], 200, vhs[position].ivCover1);
                        ImgLoader.displayImage(urls[2], 200, vhs[position].ivCover2);
                    } else {
                        vhs[position].llCover2.setVisibility(View.GONE);
                    }
                }
            }
            return super.instantiateItem(container, position);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag was set to this page's Folder in the constructor.
            Folder folder = (Folder) v.getTag();
            //事件统计
            TCAgentUtils.onHomeBannerEvent(context, "点击" + folder.favoriteFolder.folderName, null);
            UIHelper.actFolder(context, folder.favoriteFolder.id);
        }

        static class VH {
            TextView tvTitle;
            ImageView ivCover0;
            ImageView ivCover1;
            ImageView ivCover2;
            View llCover2;
        }
    }
    /**
     * view转bitmap
     * */
    public Bitmap convertViewToBitmap(View view){
        // Sized to the view's current width and height, so the view must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height. RGB_565 keeps no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Each lifecycle override calls the superclass first and then reports the same change to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
