/*
 * Builds the discovery tab: a three-column staggered grid whose first item is a header holding a
 * hot-search row and a recommended-user row, followed by tag items from the adapter. onViewCreated
 * wires the views, the scope popup and the adapter, then sends one network request whose result
 * fills both header rows and appends the tag list. Hot words, tag items and the search icon all
 * open the search screen through one shared Intent field, whose extras are overwritten on each
 * click. The popup only changes the scope label, which the next click copies into that Intent.
 */
package norvaro.ui.tabFind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvaro.R;
import com.norvaro.util.DensityUtil;
import com.norvaro.view.CircleImageView;

import norvaro.base.BaseFragment;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.bean.find.FindAll;
import norvaro.bean.find.FindHotTagList;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.ui.fragment.HorizontalFolderListFragment;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.search.ToSearchActivity;
import norvaro.ui.tabFind.adapter.FindAdapter;
import norvaro.ui.tabMe.recomm.RecommAttentionActivity;
import norvaro.ui.user.PersonActivity;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;
import com.norvaro.core.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发现页面fragment
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private static String TAG = "FindFragment";
    /**
     * The cast requires the hosting activity to be a NewMainActivity; any other host throws
     * ClassCastException in onViewCreated.
     */
    private NewMainActivity mainActivity;
    private Context mContext;
    private FindAdapter mFindAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private LinearLayout ll_search_ok;
    private RelativeLayout hot_rll;

    private PopupWindow popupWindow;
    private LinearLayout ll;
    private TextView txt_search_ok;
    private RelativeLayout to_search;
    private EditText mEditText;
    /**
     * One Intent is reused for every launch of the search screen. Each putExtra replaces the
     * earlier value for that key, and keys a given path does not set keep whatever an earlier
     * click stored.
     */
    private Intent intent;

    private LinearLayout hot_ll, recomm_ll;
    private TextView hot_txt_search_find, more_recomm;
    private static final int HOTWORD = 1;
    private ArrayList<FindHotTagList> hot_list = new ArrayList<>();
    /**
     * Set only by a response with result code 1, so getHotWord sends no new request once a load
     * has succeeded.
     */
    private boolean getDataSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, container, false);
        return view;
    }

    private boolean init = false;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initView must run before initPop, because the popup handlers write
        // into txt_search_ok. initAdapter must run before getHotWord, because the response
        // callback uses mFindAdapter and the header rows that insertHeader creates.
        mainActivity = (NewMainActivity) getActivity();
        mContext = getActivity();
        initView(view);
        initPop();
        initAdapter();
        getHotWord();
    }

    private void initView(View v) {
        mRecyclerView = v.findViewById(R.id.recyclerView);
        ll_search_ok = v.findViewById(R.id.ll_search_ok);
        txt_search_ok = v.findViewById(R.id.txt_search_ok);
        hot_rll = v.findViewById(R.id.hot_rll);
        ll = v.findViewById(R.id.ll);
        to_search = v.findViewById(R.id.to_search_title_icon);
        mEditText = v.findViewById(R.id.search_title_edt);
        // The in-place edit field stays hidden; searching goes through the icon, which opens
        // ToSearchActivity instead.
        mEditText.setVisibility(View.GONE);

        to_search.setOnClickListener(this);
        ll_search_ok.setOnClickListener(this);
        to_search.setVisibility(View.VISIBLE);
        intent = new Intent(getActivity(), ToSearchActivity.class);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!init) {
                init = true;
            }
        }
    }

    /**
     * Requests the discovery data and fills the page from it. A result code other than 1, or a
     * network failure, resets the flag and calls this method again at once, so requests repeat
     * until one succeeds. A response with a null body ends the chain with no retry and no change
     * to the page.
     */
    private void getHotWord() {
        if (!getDataSuccess) {
            Call<FindAll> call = Bizs.get(FindBiz.class).getDiscoverInfo();
            call.enqueue(new Callback<FindAll>() {
                @Override
                public void onResponse(Call<FindAll> call, Response<FindAll> response) {
                    if (response.body() != null) {
                        if (response.body().getResultCode() == 1) {//获取成功
                            getDataSuccess = true;
                            // Both header rows must fill before the tag list is appended. Each add
                            // call clears its own row first, so a second successful response would
                            // replace the rows rather than duplicate them.
                            addHotSearch(response.body().getHotwdList());
                            addRecommUser(response.body().getUserList());
                            mFindAdapter.addDatas(response.body().getHotTagList());

                        } else {//获取失败
                            getDataSuccess = false;
                            getHotWord();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FindAll> call, Throwable t) {
                    getDataSuccess = false;
                    getHotWord();
                }
            });
        }
    }

    private void initAdapter() {

        // Three columns, scrolling vertically; the header inserted at position 0 takes one of
        // these slots like any other item.
        mLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Adds 5 dp of spacing, converted to pixels inside ItemSpaces, around every item including
        // the header.
        mRecyclerView.addItemDecoration(new ItemSpaces(me, 5));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFindAdapter = new FindAdapter(mContext);
        // The header and its click listeners are set up before the adapter is attached, so the
        // first layout already shows them.
        insertHeader();
        mRecyclerView.setAdapter(mFindAdapter);

    }

    /**
     * Resets the adapter, then inflates the header that holds the hot-search and recommendation
     * containers. It keeps references to those containers so addHotSearch and addRecommUser can
     * fill them later. It also registers the tag-item click handler.
     */
    private void insertHeader() {
        mFindAdapter.clearAll();
        mFindAdapter.addDatas(hot_list);
        // Inflated with no parent, so the root's layout params come from whatever container the
        // adapter places it in.
        View header = LayoutInflater.from(me).inflate(R.layout.fragment_find_header, null, false);
        hot_ll = (LinearLayout) header.findViewById(R.id.hot_ll);
        hot_txt_search_find = (TextView) header.findViewById(R.id.hot_txt_search_find);

        recomm_ll = (LinearLayout) header.findViewById(R.id.recomm_ll);
        more_recomm = (TextView) header.findViewById(R.id.more_recomm);
        more_recomm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getActivity(), RecommAttentionActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mFindAdapter.insertView(0, header);
        mFindAdapter.setOnItemClickListener(new FindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int Position) {

                // The item title is read back from the clicked view itself and becomes the search
                // query, with clickKey "2" marking a search started from content.
                TextView t = (TextView) itemView.findViewById(R.id.title_fragment_find_item);
                intent.putExtra("clickKey", "2");//已经输入相关东西进行搜索
                intent.putExtra("type", "帖子");
                intent.putExtra("title", t.getText().toString());
                mContext.startActivity(intent);
                //统计
                HashMap<String , String> map = new HashMap<String, String>();
                map.put("key",t.getText().toString());
                TCAgentUtils.onFindEvent(me,"内容分类",map);
            }
        });
    }

    /**
     * Adds a folder-count header after adapter position i and hands the list to the embedded
     * folder fragment. It does nothing for a null or empty list. It needs a
     * HorizontalFolderListFragment with id fragmentFolderList in the fragment manager, or the
     * setDatas call fails.
     */
    private void addFolder(List<Folder> list, int i) {
        if (list != null && list.size() != 0) {
            View header = LayoutInflater.from(me).inflate(R.layout.header_person_folderlist, null);
            TextView tvCount = (TextView) header.findViewById(R.id.tvMyCount);
            // The count is wrapped in full-width brackets, so a list of 3 shows "（3）".
            tvCount.setText("（" + list.size() + "）");
            mFindAdapter.insertView(i + 1, header);
            HorizontalFolderListFragment fragment = (HorizontalFolderListFragment) getFragmentManager().findFragmentById(
                    R.id.fragmentFolderList);
            fragment.setDatas(me, list, false);
        }
    }

    /**
     * Rebuilds the recommended-user row from scratch. A null list leaves it empty.
     */
    private void addRecommUser(ArrayList<User> list) {
        recomm_ll.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.recomm_user_item, null);
                CircleImageView img = (CircleImageView) item.findViewById(R.id.header_recomm_user_item);
                TextView text_name = (TextView) item.findViewById(R.id.name_recomm_user_item);
                TextView text_type = (TextView) item.findViewById(R.id.type_recomm_user_item);
                ImgLoader.displayImage(list.get(i).getHeadImg(), 100, img);

                // Concatenating with "" turns a null nickname or intro into the text "null"
                // instead of throwing.
                text_name.setText("" + list.get(i).getNickName());
                text_type.setText("" + list.get(i).getIntro());
                // The User is stored on the view so the shared click listener can read it back and
                // pass it to PersonActivity.
                item.setTag(list.get(i));
                recomm_ll.addView(item);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        User user = (User) view.getTag();
                        Intent intent1 = new Intent(me, PersonActivity.class);
                        intent1.putExtra("user", user);
                        startActivity(intent1);
                    }
                });
            }
        }
    }

    /**
     * Accent colours handed out in turn, one per hot word.
     */
    String[] color = {"#f9ce56", "#ea483a", "#6dd5bb", "#acd9e2"};
    /**
     * This is a field, so the rotation carries over between calls to addHotSearch instead of
     * restarting at the first colour.
     */
    int colorIndex = 0;

    private void addHotSearch(ArrayList<String> list) {
        hot_ll.removeAllViews();
        // list must be non-null here; unlike addRecommUser, there is no null check before size()
        // is read.
        hot_txt_search_find.setText("热门搜索" + "(" + list.size() + ")");

        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the 13 px gap does not scale with screen density.
            layoutParams.setMargins(13, 0, 13, 0);

            View item = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_hot_item, null);
            item.setLayoutParams(layoutParams);
            TextView text_search_history_item = (TextView) item.findViewById(R.id.title_hot_item);
            TextView color_hot_item = (TextView) item.findViewById(R.id.color_hot_item);

            // The index wraps when it reaches the array length. Six words get colours 0,1,2,3,0,1,
            // leaving colorIndex at 2 for the next call.
            if (colorIndex == 4) {
                colorIndex = 0;
            }
            color_hot_item.setBackgroundColor(Color.parseColor(color[colorIndex]));

            colorIndex++;

            text_search_history_item.setText("" + list.get(i));
            // Each item slides in from 100 px to the right of its place over one second.
            TranslateAnimation animate = new TranslateAnimation(100, 0, 0, 0);
            animate.setDuration(1000);
            item.startAnimation(animate);
            hot_ll.addView(item);
            // The word is copied into a final local so each listener searches for its own word,
            // not for the loop index.
            final String title = list.get(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    intent.putExtra("clickKey", "2");//已经输入相关东西进行搜索
                    intent.putExtra("type", "帖子");
                    intent.putExtra("title", title);
                    startActivity(intent);
                    //统计
                    HashMap<String , String> map = new HashMap<String, String>();
                    map.put("key",title);
                    TCAgentUtils.onFindEvent(me,"热门搜索",map);
                }
            });

        }
    }

    /**
     * Spacing rule for the grid: a fixed gap on the left, right and bottom of every child, with no
     * top gap.
     */
    private class ItemSpaces extends RecyclerView.ItemDecoration {
        private int space = 0;

        public ItemSpaces(Context context, int space) {
            // Converts the dp value once at construction; getItemOffsets reuses the pixel value
            // for every item.
            this.space = UIHelper.dip2px(context, space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The scope label and an empty title are written into the shared Intent on every click,
        // before the switch. Even opening the popup changes the extras that a later launch will
        // carry.
        VdsAgent.onClick(this, view);
        intent.putExtra("type", txt_search_ok.getText());
        intent.putExtra("title", "");
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_search_ok:
                showPop();
                break;
            case R.id.to_search_title_icon:
                // clickKey "1" marks entry through the search icon, as opposed to "2", which marks
                // a word or tag tap.
                intent.putExtra("clickKey", "1");//点击搜索右边进入
                startActivity(intent);

                //统计
                TCAgentUtils.onFindEvent(me,"点击搜索",null);
                break;
            default:
                break;
        }
    }

    private void initPop() {
        // The popup is 52 dp wide and created focusable, which, together with the background
        // drawable below, lets touches outside it close it.
        final View popipWindow_view = LayoutInflater.from(mContext).inflate(R.layout.find_pop, null, false);

        //显示的尺寸
        int w = DensityUtil.dip2px(mContext, 52);

        //内容，宽度，高度
        popupWindow = new PopupWindow(popipWindow_view, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        /**
         * 点击空白关闭pop
         */
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's own content closes the popup when it is showing.
                if (popipWindow_view != null) {
                    if (popipWindow_view.isShown()) {
                        popupWindow.dismiss();
                    }
                }
                // Returning false leaves the touch unconsumed, so the option views still receive
                // their clicks.
                return false;
            }
        });
        //点击外部popueWindow消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Each option passes its string resource to hidePop, and that string becomes the scope
        // label that onClick later sends as "type".
        popipWindow_view.findViewById(R.id.posts_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hidePop(getResources().getString(R.string.posts_pop));
            }
        });
        popipWindow_view.findViewById(R.id.collection_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hidePop(getResources().getString(R.string.collection_pop));
            }
        });
        popipWindow_view.findViewById(R.id.users_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hidePop(getResources().getString(R.string.users_pop));
            }
        });
        popipWindow_view.findViewById(R.id.answer_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hidePop(getResources().getString(R.string.answer_pop));
            }
        });

    }

    private void hidePop(String s) {
        // An empty string leaves the current label unchanged; the popup is dismissed either way.
        if (!TextUtils.isEmpty(s)) {
            txt_search_ok.setText(s);
        }

        popupWindow.dismiss();

    }

    private void showPop() {
        // The check stops a second tap from showing the popup again while it is open; it is
        // anchored directly below ll with no offset.
        if (!popupWindow.isShowing()) {
            VdsAgent.showAsDropDown(popupWindow, ll, 0, 0);

        }
    }

    @Override
    public void onPause() {
        super.onPause();


    }
}
