/*
 * Binds a list of CareUser items into user rows, each showing avatar, nickname, intro, two badges,
 * an info line chosen by showMode, and up to three article covers. The adapter itself is the click
 * listener for the follow button and the cover images. View tags carry the User, its list index or
 * the Article, so onClick knows what to act on. A follow tap runs atten, which sends a follow or
 * unfollow request through FindBiz, asking for confirmation first when unfollowing. On success it
 * flips the user's status in place and rebinds that row, so the icon comes from the new status.
 */
package norvaro.ui.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.base.OnDialogListener;
import norvaro.bean.Article;
import norvaro.bean.CareUser;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.DialogUtils;
import norvaro.util.RandomColorUtil;
import norvaro.util.StringUtils;
import norvaro.util.TCAgentUtils;
import norvaro.util.TimeUtils;
import norvaro.view.HeadView;
import norvaro.view.MyRecyclerAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * One adapter instance serves as the listener for every follow button and cover in the list, and
 * onClick tells them apart by view id.
 */
public class UserRecyclerAdapter extends MyRecyclerAdapter<CareUser> implements View.OnClickListener {

    Context context;
    LayoutInflater mInflater;

    /**
     * Any value other than 0, 1 or 2 leaves tvFollowInfo showing whatever text the recycled row
     * last had, because the switch below has no default.
     */
    public int showMode;// 0 关注他的人  1 文章数  2 几天前发表
    boolean showTop;
    /**
     * Rebinds every row so that rank numbers are applied, or stop being applied, at once.
     */
    public void setShowTop(boolean showTop){
        this.showTop = showTop;
        notifyDataSetChanged();
    }

    public boolean getShowTop(){
        return showTop;
    }


