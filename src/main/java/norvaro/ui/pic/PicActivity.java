/*
 * Shows a two-column grid of remote images that are fetched page by page through
 * ArticleBiz.getImge with Retrofit. The pageSize field holds the page to request. onRefresh sets
 * it back to 1, onLoadMore adds one, and a failed load-more moves it back one. The currPage
 * argument decides whether a response replaces the collected list or is added to it. ItemAdapter
 * binds each image into a cell, and tapping an image adds it to or removes it from
 * selectedDataList while checking or unchecking the cell's checkbox.
 */
package norvaro.ui.pic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.norvaro.R;
import com.norvaro.bean.UserNewsMaterial;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.zoom.images.ImageItem;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.base.BaseActivity;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.util.ImgLoader;
import norvaro.view.LoadMoreFooter;
import norvaro.view.MyRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicActivity extends BaseActivity implements SwipeLayout.OnRefreshListener, LoadMoreFooter.onLoadMoreListener {
    public RecyclerView recyclerView;
    public SwipeLayout swipeRefreshLayout;
    public GridLayoutManager mGridLayoutManager;
    public Context mContext;
    private ItemAdapter adapter;

    private String tag;

    /**
     * Holds the page number passed to the request, not a page size: it is 1 on the first load and
     * on refresh, and goes up by one per load-more.
     */
    private int pageSize = 1;
    public boolean isLoadMore = false;

    /**
     * Filled and emptied only by image taps in ItemAdapter.
     */
    private ArrayList<ImageItem> selectedDataList = new ArrayList<>();

    /**
     * Every image loaded so far since the last page-1 response, in the order it arrived.
     */
    private ArrayList<ImageItem> userNewsMaterialList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_system_pic);
        initWhiteToolbar(R.id.toolbar, "图库", true);
        initView();
        swipeRefreshLayout.setRefreshing(true);
        // The adapter is built after initView, so the RecyclerView gets its adapter only a few
        // lines below.
        adapter = new ItemAdapter(me);
        // This activity is passed in and implements onLoadMoreListener.
        adapter.setRecyclerView(recyclerView, this);
        // 设置adapter
        recyclerView.setAdapter(adapter);
        // The first load asks for page 1, so its result replaces the list instead of appending.
        getImage("0",1);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        swipeRefreshLayout = (SwipeLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        mGridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }


    public void getImage(String tag, final int currPage) {
        // The request page comes from the pageSize field, while currPage is used only in the
        // callback to choose between replacing and appending. Callers keep the two equal.
        Call<UserNewsMaterial> call = Bizs.get(ArticleBiz.class).getImge(tag, pageSize);
        call.enqueue(new Callback<UserNewsMaterial>() {

            @Override
            public void onResponse(Call<UserNewsMaterial> call, Response<UserNewsMaterial> response) {
                // Load-more and pull-to-refresh are switched back on for every response, whatever
                // its result code.
                adapter.setLoadmoreEnable(true);
                swipeRefreshLayout.setEnabled(true);
                // A missing body or any result code other than 1 leaves the
                // spinner and footer in their current state.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    adapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                    swipeRefreshLayout.setRefreshing(false);
                    List<UserNewsMaterial.UserNewsMaterialBean> imgList = response.body().getImgList();
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    // A null or empty image list gives an empty page. On page 1 this empties the
                    // grid.
                    if (imgList != null && imgList.size() > 0) {
                        for (UserNewsMaterial.UserNewsMaterialBean bean : imgList) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImagePath(bean.getImgUrl());
                            imageItems.add(imageItem);
                        }
                    }
                    // Page 1 replaces the collected list, later pages append to it. On replace
                    // the adapter gets the whole list, on append only the new page.
                    if (currPage == 1) {
                        userNewsMaterialList.clear();
                        userNewsMaterialList.addAll(imageItems);
                        onRefreshResult(userNewsMaterialList);
                    } else {
                        userNewsMaterialList.addAll(imageItems);
                        onLoadmoreResult(imageItems);
                    }
                }
            }

            // On page 1 pageSize stays at 1. If page 3 fails, pageSize becomes 2, so the next
            // onLoadMore asks for 3 again. Every control is then restored as on success.
            @Override
            public void onFailure(Call<UserNewsMaterial> call, Throwable t) {
                // A failed load-more steps the page back, so the next one asks for it again.
                if (currPage > 1) pageSize = currPage - 1;
                swipeRefreshLayout.setRefreshing(false);
                adapter.getFooter().setState(LoadMoreFooter.STATE_COMPLETE);
                adapter.setLoadmoreEnable(true);
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageSize = 1;
        // Load-more stays off until one of the callbacks turns it back on, so a refresh and a
        // load-more never run together.
        adapter.setLoadmoreEnable(false);
        getImage("0",pageSize);
    }

    @Override
    public void onLoadMore() {
        pageSize++;
        // Pull-to-refresh is off while a later page loads. It is turned back on when the request
        // ends.
        swipeRefreshLayout.setEnabled(false);
        getImage("0",pageSize);
    }


    public void onRefreshResult(ArrayList<ImageItem> userNewsMaterialList) {
        // The adapter is cleared before the full list is added, so no cells from before the
        // refresh remain.
        adapter.clearAll();
        adapter.addDatas(userNewsMaterialList);
    }

    public void onLoadmoreResult(ArrayList<ImageItem> userNewsMaterialList) {
        // The adapter gets just the new page, not the whole collected list.
        adapter.addDatas(userNewsMaterialList);
    }

    public class ItemAdapter extends MyRecyclerAdapter<ImageItem> {
        /**
         * This list is only filled through setData, which onCreate never
         * calls.
         */
        private ArrayList<ImageItem> listItems = new ArrayList<ImageItem>();
        /**
         * Overwritten on every bind, so it only refers to the last cell bound.
         */
        private MyHolder myHolder;

        public void setData(ArrayList<ImageItem> lists) {
            listItems = lists;
            notifyDataSetChanged();
        }

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(me).inflate(R.layout.item_sysrem_pic, parent, false);
            MyHolder myHolder = new MyHolder(layout);
            return myHolder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, int position, final ImageItem data) {
            myHolder = (MyHolder) viewHolder;
            // The click listener captures this local holder, because the field above will point at
            // other cells later on.
            final MyHolder holder = myHolder;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myHolder.image_view.getLayoutParams();
            params.width = (ScreemHelper.width - ScreemHelper.dp2px(me, 10)) / 2;
            params.height = params.width;
            myHolder.image_view.setLayoutParams(params);
            if (data.imagePath.contains("camera_default")) {
                myHolder.image_view.setImageResource(R.mipmap.plugin_camera_no_pictures);
            } else {
                ImageItem item = data;
                myHolder.image_view.setTag(item.imagePath);
                ImgLoader.displayImage(item.imagePath, 500, myHolder.image_view);
            }
            myHolder.toggleButton.setTag(RealPosition);
            // The tap toggles the selection. ArrayList.remove(Object) uses equals, so removing
            // only succeeds when the same or an equal ImageItem was added before.
            myHolder.image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox is the only record of whether this cell is chosen, and the
                    // selection list is updated to match it.
                    if (holder.cb.isChecked()) {
                        selectedDataList.remove(data);
                        holder.cb.setChecked(false);
                    } else {
                        selectedDataList.add(data);
                        holder.cb.setChecked(true);
                    }
                }
            });
        }


        public class MyHolder extends IRecyclerAdapter.Holder {
            ImageView image_view;
            ToggleButton toggleButton;
            CheckBox cb;

            public MyHolder(View itemView) {
                super(itemView);
                image_view = (ImageView) itemView.findViewById(R.id.image_view);
                toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle_button);
                // The checkbox comes from the same item_sysrem_pic layout that NewPicAdapter uses.
                cb = (CheckBox) itemView.findViewById(R.id.cb);
            }
        }
    }
}
