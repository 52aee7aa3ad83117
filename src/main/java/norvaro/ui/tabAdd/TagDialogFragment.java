/*
 * Shows a bottom sheet over UploadPhotoActivity that lists one selectable tag group per category
 * passed in the "articleTagsLists" argument, then collects the post's title and an optional link.
 * The next button drives two steps: the first press needs a non-empty title and swaps the tag
 * section for the link section, and the second press (once the button reads the upload label) runs
 * preparingUpload. preparingUpload turns the selected tags into PostTagsList entries on the static
 * UpLoadUtils.mPostTagsList, copies title and link into UpLoadUtils.mPostArticle, and then calls
 * the activity's startPull. The static fields of UpLoadUtils are the only hand-off of data to the
 * upload code.
 */
package norvaro.ui.tabAdd;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvaro.R;

import norvaro.bean.ask.ArticleTagsList;
import norvaro.bean.ask.SubTagList;
import norvaro.bean.ask.uparticle.PostTagsList;
import norvaro.util.BitmapUtils;
import norvaro.util.ToastUtil;
import norvaro.view.tag.FlowLayout;
import norvaro.view.tag.TagAdapter;
import norvaro.view.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TagDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView mBack;
    private TextView mNext;
    private LinearLayout tag_list;
    private View view;
    private Bundle bundle;
    /**
     * Starts empty so that setTagList's guard skips building when no arguments are given; it
     * becomes null if the arguments lack the key.
     */
    private ArrayList<ArticleTagsList> articleTagsLists = new ArrayList<>();
    /**
     * One flow layout per category, at the same index as its category in articleTagsLists;
     * dealWithTagString relies on this pairing.
     */
    private List<TagFlowLayout> tagFlowLayoutList = new ArrayList<>();
    private LayoutInflater mInflater;
    private UploadPhotoActivity uploadPhotoActivity;
    private LinearLayoutCompat link_ll;
    private LinearLayout tag_ll;
    private EditText edit_link;
    private EditText edit_name;
    private EditText tag_description;
    private ArrayList<SubTagList> subTagLists=new ArrayList<>();
    private TextView tag_title;

    @Override
    public void onStart() {
        super.onStart();
        //自定义宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width and three quarters of the height, e.g. a 1080x1920 display gives a
        // 1080x1440 dialog.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels * 3 / 4);
        //自定义位置
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the shortened dialog to the bottom edge so it rises from below instead of
        // centring.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fully transparent background lets the inflated layout's own background define the
        // visible sheet.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A window feature must be requested before any content is added, so this comes before the
        // inflate below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(getActivity());
        uploadPhotoActivity = (UploadPhotoActivity) getActivity();
        bundle = getArguments();
        if (bundle != null) {
            articleTagsLists = getArguments().getParcelableArrayList("articleTagsLists");
        }

        // Inflated without a parent; the window size set in onStart governs the dialog's
        // dimensions.
        view = inflater.inflate(R.layout.fragment_dialog_title_tag, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.TagDialogStyle;
        initView();
        setTagList();
        return view;
    }

    /**
     * 创建每类标签
     */
    private void setTagList() {
        // Clearing both the container and tagFlowLayoutList before rebuilding keeps them
        // one-to-one with articleTagsLists, so a repeated call does not leave stale groups whose
        // indexes would be wrong.
        if (articleTagsLists != null && articleTagsLists.size() != 0) {
            tag_list.removeAllViews();
            tagFlowLayoutList.clear();
            for (int i = 0; i < articleTagsLists.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View item= LayoutInflater.from(getActivity()).inflate(R.layout.tag_title_list_item,null);
                item.setLayoutParams(layoutParams);
                TextView tag_name = (TextView) item.findViewById(R.id.tag_name);
                tag_name.setText(articleTagsLists.get(i).getTagName());

                final TagFlowLayout flowlayout = (TagFlowLayout) item.findViewById(R.id.flowlayout);
                flowlayout.removeAllViews();
                flowlayout.setMaxSelectCount(-1);
                flowlayout.setAdapter(new TagAdapter<SubTagList>(articleTagsLists.get(i).getSubTagList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, SubTagList s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tag_item_tv, flowlayout, false);
                        // The "#" prefix is display-only; dealWithTagString strips the first
                        // character to get the plain name back.
                        tv.setText("#" + s.getTagName());
                        return tv;
                    }
                });

                // A final copy of the loop index lets the click listener find its own category
                // later.
                final int finalI = i;
                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent)
                    {
                        // Looks up the clicked tag by category index and position and shows its
                        // name; returning true reports the click as handled.
                        Toast toast = Toast.makeText(getActivity(), articleTagsLists.get(finalI).getSubTagList().get(position).getTagName(), Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        return true;
                    }
                });
                flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
                {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet)
                    {
                        Log.d("selectPosSet",selectPosSet.toString());
                    }
                });
                tagFlowLayoutList.add(flowlayout);

                tag_list.addView(item);
            }
        }
    }

    private void initView() {
        tag_list = (LinearLayout) view.findViewById(R.id.tag_list);
        mBack = (TextView) view.findViewById(R.id.back);
        mNext = (TextView) view.findViewById(R.id.next);
        link_ll = (LinearLayoutCompat) view.findViewById(R.id.link_ll);
        tag_ll = (LinearLayout) view.findViewById(R.id.tag_ll);
        tag_title = (TextView) view.findViewById(R.id.tag_title);
        edit_link = (EditText) view.findViewById(R.id.edit_link);
        edit_name = (EditText) view.findViewById(R.id.edit_name);
        tag_description = (EditText) view.findViewById(R.id.tag_description);
        // Only the tag section is forced visible here; the link section appears on the first
        // successful press of next.
        tag_ll.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);

    }

    /**
     * 处理标签数据结构
     */
    private void dealWithTagString() {
        // Index i addresses both tagFlowLayoutList and articleTagsLists, which setTagList built in
        // step. Categories with no selection are skipped.
        for (int i = 0; i < tagFlowLayoutList.size(); i++) {
            TagFlowLayout tagFlowLayout=tagFlowLayoutList.get(i);
            List<Integer> list = new ArrayList<Integer>(tagFlowLayout.getSelectedList());
            if(list.size()>0){
                subTagLists = articleTagsLists.get(i).getSubTagList();
            for (int j=0;j<list.size();j++){
                // A selected position indexes both the child views and the sub-tag list, so the
                // displayed text and the id, parent id and type come from the same tag.
                TextView  textView= (TextView) tagFlowLayout.getChildAt(list.get(j)).findViewById(R.id.tag);
                String s=textView.getText().toString();
                PostTagsList postTagsList=new PostTagsList();
                postTagsList.setTagId(subTagLists.get(list.get(j)).getId());
                postTagsList.setParentId(subTagLists.get(list.get(j)).getParentId());
                postTagsList.setType(subTagLists.get(list.get(j)).getType());
                // Drops the leading "#", so "#Shoes" is stored as "Shoes".
                postTagsList.setBrandTagNames(s.substring(1,s.length()));
                // Appends to the shared static list without clearing it first; UpLoadUtils clears
                // it only after a successful article post.
                UpLoadUtils.mPostTagsList.add(postTagsList);
            }
            }
       }
        for(int k=0;k<UpLoadUtils.mPostTagsList.size();k++){
            Log.d("postTagsList",UpLoadUtils.mPostTagsList.get(k).getBrandTagNames());
        }
    }

    /**
     * 获取上传图片的数据信息，并合成long图
     */
    @Nullable
    private Bitmap getBitmap() {
        //加载ArrayList在UploadPhotoActivity中初始化的数据信息
        UpLoadUtils.mImgList = uploadPhotoActivity.results;
        UpLoadUtils.bitmap = BitmapUtils.compoundMoreImage(uploadPhotoActivity.results);
        return UpLoadUtils.bitmap;
    }

    /**
     * description：设置文章信息
     */
    private void setPostArticle() {
        // Passes the list that dealWithTagString has just filled, so this must run after it.
        UpLoadUtils.mPostArticle.setTagsList(UpLoadUtils.mPostTagsList);
        // The title comes from the description field, which the first step checked as non-empty.
        UpLoadUtils.mPostArticle.setArticleTitle(tag_description.getText().toString());
        UpLoadUtils.mPostArticle.setBrandLink(edit_link.getText().toString());
        UpLoadUtils.mPostArticle.setBrandLinkName(edit_name.getText().toString());
        dismiss();

    }
    /**
     * description：上传数据前的准备工作
     */
    private void preparingUpload() {
        // Tags first, then article fields, then the activity's upload start, so the shared data is
        // complete before the upload begins.
        dealWithTagString();
        setPostArticle();
        uploadPhotoActivity.startPull();

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                dismiss();

                break;
            case R.id.next:
                // The button text set at the end of the first step marks the second step, so this
                // branch runs only after a title has been accepted.
                if(mNext.getText().toString().equals("上传")){
                    preparingUpload();
                    dismiss();
                }else{
                    // Blocks the move to the link step while the title is empty and shows a prompt
                    // instead.
                    if(!TextUtils.isEmpty(tag_description.getText().toString())){
                        tag_ll.setVisibility(View.GONE);
                        link_ll.setVisibility(View.VISIBLE);
                        tag_title.setText("添加链接");
                        mNext.setText("上传");
                    }else {
                        ToastUtil.defaultToast("请输入标题");
                    }
                }

                break;

        }
    }
}