    public UserRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Cover listeners are attached once per holder, since the Article to open is read from the
        // view tag at click time rather than captured here.
        VH vh = new VH(mInflater.inflate(R.layout.item_careuser, parent, false));
        vh.ivCover0.setOnClickListener(this);
        vh.ivCover1.setOnClickListener(this);
        vh.ivCover2.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, int dataPosition, CareUser data) {
        if (data.userInfoVO != null) {
            VH vh = (VH) viewHolder;
            // The default tag holds the User, and the key_index tag holds the list index that
            // onClick passes to atten.
            vh.ivAtten.setTag(data.userInfoVO);
            vh.ivAtten.setTag(R.id.key_index, dataPosition);
            // atten disables the button while a request is pending, so rebinding the row is what
            // makes it tappable again.
            vh.ivAtten.setEnabled(true);
            vh.ivAtten.setImageResource(data.userInfoVO.getAttenStatusRes());
            vh.ivAtten.setOnClickListener(this);
            vh.headView.setData(data.userInfoVO);
            if (showTop) {
                // Rank is 1-based: the item at dataPosition 0 shows as 1.
                vh.headView.setUserTop(dataPosition + 1);
            }
            vh.tvNickname.setText(StringUtils.toStrongText(data.userInfoVO.getNickName()));
            vh.tvIntro.setText(data.userInfoVO.getIntro());
            // Each badge is shown only when its flag equals 0, and any other value hides it.
            vh.ivPopular.setVisibility(data.isPopular == 0 ? View.VISIBLE : View.GONE);
            vh.ivContribution.setVisibility(data.isContribution == 0 ? View.VISIBLE : View.GONE);

            switch (showMode) {
                case 0:
                    vh.tvFollowInfo.setText(data.fansCount + "人关注");
                    break;
                case 1:
                    vh.tvFollowInfo.setText(data.articleCount + "篇文章");
                    break;
                case 2:
                    // newReleaseTime is passed to Date as epoch milliseconds before TimeUtils
                    // formats it.
                    vh.tvFollowInfo.setText(TimeUtils.format(new Date(data.newReleaseTime)) + "更新了一个帖子");
                    break;
            }

            // A null or empty list hides the whole cover strip, and the per-slot visibility below
            // is then left as it was.
            if (data.coverList == null || data.coverList.size() == 0) {
                vh.llImgContainer.setVisibility(View.GONE);
            } else {
                vh.llImgContainer.setVisibility(View.VISIBLE);
                // The three slots are fixed: with two covers, slots 0 and 1 are filled and slot 2
                // and its play icon are hidden.
                for (int i = 0; i < 3; i++) {
                    Article article = null;
                    // article stays null for slots past the end of the list, and the size check at
                    // the top of each case stops it from being used.
                    if (i < data.coverList.size()) {
                        article = data.coverList.get(i);
                    }
                    switch (i) {
                        case 0:
                            if (i >= data.coverList.size()){
                                vh.ivCover0.setVisibility(View.GONE);
                                vh.ivPlay0.setVisibility(View.GONE);
                                break;
                            }
                            // The play icon shows when either video link is non-empty and is
                            // hidden only when both are empty.
                            vh.ivPlay0.setVisibility(TextUtils.isEmpty(article.getVideoLink()) && TextUtils.isEmpty(article.getmVideoLink()) ? View.GONE : View.VISIBLE);
                            vh.ivCover0.setTag(article);
                            vh.ivCover0.setVisibility(View.VISIBLE);
                            displayImage(article.getCoverImg(), 250, vh.ivCover0);
                            // A random background colour is picked on every bind and shows behind
                            // the cover while the image loads or if it has none.
                            vh.ivCover0.setBackgroundColor(Color.parseColor(RandomColorUtil.getRandomColor()));
                            break;
                        case 1:
                            if (i >= data.coverList.size()){
                                vh.ivCover1.setVisibility(View.GONE);
                                vh.ivPlay1.setVisibility(View.GONE);
                                break;
                            }
                            vh.ivPlay1.setVisibility(TextUtils.isEmpty(article.getVideoLink()) && TextUtils.isEmpty(article.getmVideoLink()) ? View.GONE : View.VISIBLE);
                            vh.ivCover1.setTag(article);
                            vh.ivCover1.setVisibility(View.VISIBLE);
                            displayImage(article.getCoverImg(), 250, vh.ivCover1);
                            vh.ivCover1.setBackgroundColor(Color.parseColor(RandomColorUtil.getRandomColor()));
                            break;
                        case 2:
                            if (i >= data.coverList.size()){
                                vh.ivCover2.setVisibility(View.GONE);
                                vh.ivPlay2.setVisibility(View.GONE);
                                break;
                            }
                            vh.ivPlay2.setVisibility(TextUtils.isEmpty(article.getVideoLink()) && TextUtils.isEmpty(article.getmVideoLink()) ? View.GONE : View.VISIBLE);
                            vh.ivCover2.setTag(article);
                            vh.ivCover2.setVisibility(View.VISIBLE);
                            displayImage(article.getCoverImg(), 250, vh.ivCover2);
                            vh.ivCover2.setBackgroundColor(Color.parseColor(RandomColorUtil.getRandomColor()));
                            break;
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAtten:
                // The index comes from the key_index tag written in onBind, not from the adapter
                // position at click time.
                int index = (int) view.getTag(R.id.key_index);
                atten(index, view);
                break;
            case R.id.ivHead:
                User user = (User) view.getTag();
                UIHelper.UserInfoAct(context, user, 0);
                break;
            case R.id.ivCover0:
            case R.id.ivCover1:
            case R.id.ivCover2:
                // The Article tag is set in onBind only for visible covers, so a hidden slot
                // cannot be clicked.
                Article article = (Article) view.getTag();
                UIHelper.actArticle(context, article);
                break;
        }
    }

    /**
     * Set to true after any successful follow or unfollow and never reset in this class, so
     * callers can tell that some follow state changed.
     */
    public boolean isAttenChange;

    /**
     * Sends a follow or unfollow request for the item at index. On success it updates that user's
     * status and rebinds the row. ivAtten is disabled for the whole time the request is pending.
     */
    void atten(int index, final View ivAtten) {
        final CareUser data = getDatas().get(index);
        final User user = data.userInfoVO;
        final Call<String> callAtten;
        // Disabling the button first blocks repeat taps from queuing duplicate requests.
        ivAtten.setEnabled(false);

        try{
            JSONObject jo = new JSONObject();
            jo.put("attenUserId", user.getId());

            // Status -1 or 0 gets the insert call and 1 or 2 gets the cancel call. Any other
            // status returns without sending anything, and the button stays disabled until the row
            // is rebound.
            switch (user.getAttenStatus()) {
                case -1://关注
                case 0://关注
                    callAtten = Bizs.get(FindBiz.class).insertUserAtten(jo);
                    break;
                case 1://取消关注
                case 2://取消互相关注
                    callAtten = Bizs.get(FindBiz.class).cancelUserAtten(jo);
                    break;
                default:
                    return;
            }

        }catch (JSONException e){
            e.printStackTrace();
            return;
        }

        // Unfollowing needs confirmation. The call is built before the dialog but only enqueued in
        // onConfirm, so cancelling sends nothing.
        if (user.getAttenStatus() == 2 || user.getAttenStatus() == 1) {
            DialogUtils.showDialog(context, context.getResources().getString(R.string.dialog_noFollow), new OnDialogListener() {
                @Override
                public void onConfirm() {
                    Map<String,Object> jsonParams = new HashMap<String, Object>();
                    jsonParams.put("uerId",user.getId());
                    jsonParams.put("userName",user.getNickName());
                    TCAgentUtils.onHomeAttentionEvent(context,"取消关注用户"+user.getNickName(), null);
                    callAtten.enqueue(new ResultCodeCallback() {
                        @Override
                        public void onResponse(int resultCode) {
                            // Only resultCode 1 changes anything. Any other result leaves the
                            // status unchanged and the button disabled.
                            if (resultCode == 1) {
                                isAttenChange = true;
                                // The flip reads the status at response time: a mutual follow (2)
                                // or a plain follow (1) becomes -1, and -1 or 0 becomes 1.
                                switch (user.getAttenStatus()) {
                                    case -1://关注
                                    case 0://关注
                                        user.setAttenStatus(1);
                                        break;
                                    case 1://取消关注
                                    case 2://取消互相关注
                                        user.setAttenStatus(-1);
                                        break;
                                }
                                // The row is found through the CareUser object rather than the
                                // saved index, and rebinding redraws the icon and enables the
                                // button again.
                                notifyItemChanged(getPosition(data));
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // Rebinding on cancel re-enables the button that atten disabled.
                    notifyItemChanged(getPosition(data));
                }

                @Override
                public void onDelete() {

                }
            });
        } else {
            // Following needs no confirmation, so the request is sent right away.
            callAtten.enqueue(new ResultCodeCallback() {
                @Override
                public void onResponse(int resultCode) {
                    if (resultCode == 1) {
                        isAttenChange = true;
                        switch (user.getAttenStatus()) {
                            case -1://关注
                            case 0://关注
                                user.setAttenStatus(1);
                                break;
                            case 1://取消关注
                            case 2://取消互相关注
                                user.setAttenStatus(-1);
                                break;
                        }
                        notifyItemChanged(getPosition(data));
                    }
                }
            });
        }
    }


    /**
     * Holds references to a row's child views, found once when the row is inflated so that onBind
     * does no view lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        HeadView headView;
        TextView tvNickname;
        TextView tvIntro;
        TextView tvFollowInfo;
        ImageView ivAtten;
        View flCover0, flCover1, flCover2, llImgContainer;
        ImageView ivCover0, ivCover1, ivCover2;
        View ivPlay0, ivPlay1, ivPlay2;
        View ivPopular, ivContribution;

        public VH(View v) {
            super(v);
            headView = (HeadView) v.findViewById(R.id.headView);
            ivAtten = (ImageView) v.findViewById(R.id.ivAtten);
            ivCover0 = (ImageView) v.findViewById(R.id.ivCover0);
            ivCover1 = (ImageView) v.findViewById(R.id.ivCover1);
            ivCover2 = (ImageView) v.findViewById(R.id.ivCover2);
            tvNickname = (TextView) v.findViewById(R.id.tvNickname);
            tvIntro = (TextView) v.findViewById(R.id.tvIntro);
            tvFollowInfo = (TextView) v.findViewById(R.id.tvFollowInfo);
            flCover0 = v.findViewById(R.id.flCover0);
            flCover1 = v.findViewById(R.id.flCover1);
            flCover2 = v.findViewById(R.id.flCover2);
            llImgContainer = v.findViewById(R.id.llImgContainer);
            ivPlay0 = v.findViewById(R.id.ivPlay0);
            ivPlay1 = v.findViewById(R.id.ivPlay1);
            ivPlay2 = v.findViewById(R.id.ivPlay2);
            ivPopular = v.findViewById(R.id.ivPopular);
            ivContribution = v.findViewById(R.id.ivContribution);
        }
    }
}
