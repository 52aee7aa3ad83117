/*
 * Lists the device's contacts in two groups: a header of entries with Follow buttons and adapter
 * rows of entries offered an SMS invite. When ListenContactsUtils reports changes, the contacts
 * are read from the device, converted to an UpLoadContacts body, and uploaded. Otherwise the
 * stored list is queried from the server. Both replies go to addHeader, which rebuilds the
 * adapter. A Follow click posts toFollowUsers, relabels the button and sets the static
 * FindFriendActivity.isFollow.
 */
package norvaro.ui.tabMe.findfriend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.util.DensityUtil;

import norvaro.base.BaseFragment;
import norvaro.bean.friend.AttenList;
import norvaro.bean.friend.FindContact;
import norvaro.bean.friend.FollowContact;
import norvaro.bean.friend.ToFollowUser;
import norvaro.bean.friend.UpLoadContactList;
import norvaro.bean.friend.UpLoadContacts;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.ListenContactsUtils;
import norvaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends BaseFragment {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ContactAdapter mContactAdapter;
    public GridLayoutManager mLayoutManager;
    private ArrayList<UpLoadContactList> mContactList;
    private UpLoadContactList mUpLoadContactList;
    private UpLoadContacts mUpLoadContacts;
    private List<FindContact> contactList;

    private TextView tv_tip;

    private LayoutInflater inflater;
    private LinearLayout ll_contact;
    /**
     * Holds only the last Follow button inflated by addFollow; each click handler works on its own
     * clicked view instead.
     */
    private TextView btn_contact_item;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // addFollow inflates header items through this inflater, so it must be set before any
        // response arrives.
        inflater = LayoutInflater.from(me);
        mContext = getActivity();
        initView(view);
        // A span count of 1 lays the grid out as a single vertical column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mContactAdapter = new ContactAdapter(me);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mContactAdapter);

        // Requests start only after the adapter is attached, because both callbacks write into
        // mContactAdapter.
        listenContacts();

    }

    private void listenContacts() {
        // Upload the contacts when they have changed, otherwise load the stored list.
        if (ListenContactsUtils.isChanges()) {
            getContactList();
            initContactJson();
            upLoadFriendsPhone();
        } else {
            // 去加载
            LoadFriendsPhone();
        }
    }

    private void LoadFriendsPhone() {
        Call<FollowContact> call = Bizs.get(FriendBiz.class).queryFriendsPhone();
        call.enqueue(new Callback<FollowContact>() {
            @Override
            public void onResponse(Call<FollowContact> call, Response<FollowContact> response) {
                // A null body shows a toast, but a non-null body with a result code other than 1
                // is ignored without any message.
                if (response.body() != null) {
                    if (response.body().getResultCode() == 1) {
                        addHeader(response.body().getUnAttenList(), response.body().getUnRegisterList());
                    }
                } else {
                    ToastUtil.defaultToast("数据为空");
                }
            }

            @Override
            public void onFailure(Call<FollowContact> call, Throwable t) {
                ToastUtil.defaultToast("加载失败");
            }
        });
    }

    private void upLoadFriendsPhone() {
        Call<FollowContact> call = Bizs.get(FriendBiz.class).upLoadFriendsPhone(mUpLoadContacts);
        call.enqueue(new Callback<FollowContact>() {
            @Override
            public void onResponse(Call<FollowContact> call, Response<FollowContact> response) {
                Log.d("request", call.request().body().toString());

                // The logging line above assumes the request has a body.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    addHeader(response.body().getUnAttenList(), response.body().getUnRegisterList());
                }
            }

            @Override
            public void onFailure(Call<FollowContact> call, Throwable t) {
                ToastUtil.defaultToast("加载失败");
            }
        });
    }



    /**
     * Copies each device contact's name and phone into a fresh list in the same order, so three
     * contacts give an ufpList of three entries. An empty contact list uploads an empty list.
     */
    private void initContactJson() {
        mContactList = new ArrayList<>();
        mUpLoadContacts = new UpLoadContacts();

        for (int i = 0; i < contactList.size(); i++) {
            mUpLoadContactList = new UpLoadContactList();
            mUpLoadContactList.setFriendsName(contactList.get(i).getName());
            mUpLoadContactList.setFriendsPhone(contactList.get(i).getPhoneNum());
            mContactList.add(mUpLoadContactList);
        }
        mUpLoadContacts.setUfpList(mContactList);
    }

    private void getContactList() {
        contactList = new ArrayList<>();
        contactList = GetContactList.initContactList(mContext);
    }

    /**
     * Clears the adapter, adds the second list as rows, and builds a new header for the first. If
     * attenLists is null, no header is inserted at all.
     */
    private void addHeader(ArrayList<AttenList> attenLists, ArrayList<AttenList> unRegisterList) {
        mContactAdapter.clearAll();
        if (unRegisterList != null) {
            mContactAdapter.addDatas(unRegisterList);
        }

        View header = LayoutInflater.from(me).inflate(R.layout.find_friend_contact_header, null, false);
        tv_tip = (TextView) header.findViewById(R.id.tv_tip);
        if (attenLists != null) {
            // The tip is hidden when there is nothing to follow, but the header is still inserted
            // with an empty container.
            if (attenLists.size() == 0) {
                tv_tip.setVisibility(View.GONE);
            }else {
                tv_tip.setVisibility(View.VISIBLE);
            }
            // Removes later entries with the same phone and keeps the first. Phones [A,B,A,C,B]:
            // with i=0 the index-2 A is removed, giving [A,B,C,B]; with i=1 the last B is removed,
            // giving [A,B,C]. Scanning j downward keeps the indices below j valid after each
            // removal.
            for (int i=0;i<attenLists.size();i++){
                for(int j = attenLists.size() - 1; j > i; j--){
                    if (attenLists.get(j).getFriendsPhone().equals(attenLists.get(i).getFriendsPhone())){

                        attenLists.remove(j);
                    }
                }
            }
            ll_contact = (LinearLayout) header.findViewById(R.id.ll_contact);
            addFollow(attenLists);
            // The header is inserted after the rows are added, so it sits above them.
            mContactAdapter.insertView(0,header);

        }
    }

    private void addFollow(ArrayList<AttenList> attenLists){
        ll_contact.removeAllViews();
        if (attenLists.size() !=0) {

            for (int i = 0; i < attenLists.size(); i++) {
                // Each item is a fixed 70 dp tall, converted to pixels for the screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(me,70));
                View item = inflater.inflate(R.layout.find_friend_contact_item, null);
                item.setId(i);
                item.setLayoutParams(layoutParams);
                TextView username_contact_item = (TextView) item.findViewById(R.id.username_contact_item);
                btn_contact_item = (TextView) item.findViewById(R.id.btn_contact_item);
                btn_contact_item.setText("+ Follow");
                username_contact_item.setText(attenLists.get(i).getFriendsName());
                ll_contact.addView(item);


                // The listener captures the index and reads attenLists when clicked;
                // Integer.valueOf throws NumberFormatException if the friend id is not numeric.
                final int finalI = i;
                btn_contact_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toFollowUser(Integer.valueOf(attenLists.get(finalI).getFriendsId()), null, v);
                    }
                });
            }
        }
    }

    /**
     * Sends a null remark. On result code 1 the clicked button is relabelled and
     * FindFriendActivity.isFollow is set; the button stays clickable afterwards.
     */
    private void toFollowUser(int attenUserId, String remark, View view) {
        Call<String> call = Bizs.get(FriendBiz.class).toFollowUsers(new ToFollowUser(attenUserId, remark));
        call.enqueue(new ResultCodeCallback() {

            @Override
            public void onResponse(int resultCode) {
                if (resultCode == 1) {
                    ((TextView) view).setText("已关注");
                    FindFriendActivity.isFollow = true;

                } else {
                    ToastUtil.defaultToast("关注失败");
                }
            }

        });
    }




    /**
     * Only the RecyclerView is looked up here; header views are found later, when addHeader
     * inflates the header.
     */
    private void initView(View rootView) {

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
