/*
 * Lets the user edit up to 10 tags, shown as removable chips in a FlowLayout and seeded from the
 * tagList extra. The text field drives the suggestion list: empty input shows hot tags, fetched
 * once and then cached, and any other input runs a server tag search. Only the newest request is
 * kept in call, so each keystroke cancels the one before. Tapping a suggestion or the add button
 * runs addTagView, which enforces the limit and rejects case-insensitive duplicates. The Done menu
 * item returns the chip strings, read back from the views, under tagList.
 */
package norvaro.ui.tabAdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.support.util.KeyBoardUtils;
import com.support.util.L;
import com.support.widget.FlowLayout;

import norvaro.base.BaseActivity;
import norvaro.bean.resultBean.TagStringListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.SearchBiz;
import norvaro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTagsActivity extends BaseActivity implements TextWatcher {

    ListView lv;
    FlowLayout flow;
    EditText etTag;
    View lineTags;

    /**
     * Each list is shared by reference with its adapter and changed in place, so the adapter shows
     * the new contents after notifyDataSetChanged or setAdapter.
     */
    List<String> mHotTagList;
    List<String> mSearchTagList;
    LvAdapter mHotAdapter;
    LvAdapter mSearchAdapter;

    /**
     * The most recent network call, either hot tags or search, kept so that a newer query or
     * finish() can cancel it.
     */
    Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply tagList; fullMyTagList iterates it without a null check.
        List<String> tagList = (ArrayList<String>) getIntent().getSerializableExtra("tagList");
        setContentView(R.layout.activity_add_tags);
        initToolbar("添加标签", true);

        lv = (ListView) findViewById(R.id.lv);
        flow = (FlowLayout) findViewById(R.id.flow);
        etTag = (EditText) findViewById(R.id.etTag);
        lineTags = findViewById(R.id.lineTags);
        etTag.addTextChangedListener(this);
        mHotTagList = new ArrayList<>();
        mSearchTagList = new ArrayList<>();
        mHotAdapter = new LvAdapter(me, mHotTagList);
        mSearchAdapter = new LvAdapter(me, mSearchTagList);

        fullMyTagList(tagList);
        loadHotTagList();

        getToolbar()
                .getMenu()
                .add(0, 0, 0, "完成")
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = new Intent();
                        // Tags are read from the chips in display order at the moment Done is
                        // tapped.
                        intent.putExtra("tagList", (ArrayList<String>) buildTagList());
                        setResult(RESULT_CANCELED, intent);
                        finish();
                        return false;
                    }
                });
    }

    @Override
    public void afterTextChanged(Editable s) {
        String wd = etTag.getText().toString().trim();
        // Cancelling the previous request stops an older query's results from replacing newer
        // ones. A cancelled call ends in onFailure, which does nothing here.
        if(call!=null && !call.isCanceled())call.cancel();
        if(TextUtils.isEmpty(wd)){
            loadHotTagList();
        }else {
            call = Bizs.get(SearchBiz.class).tags(wd);
            call.enqueue(new Callback<TagStringListBean>() {
                @Override
                public void onResponse(Call<TagStringListBean> call, Response<TagStringListBean> response) {
                    if(response.isSuccessful()){
                        TagStringListBean bean = response.body();
                        // Only resultCode 1 counts as success; on any other code the list keeps
                        // its previous contents.
                        if(bean.resultCode==1){
                            mSearchTagList.clear();
                            mSearchTagList.addAll(bean.tagList);
                            lv.setAdapter(mSearchAdapter);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onFailure(Call<TagStringListBean> call, Throwable t) {

                }
            });
        }
        // Runs after every edit, so the chips hide while text is typed and reappear once the field
        // is empty.
        checkShowTags();
    }

    /**
     * Each initial tag goes through addTagView, so the 10-tag limit and the duplicate check apply
     * to the incoming list too.
     */
    void fullMyTagList(List<String> tagList){
        for(int i=0;i<tagList.size();i++){
            addTagView(tagList.get(i));
        }
        checkShowTags();
    }

    void addTagView(String tagStr){
        // At most 10 chips: with 10 present, any further tag only shows the limit toast.
        if(flow.getChildCount()<10){
            for(int i=0;i<flow.getChildCount();i++){
                String itemStr = flow.getChildAt(i).getTag().toString();
                // The duplicate check ignores case, so "Java" is rejected when "java" is already a
                // chip.
                if(itemStr.equalsIgnoreCase(tagStr)){
                    toast("已经添加过该标签");
                    return;
                }
            }
            // Clearing the input fires afterTextChanged, which switches the list back to hot tags.
            if(!TextUtils.isEmpty(etTag.getText().toString()))etTag.setText("");
            View item = getLayoutInflater().inflate(R.layout.item_article_tag_edit, null);
            ((TextView) item.findViewById(R.id.tvTagName)).setText(tagStr);
            // The chip's tag holds its string; buildTagList and the duplicate check read it from
            // there rather than from the TextView.
            item.setTag(tagStr);
            // The delete icon carries its chip under key_container, so onChildClick can remove the
            // whole chip from the icon alone.
            item.findViewById(R.id.ivDeleteTag).setTag(R.id.key_container, item);
            flow.addView(item);
            checkShowTags();
        }
        else toast("最多只能添加10个标签");
    }

    /**
     * Chips show only when at least one exists and the input is blank. The divider uses INVISIBLE
     * rather than GONE, so it keeps its space in the layout.
     */
    void checkShowTags(){
        boolean isShow = flow.getChildCount()>0;
        if(etTag.getText().toString().trim().length()>0)isShow=false;
        flow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        lineTags.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    void loadHotTagList() {
        // Hot tags are fetched only while the cache is empty. A failed fetch leaves it empty, so
        // the next call tries again.
        if(mHotTagList.size()==0){
            call = Bizs.get(SearchBiz.class).getHotTags();
            call.enqueue(new Callback<TagStringListBean>() {
                @Override
                public void onResponse(Call<TagStringListBean> call, Response<TagStringListBean> response) {
                    if(response.isSuccessful()){
                        TagStringListBean bean = response.body();
                        if(bean.resultCode==1){
                            for(String tagStr : bean.tagList){
                                mHotTagList.add(tagStr);
                            }
                            lv.setAdapter(mHotAdapter);
                        }
                    }
                }
                @Override
                public void onFailure(Call<TagStringListBean> call, Throwable t) {

                }
            });
        }else lv.setAdapter(mHotAdapter);
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()){
            case R.id.ivDeleteTag:
                // Removes the chip stored on the delete icon by addTagView.
                View item = (View) v.getTag(R.id.key_container);
                flow.removeView(item);
                checkShowTags();
                break;
            case R.id.tvTag:
                // A suggestion row's tag is the raw string set in LvAdapter.getView, not the
                // emphasised display text.
                String tagStr = (String) v.getTag();
                addTagView(tagStr);
                break;
            case R.id.tvAdd:
                // The typed text is trimmed, and blank input is ignored.
                tagStr = etTag.getText().toString().trim();
                if(!TextUtils.isEmpty(tagStr))addTagView(tagStr);
                break;
        }
    }

    List<String> buildTagList(){
        List<String> tagList = new ArrayList<>();
        for(int i=0;i<flow.getChildCount();i++){
            tagList.add(flow.getChildAt(i).getTag().toString());
        }
        return tagList;
    }


    @Override
    public void finish() {
        // Closes the keyboard and cancels any pending request before finishing, so no response
        // reaches the lists after the screen closes.
        KeyBoardUtils.closeKeybord(etTag, me);
        if (call != null && !call.isCanceled()) call.cancel();
        super.finish();
    }

    /**
     * Renders one TextView per tag string from a list owned by the activity. Recycled rows are
     * reused through convertView.
     */
    static class LvAdapter extends BaseAdapter{

        Context c;
        List<String> tagList;

        LvAdapter(Context context, List<String> tagList){
            this.c=context;
            this.tagList=tagList;
        }

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvTag;
            if (convertView == null) tvTag = (TextView) LayoutInflater.from(c).inflate(R.layout.item_article_tag_list, null);
            else tvTag = (TextView) convertView;
            // Display text goes through StringUtils.toStrongText, while the plain string is kept
            // in the view's tag for clicks.
            tvTag.setText(StringUtils.toStrongText(tagList.get(position)));
            tvTag.setTag(tagList.get(position));
            return tvTag;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        L.i("fuck", "beforeTextChanged : " + s + "  " + start + "  " + count + "  " + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        L.i("fuck", "onTextChanged : " + s + "  " + start + "  " + before + "  " + count);
    }
}
