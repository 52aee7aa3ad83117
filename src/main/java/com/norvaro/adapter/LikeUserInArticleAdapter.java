/*
 * Supplies avatar cells for the users shown with an article, with at most eight cells. getView
 * reuses rows through a holder kept as the view's tag, whose image field is filled by xUtils
 * injection. Each row's avatar is then loaded from the user's head image through the app's shared
 * bitmap loader.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;
import norvaro.bean.User;

import java.util.List;

public class LikeUserInArticleAdapter extends BaseAdapter {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    private LayoutInflater inflater;

    public LikeUserInArticleAdapter(Activity context, List<User> users) {
        this.users = users;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        int count = 0;
        if (users != null && users.size() > 0) {
            // Shows at most eight users. With 12 users the count is 8, so only positions 0 to 7
            // are ever rendered. A null or empty list gives 0.
            count = (users.size() > 8) ? 8 : users.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return (users != null && users.size() > 0) ? users.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlipayHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Its holder is stored as the
            // tag so that later reuse skips the view lookup.
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.item_like_user_in_article_detail, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }

        User user = users.get(position);

        App.getBitmapUtils().display(
                holder.iv_avatar, user.getHeadImg());

        return convertView;
    }

    public final class AlipayHolder {
        @ViewInject(R.id.iv_avatar)
        public ImageView iv_avatar;

    }

}
