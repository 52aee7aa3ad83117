/*
 * Backs an expandable list where each group is a named list of users. A group row shows the group
 * name and its member count. A child row shows the user's avatar, nickname, intro and answer
 * count, plus an ask button that opens the question screen for that user. mData and mGroupStrings
 * are matched by group index. Group rows reuse convertView, while child rows are cached in lmap.
 * setData swaps only mData: mGroupStrings and lmap stay as they are, and no change notification is
 * sent.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.bean.User;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索大V展开列表
 * 
 */
public class IESearchExpandAdapter extends BaseExpandableListAdapter {
    
    private LayoutInflater mInflater = null;
    
    /**
     * The outer index is the group position and the inner index is the child position within that
     * group.
     */
    private List<List<User>> mData = null;
    
    /**
     * getGroupView reads this by group position, so it needs at least as many names as mData has
     * groups.
     */
    private List<String> mGroupStrings = null;
    
    private Context mContext;
    
    /**
     * Keyed by the child's position counted across all groups, so each shown child has its own
     * view.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();// 按子项在所有分组中的序号缓存子项view
    
    private String mCachPath;
    
    private BitmapUtils mBitmapUtils; // 通过xUtils设置图片异步加载
    
    /**
     * ctx must be an Activity, because the ask button's click handler casts it to one.
     */
    public IESearchExpandAdapter(Context ctx, List<List<User>> list, List<String> mName) {
        mContext = ctx;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mGroupStrings = mName;
        mData = list;
        mCachPath = OtherUtils.getDiskCacheDir(mContext, "xbitmap_small"); // 设置缓存文件名
        mBitmapUtils = new BitmapUtils(mContext, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }
    
    /**
     * Cached child views in lmap stay valid after a swap, because getChildView rebinds every view
     * it returns.
     */
    public void setData(List<List<User>> list) {
        mData = list;
    }
    
    /**
     * 取得分组的个数
     *
     */
    @Override
    public int getGroupCount() {
        // mData must be non-null here, or this throws a NullPointerException.
        return mData.size();
    }
    
    /**
     * 取得指定分组的子元素数
     *
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).size();
    }
    
    /**
     * 取得指定分组的数据
     *
     */
    @Override
    public List<User> getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }
    
    /**
     * 按组id和组元素id来确定需要返回的元素
     *
     */
    @Override
    public User getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).get(childPosition);
    }
    
    /**
     * 按组id获取组id
     *
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    /**
     * 按子项位置获取子项id
     *
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they repeat across groups. This fits with
        // hasStableIds returning false.
        return childPosition;
    }
    
    /**
     * 指出组id和组元素id是否是稳定的
     *
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    /**
     * 生成分组视图，显示分组名和人数
     *
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.norvaro_bigv_group_item_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        
        // These lookups run on every call, even for a reused row, because the holder is stored
        // before its fields are set.
        holder.mGroupName = (TextView) convertView.findViewById(R.id.group_name);
        holder.mGroupCount = (TextView) convertView.findViewById(R.id.group_count);
        
        holder.mGroupName.setText(mGroupStrings.get(groupPosition));
        // For example, a group holding three users shows "3人".
        holder.mGroupCount.setText(mData.get(groupPosition).size() + "人");
        return convertView;
    }
    
    /**
     * 生成子项视图，子项view按子项在所有分组中的序号缓存在lmap中，不使用传入的convertView
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        
        final View convertView2;
        final ChildViewHolder holder;
        // The passed-in convertView is ignored. A view is inflated once per child index counted
        // across all groups and kept in lmap, so the map grows to the total child count.
        final int key = childKey(groupPosition, childPosition);
        if (lmap.get(key) == null) { // 如果第position位置的view为空，
            holder = new ChildViewHolder();
            convertView2 = mInflater.inflate(R.layout.norvaro_bigv_child_item_layout, null);
            ViewUtils.inject(holder, convertView2);
            lmap.put(key, convertView2);
            convertView2.setTag(holder);
        } else { // 否则将缓存map中的第position的view取出，
            convertView2 = lmap.get(key);
            holder = (ChildViewHolder) convertView2.getTag();
        }
        
        // Binding runs on every call, so a cached view always shows the user now at this position.
        final User mUser = getChild(groupPosition, childPosition);
        
        // The suffix from Const.URL.getSampleSizeUrl("100x") is appended to the raw head image
        // URL.
        mBitmapUtils.display(holder.mNorvaro_bigv_user_img, mUser.getHeadImg() + Const.URL.getSampleSizeUrl("100x"));
        holder.mNorvaro_bigv_item_name.setText("" + mUser.getNickName());
        holder.mNorvaro_bigv_item_detail.setText("" + mUser.getIntro());
        // For example, an answer count of 5 gives "回答5问题".
        holder.mNorvaro_bigv_item_answer.setText("回答"+mUser.getAnswerCount()+"问题");
        
        // Each bind sets a new listener that captures the current mUser. This replaces the old
        // one, so a reused view always opens the question screen for its current user.
        holder.mNorvaro_bigv_item_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到发表问题界面向大V提问
                UIHelper.WantAskQuestionAct((Activity) mContext, mUser.getId(), null);
        }});
        
        return convertView2;
    }
    
    /**
     * Adds the sizes of all earlier groups to the child position. For example, with group sizes 2,
     * 3 and 4, group 2 child 1 gives 1 + 2 + 3 = 6. The cost grows with groupPosition.
     */
    private int childKey(int groupPosition, int childPosition) {
        int key = childPosition;
        for (int i = 0; i < groupPosition; i++) {
            key += getChildrenCount(i);
        }
        return key;
    }
    
    private class GroupViewHolder {
        
        TextView mGroupName;
        
        TextView mGroupCount;
        
    }
    
    private class ChildViewHolder {
        
        @ViewInject(R.id.norvaro_bigv_user_img)
        public CircleImageView mNorvaro_bigv_user_img;
        
        @ViewInject(R.id.norvaro_bigv_item_name)
        public TextView mNorvaro_bigv_item_name;
        
        @ViewInject(R.id.norvaro_bigv_item_detail)
        public TextView mNorvaro_bigv_item_detail;
        
        @ViewInject(R.id.norvaro_bigv_item_answer)
        public TextView mNorvaro_bigv_item_answer;
        
        @ViewInject(R.id.norvaro_bigv_item_ask)
        public ImageView mNorvaro_bigv_item_ask;
    }
    
    /**
     * 子项可以被选中
     *
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list dispatch clicks on child rows.
        return true;
    }
    
}
