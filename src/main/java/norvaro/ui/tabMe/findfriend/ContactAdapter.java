/*
 * Shows one row per contact, each with a name and a button that opens the messaging app addressed
 * to that contact's phone with invitation text filled in. onCreate inflates a row and wraps it in
 * a ContactHolder, and onBind fills it. Binding reads the static FindFriendActivity.linked and
 * FindFriendActivity.user, so both must be set before rows bind.
 */
package norvaro.ui.tabMe.findfriend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;

import norvaro.bean.friend.AttenList;

public class ContactAdapter extends IRecyclerAdapter<AttenList> {
    private Context mContext;
    LayoutInflater mInflater;


    public ContactAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.find_friend_contact_item, parent, false);
        return new ContactHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder,
                       int position, int realPosition, AttenList data) {
        ContactHolder holder = (ContactHolder) viewHolder;
        holder.username.setText(data.getFriendsName());
        //发送短信
        Uri uri = Uri.parse("smsto:"+data.getFriendsPhone());
        Intent sendIntent = new Intent(Intent.ACTION_VIEW,uri);
        // Dereferences FindFriendActivity.user, so binding throws if it is still null.
        sendIntent.putExtra("sms_body","我在iEVER分享和收集时尚方案，这里有故事，有专长，有腔调，从来不无聊。"+FindFriendActivity.linked+"下载iEVER  APP ,搜索" + FindFriendActivity.user.getNickName() +"加我好友");
        // The listener is replaced on every bind, so a recycled holder always sends to the contact
        // it currently shows.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(sendIntent);
            }
        });
    }

    /**
     * Caches the name and button views so onBind does not search the row again.
     */
    public class ContactHolder extends IRecyclerAdapter.Holder {

        TextView username;
        TextView btn;

        public ContactHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.username_contact_item);
            btn = (TextView) itemView.findViewById(R.id.btn_contact_item);
        }
    }


}
