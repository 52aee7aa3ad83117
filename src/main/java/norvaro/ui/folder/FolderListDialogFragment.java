/*
 * A dialog fixed to the bottom of the screen that adds one article to one or more of the user's
 * folders. The article comes from setArticle or from the "article" argument. onCreateView
 * registers with EventBus, inflates the layout, wires the views and calls refresh. refresh clears
 * the list and loads page 1 through loadData, and loadResult then counts pages, toggles the
 * load-more footer and swaps between the list and the empty state. LvAdapter keeps a checked flag
 * per folder; confirm posts one entry per checked folder. The latest request is kept in call so
 * that dismissing the dialog cancels it.
 */
package norvaro.ui.folder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.R;
import com.support.util.T;

import de.greenrobot.event.EventBus;

import norvaro.base.OnResultListener;
import norvaro.bean.Article;
import norvaro.bean.Folder;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.ImgLoader;
import norvaro.view.LoadMoreFooter;
import norvaro.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolderListDialogFragment extends DialogFragment implements View.OnClickListener, LoadMoreFooter.onLoadMoreListener {

    /**
     * 加载视图
     */
    ProgressBar pb;
    ImageView ivBack;
    TextView tvCreate;
    ViewGroup flBody;
    ViewGroup llFolderList;
    View noList;
    MyListView lv;
    Button btnConfirm;
    LvAdapter adapter;
    Article article;
    OnResultListener<Article> listener;

    int currentPage;
    View view;

    Call call;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A value set by setArticle before the dialog is created takes precedence. The argument is
        // read only when none was set.
        if (article == null) article = (Article) getArguments().getSerializable("article");
        if (article == null) dismiss();
    }

    public void setArticle(Article article, OnResultListener<Article> listener) {
        this.article = article;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here so that a folder created elsewhere reloads this list. The matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        Window window = getDialog().getWindow();
        // The window's content view is passed only so that the root's layout params resolve;
        // attachToRoot is false, and the view is attached when it is returned.
        view = inflater.inflate(R.layout.dialog_folder_list, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, height of the content, pinned to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initView();
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by EventBus for posted String events while registered, that is, between onCreateView
     * and onDestroyView.
     */
    public void onEvent(String type) {
        if (type.equals("MY_FOLDERS_CHANGE")) {
            refresh();
        }
    }


    void initView() {
        noList = view.findViewById(R.id.noList);
        lv = (MyListView) view.findViewById(R.id.lv);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        tvCreate = (TextView) view.findViewById(R.id.tvCreate);
        flBody = (ViewGroup) view.findViewById(R.id.flBody);
        llFolderList = (ViewGroup) view.findViewById(R.id.llFolderList);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        adapter = new LvAdapter(getContext());

        lv.setOnLoadMoreListener(this);
        btnConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        lv.setAdapter(adapter);
    }

    void refresh() {
        // Both lists are cleared together so that checked flags keep the same index as their
        // folders.
        adapter.getDatas().clear();
        adapter.checkedList.clear();
        adapter.notifyDataSetChanged();
        pb.setVisibility(View.VISIBLE);
        llFolderList.setVisibility(View.GONE);
        // Reset to 0 because loadResult increments it once a page arrives; after page 1 it is 1.
        currentPage = 0;
        loadData(1);
    }

    /**
     * 加载数据
     */
    void loadData(int page) {
        Call<FolderListBean> call = Bizs.get(FolderBiz.class).queryMyAllByArticleCoverId(article.getId(), page);
        // Each new request replaces the previous one in the field, so onDismiss cancels only the
        // latest.
        this.call = call;
        call.enqueue(new Callback<FolderListBean>() {
            @Override
            public void onResponse(Call<FolderListBean> call, Response<FolderListBean> response) {
                // The spinner is hidden on any response, including unsuccessful ones and result
                // codes other than 1.
                pb.setVisibility(View.GONE);
                llFolderList.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    FolderListBean resultBean = response.body();
                    if (resultBean.resultCode == 1) {
                        loadResult(resultBean);
                    }

                }
            }

            @Override
            public void onFailure(Call<FolderListBean> call, Throwable t) {
                pb.setVisibility(View.GONE);
                llFolderList.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }

    /**
     * 加载回调
     */
    void loadResult(FolderListBean resultBean) {
        // currentPage counts pages actually received, so onLoadMore asks for currentPage + 1.
        currentPage++;

        // Paging stops on a null list, on a page of fewer than 10 folders, or once pageSize is not
        // above the pages received. For example, with pageSize 2 the second page makes currentPage
        // 2 and turns the footer off.
        if (resultBean.favoriteFolderList == null || resultBean.favoriteFolderList.size() < 10 || resultBean.pageSize <= currentPage) {
            lv.setFooterEnable(false);
            lv.setFooterVisible(false);
        } else {
            lv.setFooterEnable(true);
            lv.setFooterVisible(true);
            lv.setIsLoading(false, "\u52a0\u8f7d\u66f4\u591a");
        }

        adapter.addDatas(resultBean.favoriteFolderList);


        // With no folders the list is hidden and btnConfirm gets a different label. onClick then
        // sends that button to CreateFolderActivity instead of submitting.
        if (adapter.getDatas().size() == 0) {
            btnConfirm.setText("\u7acb\u5373\u521b\u5efa");
            tvCreate.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            btnConfirm.setText("\u5b8c\u6210");
            tvCreate.setVisibility(View.VISIBLE);
            noList.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        loadData(currentPage + 1);
    }

    /**
     * 加入收藏
     */
    void confirm(List<Folder> folders) {
        // Disabled to block a second submit while the request is pending. It is re-enabled when
        // the callback's onResponse runs.
        btnConfirm.setEnabled(false);
        JSONObject jo = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            // One entry per chosen folder, each pairing the same article id with that folder's id.
            for (int i = 0; i < folders.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("articleCoverId", article.getId());
                item.put("favoriteFolderId", folders.get(i).favoriteFolder.id);
                ja.put(item);
            }
            jo.put("articleFolderList", ja);

            call = Bizs.get(FolderBiz.class).fArticle2Folders(jo);
            call.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    btnConfirm.setEnabled(true);
                    switch (resultCode) {
                        case 1:
                            T.show(getActivity(), "收藏成功");
                            if (listener != null) {
                                // The count is raised by one on the local Article, whatever the
                                // number of folders. This happens only when a listener is set to
                                // receive it.
                                article.setAttentionTotal(article.getAttentionTotal() + 1);
                                listener.onSuccess(article);
                            }
                            dismiss();
                            break;
                        default:
                            T.show(getActivity(), "收藏失败");

                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops a pending load or submit, so its callback does not run after the dialog closes.
        if (call != null && !call.isCanceled())
            call.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm: {
                // An empty list means there is nothing to select, so the button opens folder
                // creation.
                if (adapter.getDatas().size() == 0) {
                    Intent intent = new Intent(getActivity(), CreateFolderActivity.class);
                    startActivity(intent);
                    return;
                }
                List<Folder> folders = adapter.getCheckedItems();
                if (folders.size() == 0) {
                    T.show(getActivity(), "\u8bf7\u9009\u62e9\u4e00\u4e2a\u6536\u85cf\u96c6");
                } else {
                    confirm(folders);
                }
            }
            break;
            case R.id.ivBack: {
                dismiss();
            }
            break;
            case R.id.tvCreate: {
                Intent intent = new Intent(getActivity(), CreateFolderActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Adapter for the selectable folder rows. folders and checkedList grow together in addDatas,
     * so index i in one matches index i in the other.
     */
    static class LvAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
        Context context;
        LayoutInflater inflater;
        List<Folder> folders;
        List<Boolean> checkedList = new ArrayList<>();

        LvAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            folders = new ArrayList<>();
        }

        public List<Folder> getDatas() {
            return folders;
        }

        public List<Folder> getCheckedItems() {
            List<Folder> items = new ArrayList<>();
            for (int i = 0; i < folders.size(); i++) {
                // Relies on checkedList being at least as long as folders, which addDatas ensures.
                if (checkedList.get(i)) items.add(folders.get(i));
            }
            return items;
        }

        public void addDatas(List<Folder> datas) {
            // A null page is ignored, so neither list changes size.
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++)
                    checkedList.add(false);
                folders.addAll(datas);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Folder getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the folder's own id.
            return folders.get(position).favoriteFolder.id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_sel_folder, null);
                holder = new VH();
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                holder.ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }
            Folder bean = getItem(position);
            // The first cover of each folder is shown, so every folder must have a non-empty cover
            // list.
            ImgLoader.displayImage(bean.getCover().get(0).getCoverWideImg(), 200, holder.ivCover);
            holder.tvTitle.setText(bean.favoriteFolder.folderName);
            // Rows with isFavorite 0 show a checked, disabled box. Their checkedList entry is
            // never changed here, so it stays false and getCheckedItems leaves them out.
            if(getItem(position).isFavorite==0){
                // a recycled view may still carry the listener of another row
                holder.cb.setOnCheckedChangeListener(null);
                holder.cb.setEnabled(false);
                holder.cb.setChecked(true);
            }else {
                // The position is stored on the box so that one shared listener can tell which row
                // changed.
                holder.cb.setTag(position);
                holder.cb.setOnCheckedChangeListener(this);
                // The listener is already attached, so this setChecked calls onCheckedChanged,
                // which writes back the same stored value.
                holder.cb.setChecked(checkedList.get(position));
                holder.cb.setEnabled(true);
            }
            return convertView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the Integer set in getView and is unboxed to an index into checkedList.
            int position = (int) buttonView.getTag();
            checkedList.set(position, isChecked);
        }

        static class VH {
            ImageView ivCover;
            TextView tvTitle;
            CheckBox cb;
        }
    }

}
