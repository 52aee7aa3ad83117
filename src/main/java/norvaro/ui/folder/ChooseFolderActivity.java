/*
 * Lets the user pick one of their folders from a paged list and hands it back to the calling
 * screen. refresh wipes the adapter and its single-selection state, then loadData asks for page 1
 * through Retrofit. loadResult appends each successful page, advances currentPage and decides
 * whether the load-more footer stays on. A posted EventBus string "MY_FOLDERS_CHANGE" triggers
 * another refresh. The confirm button opens CreateFolderActivity when the list is empty, and
 * otherwise returns the checked Folder with result code 1.
 */
package norvaro.ui.folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.bean.Folder;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.util.ImgLoader;
import norvaro.view.LoadMoreFooter;
import norvaro.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseFolderActivity extends BaseActivity implements View.OnClickListener, LoadMoreFooter.onLoadMoreListener {

    /**
     * Number of pages appended since the last refresh; onLoadMore requests currentPage + 1, so
     * this is always one less than the next page to fetch.
     */
    int currentPage;

    MyListView lv;
    LvAdapter adapter;
    ProgressBar pb;
    Button btnConfirm;
    ImageView ivBack;
    ViewGroup flBody, llFolderList;
    TextView tvCreate;
    View noList;

    /**
     * Latest enqueued request, reassigned on every loadData call.
     */
    Call call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_folder);
        // Staying registered until onDestroy keeps onEvent live while CreateFolderActivity is on
        // top, so a folder saved there reloads this list on return.
        EventBus.getDefault().register(this);
        initView();
        refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers every posted String here; only "MY_FOLDERS_CHANGE" reloads, so other
     * strings such as "MY_FOLDERS_ADD" are ignored.
     */
    public void onEvent(String type) {
        if (type.equals("MY_FOLDERS_CHANGE")) {
            refresh();
        }
    }

    void initView() {
        noList = findViewById(R.id.noList);
        lv = (MyListView) findViewById(R.id.lv);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvCreate = (TextView) findViewById(R.id.tvCreate);
        flBody = (ViewGroup) findViewById(R.id.flBody);
        llFolderList = (ViewGroup) findViewById(R.id.llFolderList);
        pb = (ProgressBar) findViewById(R.id.pb);
        // adapter and pb must exist before refresh runs in onCreate, which is why initView is
        // called first.
        adapter = new LvAdapter(me);
        lv.setOnLoadMoreListener(this);
        btnConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        lv.setAdapter(adapter);
    }

    /**
     * Clears the list and the checked-index state, then shows the spinner and
     * fetches page 1 again.
     */
    void refresh() {
        adapter.getDatas().clear();
        // The selection index and checkbox reference are reset together with the data, otherwise
        // getCheckedItem could index into the new list with a stale position.
        adapter.indexTemp = -1;
        adapter.cbTemp = null;
        adapter.notifyDataSetChanged();
        pb.setVisibility(View.VISIBLE);
        llFolderList.setVisibility(View.GONE);
        // Reset to 0 so the increment in loadResult makes it 1 once the first page arrives.
        currentPage = 0;
        loadData(1);
    }

    void loadData(int page) {
        Call<FolderListBean> call = Bizs.get(FolderBiz.class).queryMyAll(page);
        this.call = call;
        call.enqueue(new retrofit2.Callback<FolderListBean>() {

            @Override
            public void onResponse(Call<FolderListBean> call, Response<FolderListBean> response) {
                // The spinner is hidden before the checks, so an unsuccessful HTTP status or a
                // resultCode other than 1 just shows the current list with no message.
                pb.setVisibility(View.GONE);
                llFolderList.setVisibility(View.VISIBLE);
                if (!response.isSuccessful()) {
                    return;
                }
                FolderListBean resultBean = response.body();
                if (resultBean.resultCode != 1) {
                    return;
                }
                loadResult(resultBean);
            }

            @Override
            public void onFailure(Call<FolderListBean> call, Throwable t) {
                pb.setVisibility(View.GONE);
                llFolderList.setVisibility(View.VISIBLE);
                t.printStackTrace();
                toast("加载失败");
            }
        });
    }

    void loadResult(FolderListBean resultBean) {
        // Incremented first so the pageSize test below counts the page just received.
        currentPage++;
        // Footer stays only if this page had at least 10 folders and pageSize exceeds pages
        // loaded; e.g. pageSize 3: after page 2, 3 > 2 keeps it, after page 3, 3 > 3 hides it.
        if (resultBean.favoriteFolderList != null && resultBean.favoriteFolderList.size() >= 10
                && resultBean.pageSize > currentPage) {
            lv.setFooterEnable(true);
            lv.setFooterVisible(true);
            lv.setIsLoading(false, "加载更多");
        } else {
            lv.setFooterEnable(false);
            lv.setFooterVisible(false);
        }
        adapter.addDatas(resultBean.favoriteFolderList);
        // Tested after appending, so an empty later page does not switch to the empty state when
        // earlier pages had folders; the button label switches to the create prompt here.
        if (adapter.getDatas().size() == 0) {
            btnConfirm.setText("立即创建");
            tvCreate.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            btnConfirm.setText("完成");
            tvCreate.setVisibility(View.VISIBLE);
            noList.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // After two loaded pages currentPage is 2, so this requests page 3.
        loadData(currentPage + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnConfirm:
                // Same emptiness test that set the button label in loadResult, so label and action
                // agree.
                if (adapter.getDatas().size() == 0) {
                    Intent intent = new Intent(me, CreateFolderActivity.class);
                    startActivity(intent);
                } else {
                    Folder folder = adapter.getCheckedItem();
                    if (folder == null) {
                        toast("请选择一个收藏集");
                    } else {
                        toast("选中了集");
                        Intent intent = new Intent();
                        intent.putExtra("bean", folder);
                        // The caller reads the chosen Folder from the "bean" extra when the result
                        // code is 1.
                        setResult(1, intent);
                        finish();
                    }
                }
                break;
            case R.id.tvCreate:
                Intent intent = new Intent(me, CreateFolderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Single-choice adapter: indexTemp is the position that counts as checked, and cbTemp is the
     * CheckBox view currently showing that position, if any is bound.
     */
    static class LvAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

        List<Folder> folders;
        Context context;
        LayoutInflater inflater;
        /**
         * Null when nothing is checked or when the view that showed the checked row has been
         * rebound to another position.
         */
        CheckBox cbTemp;
        /**
         * -1 means no selection.
         */
        int indexTemp = -1;

        LvAdapter(Context c) {
            context = c;
            inflater = LayoutInflater.from(c);
            folders = new ArrayList<>();
        }

        public List<Folder> getDatas() {
            return folders;
        }

        /**
         * Returns null when nothing is checked, which onClick turns into a prompt to choose.
         */
        Folder getCheckedItem() {
            return indexTemp >= 0 ? folders.get(indexTemp) : null;
        }

        public void addDatas(List<Folder> datas) {
            // Null lists are skipped, so loadResult can pass favoriteFolderList without checking
            // it.
            if (datas != null) {
                folders.addAll(datas);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Folder getItem(int i) {
            return folders.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are the folders' server ids.
            return folders.get(i).favoriteFolder.id;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VH h;
            if (view == null) {
                view = inflater.inflate(R.layout.item_sel_folder, null);
                h = new VH();
                h.cb = (CheckBox) view.findViewById(R.id.cb);
                h.ivCover = (ImageView) view.findViewById(R.id.ivCover);
                h.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                view.setTag(h);
            } else {
                h = (VH) view.getTag();
            }
            Folder bean = getItem(i);
            ImgLoader.displayImage(bean.getCover().get(0).getCoverWideImg(), 500, h.ivCover);
            h.tvTitle.setText(bean.favoriteFolder.folderName);
            // The listener is detached while setting the state, so rebinding a recycled row does
            // not fire onCheckedChanged and alter the selection.
            h.cb.setOnCheckedChangeListener(null);
            h.cb.setChecked(i == indexTemp);
            h.cb.setOnCheckedChangeListener(this);
            // The row position stored here is read back in onCheckedChanged to set indexTemp.
            h.cb.setTag(i);
            // Keeps cbTemp on the view showing the checked row; e.g. row 3 checked, its view
            // rebound to row 12: cbTemp becomes null, indexTemp stays 3 and row 3 shows checked
            // again when bound.
            if (i == indexTemp) {
                cbTemp = h.cb;
            } else if (cbTemp == h.cb) {
                cbTemp = null;
            }
            return view;
        }

        @Override
        public void onCheckedChanged(CompoundButton v, boolean b) {
            if (b) {
                // The previous box is unchecked with its listener detached, so that uncheck does
                // not run the else branch and clear the new selection.
                if (cbTemp != null) {
                    cbTemp.setOnCheckedChangeListener(null);
                    cbTemp.setChecked(false);
                    cbTemp.setOnCheckedChangeListener(this);
                }
                cbTemp = (CheckBox) v;
                indexTemp = (Integer) cbTemp.getTag();
            } else {
                // Unchecking the selected box clears the selection entirely.
                cbTemp = null;
                indexTemp = -1;
            }
        }


        /**
         * Cached child views, stored as the row view's tag to avoid repeated lookups.
         */
        static class VH {
            CheckBox cb;
            ImageView ivCover;
            TextView tvTitle;
        }
    }

}
