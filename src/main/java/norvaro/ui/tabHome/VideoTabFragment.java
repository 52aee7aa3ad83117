/*
 * A one-column video tab. The tag id travels through the fragment arguments from newInstance to
 * onCreate and is reported by getTagId. Scroll callbacks from the list feed a computation of which
 * item sits at the top, and that result is only logged.
 */
package norvaro.ui.tabHome;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import norvaro.util.LogUtils;
import norvaro.view.article.observable.ObservableScrollViewCallbacks;
import norvaro.view.article.observable.ScrollState;

public class VideoTabFragment extends TabFragment implements ObservableScrollViewCallbacks {
    private static final String TAG_ID = "TAG_ID";
    private static final String TAG = VideoTabFragment.class.getSimpleName();
    private int tagId;
    public static VideoTabFragment newInstance(int tagId) {
        LogUtils.i(TAG,"videotagId:"+tagId);
        VideoTabFragment fragment = new VideoTabFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(TAG_ID,tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Without arguments or without the key, tagId stays 0.
        if(bundle!=null&&bundle.containsKey(TAG_ID))
            tagId=bundle.getInt(TAG_ID);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than in onCreate, because recycler is bound only in onCreateView.
        recycler.setScrollViewCallbacks(this);
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public int getTagId() {
        return tagId;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        RecyclerView recyclerView=getRecycle();
        if(recyclerView!=null&&recyclerView.getChildCount()>0){
            int childHeight=recyclerView.getChildAt(0).getHeight();
            // Assumes every row is as tall as the first visible child: scrollY 450 with a
            // 200-pixel child gives 2.25, floored to 2.
            float scrollIndex=scrollY*1.0f/childHeight;
            int location= (int) Math.floor(scrollIndex);

            LogUtils.i(TAG,"scrolly:"+scrollY+" height:" +childHeight+" index:"+scrollIndex+" location:"+location);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
