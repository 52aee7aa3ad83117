/*
 * Supplies list rows for User entries in one of two layouts, chosen by the layout tag passed to
 * the constructor. Tag 0 gives a selectable row whose checkbox adds the user to, or removes it
 * from, the list that AskQuestionActivity.expertAll holds at index pos; every row reads and
 * changes that same list. Any other tag gives a row with an ask button that opens the question
 * screen for that user. Each position gets one row view, kept in lmap and returned again on later
 * calls, so convertView is never used. Tapping the avatar in either mode opens PersonActivity with
 * the user passed as the "user" extra.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.bigV.AskQuestionActivity;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.bean.User;
import norvaro.ui.user.PersonActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：大V服务类的大v列表适配器
 */
public class IEExpertUserAdapter extends BaseAdapter {
    private List<User> infos;
    private Activity mContext;
    private LayoutInflater inflater;
    private BitmapUtils mBitmapUtils;
    public Handler mHandler;
    private String mCachPath;
    /**
     * Index into AskQuestionActivity.expertAll whose list collects the selections in tag-0 mode;
     * it stays 0 until setPos is called.
     */
    private int pos;
    /**
     * Row views keyed by position. Each position keeps its first inflated view for as long as the
     * adapter lives, and getView hands that view back in place of convertView.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    /**
     * Compared with equals(0): 0 selects the checkbox layout and selection logic, and any other
     * value selects the ask-button layout.
     */
    private Integer layout_ID = -1;


    public void setPos(int pos) {
        this.pos = pos;
    }

    public IEExpertUserAdapter(Activity context, List<User> infos, Integer layoutTag) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
        // Thumbnails are cached on disk under xbitmap_small. The head icon serves as both the
        // loading and the failure image, and RGB_565 decodes bitmaps without an alpha channel.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        this.layout_ID = layoutTag;
    }

    @Override
    public int getCount() {
        // A null list is counted as empty, so no rows are shown.
        if (infos != null && infos.size() > 0) {
            return infos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (infos != null && infos.size() > 0) {
            return infos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;
        View view;

        // On the first call for a position, a holder is created and injected into a new view.
        // Later calls reuse that view and its tagged holder, so the listeners and check state
        // below are set again on a view that already has them.
        if (lmap.get(position) == null) {
            holder = new AlipayHolder();
            if (layout_ID.equals(0)) {
                view = inflater.inflate(R.layout.norvaro_ask_list_item, null);
            } else {
                view = inflater.inflate(R.layout.norvaro_expertuser_list_item, null);
            }
            ViewUtils.inject(holder, view);
            lmap.put(position, view);
            view.setTag(holder);
        } else {
            view = lmap.get(position);
            holder = (AlipayHolder) view.getTag();
        }
        final User userActor = infos.get(position);
        //大V头像点击监听事件
        holder.mNorvaro_bigv_list_item_loadimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonActivity.class);
                intent.putExtra("user", userActor);
                mContext.startActivity(intent);
            }
        });
        if (layout_ID.equals(0)) {
            // This is the live list stored at pos, not a copy. The listener below changes it in
            // place, and every row of this adapter shares it.
            final List<User> users = AskQuestionActivity.expertAll.get(pos);

            // The avatar URL gets the "240x" sample-size suffix from Const.URL before loading.
            mBitmapUtils.display(holder.mNorvaro_bigv_list_item_loadimg, userActor.getHeadImg() + Const.URL.getSampleSizeUrl("240x"));
            mBitmapUtils.display(holder.mNorvaro_bigv_ask_pic, userActor.getCategoryIcon());
            holder.mNorvaro_bigv_list_item_title.setText("" + userActor.getNickName());
            holder.mNorvaro_bigv_list_item_name.setText("" + userActor.getIntro());
            holder.mNorvaro_bigv_list_item_answer.setText("经验（" + userActor.getArticleTotal() + "） | 回答（" + userActor.getAnswerCount() + "）");
            // The listener is detached before the check state is restored, so the setChecked calls
            // in the loop do not run the add or remove logic below.
            holder.mNorvaro_ask_expert_check.setOnCheckedChangeListener(null);
            // Selection is matched by id, not by equals. If any selected user has the same id, the
            // box is checked and the loop stops; each non-matching entry sets it unchecked.
            for (int k = 0; k < users.size(); k++) {
                if (userActor.getId() == users.get(k).getId()) {
                    holder.mNorvaro_ask_expert_check.setChecked(true);
                    break;
                } else {
                    holder.mNorvaro_ask_expert_check.setChecked(false);
                }
            }

            final AlipayHolder holderCopy = holder;
            holder.mNorvaro_ask_expert_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // At most three can be selected. With three already chosen, size 3 > 2, so
                        // checking a fourth shows a toast and calls setChecked(false). That call
                        // runs this listener again with isChecked false, finds no matching id and
                        // writes the list back unchanged.
                        if (users.size() > 2) {//最多能选中三个大v
                            ToastUtils.showTextToast(mContext, "最多只能选择三个");
                            holderCopy.mNorvaro_ask_expert_check.setChecked(false);
                        } else {
                            holderCopy.mNorvaro_ask_expert_check.setChecked(true);
                            // contains relies on User.equals, while removal below matches by id.
                            if (users != null && !users.contains(userActor)) {
                                users.add(userActor);
                                AskQuestionActivity.expertAll.set(pos, users);
                            }
                        }
                    } else {
                        holderCopy.mNorvaro_ask_expert_check.setChecked(false);
                        if (users == null || users.size() <= 0) {
                            return;
                        }
                        // Only the first entry with the same id is removed; the same list object
                        // is then stored back at pos.
                        for (int i = 0; i < users.size(); i++) {
                            User bigV = users.get(i);
                            if (userActor.getId() == (bigV.getId())) {
                                users.remove(i);
                                break;
                            }
                        }
                        AskQuestionActivity.expertAll.set(pos, users);
                    }
                }
            });
        } else {
            mBitmapUtils.display(holder.mNorvaro_bigv_list_item_loadimg, userActor.getHeadImg() + Const.URL.getSampleSizeUrl("240x"));
            holder.mNorvaro_bigv_list_item_title.setText("" + userActor.getNickName());
            holder.mNorvaro_bigv_list_item_name.setText("" + userActor.getIntro());
            holder.mNorvaro_bigv_ask_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ask button opens the question screen through UIHelper with this user's
                    // id and a null third argument.
                    UIHelper.WantAskQuestionAct(mContext, userActor.getId(), null);
                }
            });
            // The experience and answer counts line is hidden in this layout.
            holder.mNorvaro_bigv_list_item_answer.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * 类描述：代替viewholder的类
     */
    public final class AlipayHolder {
        //大V列表头像
        @ViewInject(R.id.norvaro_bigv_list_item_loadimg)
        public CircleImageView mNorvaro_bigv_list_item_loadimg;
        //大V列表昵称
        @ViewInject(R.id.norvaro_bigv_list_item_title)
        public TextView mNorvaro_bigv_list_item_title;
        //大V列表简介
        @ViewInject(R.id.norvaro_bigv_list_item_name)
        public TextView mNorvaro_bigv_list_item_name;
        //大V列表简介（经验 | 回答）
        @ViewInject(R.id.norvaro_bigv_list_item_answer)
        public TextView mNorvaro_bigv_list_item_answer;
        //大V列表咨询按钮
        @ViewInject(R.id.norvaro_bigv_ask_pic)
        private ImageView mNorvaro_bigv_ask_pic;
        //大V列表选中按钮
        @ViewInject(R.id.norvaro_ask_expert_check)
        private CheckBox mNorvaro_ask_expert_check;

    }

}
