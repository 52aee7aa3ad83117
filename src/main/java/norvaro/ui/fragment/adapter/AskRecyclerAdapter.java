/*
 * Binds Question items to RecyclerView cards in one of two layouts. The question card shows the
 * answer count, the same-question count and invited users; in answer mode the card instead shows
 * the answer's author and text. onCreate picks the layout from isAnswerMode, and getItemViewType
 * gives answer-mode rows their own type. onBind fills the shared views through BaseVH, then
 * branches on the holder class, while fullImgs decides per item whether pictures appear as a grid
 * or as a blurred first picture that opens NorvaroPayPicActivity. Questions posted on the EventBus
 * replace the row with the same id.
 */
package norvaro.ui.fragment.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.NorvaroBigvGridAdapter;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.bigV.NorvaroPayPicActivity;
import com.norvaro.util.DensityUtil;
import com.norvaro.util.Utils;
import com.norvaro.view.ExtendGridView;
import com.norvaro.view.InviteeUserView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.util.StringUtils;
import norvaro.view.HeadView;
import norvaro.view.MyRecyclerAdapter;

public class AskRecyclerAdapter extends MyRecyclerAdapter<Question> {

    LayoutInflater mInflater;
    BaseActivity mContext;

    /**
     * Width of one cell when three pictures share the screen width less 10dp; for example, on a
     * 1080 px screen at 3 px per dp this is (1080 - 30) / 3 = 350 px. The two-picture grid is 2 ×
     * picWidth wide.
     */
    private int picWidth;
    /**
     * Viewer read once at construction; fullImgs compares it with each question's asker and checks
     * its user type.
     */
    User user;

    /**
     * View type for normal rows in answer mode; because it differs from the normal type,
     * RecyclerView will not reuse a question holder for an answer row, or the reverse, after the
     * mode changes.
     */
    private int mTypeAnswer=-2;

    public AskRecyclerAdapter(BaseActivity context) {
        super(context);
        // Registration happens in the constructor, so updates are received as long as the adapter
        // is registered. IAskListFragment unregisters it when it replaces the adapter or its view
        // is destroyed.
        EventBus.getDefault().register(this);
        mContext=context;
        mInflater= LayoutInflater.from(context);
        user= App.getmUser();
        picWidth = (ZTDeviceInfo.getInstance().getWidthDevice() - DensityUtil.dip2px(mContext,10))/3;
    }
    boolean isAnswerMode=false;

    /**
     * Rebinds every row because both the layout chosen in onCreate and the view type depend on
     * this flag.
     */
    public void setAnswerMode(boolean answerMode) {
        isAnswerMode = answerMode;
        notifyDataSetChanged();
    }

    /**
     * EventBus delivers each posted Question here on the main thread. The first row with the same
     * id is replaced and only that item is redrawn; a Question with no matching row is ignored.
     */
    public void onEventMainThread(Question bean) {
        for (int i = 0; i < getDatasSize(); i++) {
            Question data = getData(i);
            if ( data.getId() == bean.getId() ) {
                getDatas().set(i, bean);
                int position = getPosition(bean);
                notifyItemChanged(position);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The viewType argument is not read; the mode flag alone picks the layout, and
        // getItemViewType keeps the two kinds apart in the recycle pool.
        if ( isAnswerMode ) {
            return new VHAnswer(mInflater.inflate(R.layout.card_item_answer, parent, false));
        }

        return new VH(mInflater.inflate(R.layout.card_item_ask, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        int type=super.getItemViewType(position);
        // Only normal rows are remapped; any other type from the base class passes through
        // unchanged.
        if(type==getTypeNormal()){
            if(isAnswerMode)
                type=mTypeAnswer;
        }
        return type;

    }

    /**
     * 对item对UI进行赋值
     */

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, int position, final Question data) {
        // Both holder classes extend BaseVH, so the shared views are filled first. card and tvCate
        // are tagged with the Question so it can be read back from those views.
        BaseVH holder = (BaseVH) viewHolder;
        holder.tvCate.setTag(data);
        holder.card.setTag(data);
        holder.headView.setData(data.getqUserId(), data.getqUserHeadImg(), data.getqUserCategoryIcon());
        holder.tvNickname.setText(StringUtils.toStrongText(data.getqUserNickName()));
        holder.tvCate.setText(data.getqCategoryName());

        int sortLevel = data.getSortLevel();
        // Each branch sets or clears both the drawable and the padding because holders are
        // recycled; otherwise a row with sortLevel 0 could keep the icon of an earlier row.
        if (sortLevel > 0) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_cream);
            // setCompoundDrawables draws nothing until bounds are set, so they are set to the
            // drawable's minimum size.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            holder.norvaro_bigv_user_description.setCompoundDrawables(drawableLeft, null, null, null);//画在左边
            holder.norvaro_bigv_user_description.setCompoundDrawablePadding(10);
        } else {
            holder.norvaro_bigv_user_description.setCompoundDrawables(null, null, null, null);
            holder.norvaro_bigv_user_description.setCompoundDrawablePadding(0);
        }

        // With a feature word the text is built as HTML so the word appears in gray parentheses
        // before the content; for example, feature word "new" and content "Q" give "(new)Q" with
        // the prefix in gray.
        if ( TextUtils.isEmpty(data.getFeatureWord()) ) {
            holder.norvaro_bigv_user_description.setText(data.getqContent());
        }
        else {
            String str = "<font color='#999999'>(" + data.getFeatureWord() + ")</font>" + data.getqContent();
            holder.norvaro_bigv_user_description.setText(Html.fromHtml(str));
        }

        fullImgs(holder, data);

        // The holder class, fixed by the layout onCreate chose, decides which extra fields are
        // filled.
        if ( holder instanceof VH ) {
            fullQuestion((VH) holder, data);
        }
        else {
            fullAnswer((VHAnswer) holder, data);
        }
    }

    /**
     * Fills the answer-mode fields; the answer total is shown with a fixed text suffix appended.
     */
    void fullAnswer(VHAnswer holder, final Question data) {
        holder.tvaNickname.setText(StringUtils.toStrongText(data.getaNickName()));
        holder.aHeadView.setData(data.getaUserId(), data.getaHeadImg(), data.getAcategoryIcon());
        holder.tvAnswerDesc.setText(data.getaContent());
        holder.tvAnswerTotal.setText(data.getAnswerTotal() + "条回答 >");

    }

    void fullQuestion(VH holder, final Question data) {
        // A null answer total is shown as "0"; any other value is shown as given.
        if ( data.getAnswerTotal() == null ) {
            holder.norvaro_bigv_user_reply.setText("0");
        }
        else {
            holder.norvaro_bigv_user_reply.setText(data.getAnswerTotal());
        }
        holder.norvaro_bigv_same_ask.setText(data.getQuesSameCount() + "");
        // When there are no invitees, the list and the label are both cleared, so a recycled card
        // does not show the previous question's invitees.
        if (data.getInviteeUserList() != null && data.getInviteeUserList().size() > 0 ) {
            holder.inviteeUserView.tv_invite.setText("邀请");
            holder.inviteeUserView.setData(data.getInviteeUserList());
        }
        else {
            holder.inviteeUserView.setData(null);
            holder.inviteeUserView.tv_invite.setText("");
        }
    }


    /**
     * Picks one of three states: with no pictures, the grid, blur image and guide are all hidden;
     * pictures the viewer may not see appear as the first picture blurred; otherwise every picture
     * appears in a grid sized by the count.
     */
    void fullImgs(BaseVH holder, final Question data) {
        if (data.getQuesPicList() != null && data.getQuesPicList().size() > 0) {
            int isPointed = data.getIsPointed();
            // Pictures are blurred unless isPointed is 1, the viewer asked the question, or the
            // viewer's user type is 20.
            if (isPointed != 1 && data.getqUserId() != user.getId() && user.getUserType() != 20) {
                holder.iv_blur_img.setVisibility(View.VISIBLE);
                holder.gv_norvaro_bigv_photo.setVisibility(View.GONE);
                int guide_blur = Ex.getInt("guide_blur");
                // The guide overlay shows while the stored guide_blur value is 0. A tap from a
                // logged-in viewer stores 1 and calls notifyDataSetChanged, so every row rebinds
                // and hides its guide, then opens NorvaroPayPicActivity with the question. A
                // logged-out tap only opens login and the guide stays.
                if (guide_blur == 0) {
                    holder.iv_blur_guide.setVisibility(View.VISIBLE);
                    //显示引导
                    holder.iv_blur_guide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!App.isLogin()) {
                                UIHelper.loginAct(mContext);
                            } else {
                                v.setVisibility(View.GONE);
                                notifyDataSetChanged();
                                Ex.putInt("guide_blur",1);
                                Intent intent = new Intent(mContext, NorvaroPayPicActivity.class);
                                intent.putExtra("question", data);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    holder.iv_blur_guide.setVisibility(View.GONE);
                }
                //显示底纹
                App.getBitmapUtils().display(holder.iv_blur_img, data.getQuesPicList().get(0).getImgUrl(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        final Bitmap bmp = Utils.fastBlur(bitmap, 7);
                        if ( bmp != null ) {
                            imageView.setImageBitmap(bmp);
                        }
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String uri, Drawable drawable) {

                    }
                });
                //点击底纹事件
                holder.iv_blur_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!App.isLogin()) {
                            UIHelper.loginAct(mContext);
                        }
                        else{
                            Intent intent = new Intent(mContext, NorvaroPayPicActivity.class);
                            intent.putExtra("question", data);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                // The blur views are hidden and the grid shown again, since a recycled holder may
                // come from a blurred row.
                holder.iv_blur_img.setVisibility(View.GONE);
                holder.iv_blur_guide.setVisibility(View.GONE);
                holder.gv_norvaro_bigv_photo.setVisibility(View.VISIBLE);

                // Layout params are reset on every bind for the same reason. One picture gives a
                // single 180dp square column; two give two columns, 2 × picWidth wide and picWidth
                // high; three or more give three columns at full width with height from content.
                ViewGroup.LayoutParams lp = holder.gv_norvaro_bigv_photo.getLayoutParams();
                if (data.getQuesPicList().size() == 1) {
                    holder.gv_norvaro_bigv_photo.setNumColumns(1);
                    int width = DensityUtil.dip2px(mContext,180);
                    lp.width = width;
                    lp.height = width;
                } else if (data.getQuesPicList().size() == 2) {
                    holder.gv_norvaro_bigv_photo.setNumColumns(2);
                    lp.width = picWidth * 2;
                    lp.height = picWidth;
                }
                else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.gv_norvaro_bigv_photo.setNumColumns(3);
                }
                holder.gv_norvaro_bigv_photo.setLayoutParams(lp);

                final ExtendGridView gv_norvaro_bigv_photo = holder.gv_norvaro_bigv_photo;
                // A new grid adapter is built on every bind for this question's pictures, and it
                // is tagged with the Question.
                NorvaroBigvGridAdapter apt = new NorvaroBigvGridAdapter(mContext,
                        data.getQuesPicList(), 20);
                gv_norvaro_bigv_photo.setAdapter(apt);
                apt.setTag(data);
            }
        }
        else {
            // Without pictures all three picture views are hidden, so nothing from a recycled row
            // remains.
            holder.iv_blur_guide.setVisibility(View.GONE);
            holder.iv_blur_img.setVisibility(View.GONE);
            holder.gv_norvaro_bigv_photo.setVisibility(View.GONE);
        }
    }



    /**
     * Views present in both card layouts; both layouts must provide these ids, because onBind uses
     * them for every row.
     */
    public  static class BaseVH extends RecyclerView.ViewHolder{
        public View card;
        public ImageView iv_blur_guide;
        public ImageView iv_blur_img;
        public ExtendGridView gv_norvaro_bigv_photo;
        public HeadView headView;
        public TextView tvNickname;
        public TextView tvCate;
        public TextView norvaro_bigv_user_description;

        public BaseVH(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            iv_blur_guide=(ImageView)view.findViewById(R.id.iv_blur_guide);
            iv_blur_img=(ImageView)view.findViewById(R.id.iv_blur_img);
            gv_norvaro_bigv_photo=(ExtendGridView)view.findViewById(R.id.gv_norvaro_bigv_photo);
            headView=(HeadView)view.findViewById(R.id.headView);
            tvNickname=(TextView)view.findViewById(R.id.tvNickname);
            tvCate=(TextView)view.findViewById(R.id.tvCate);
            norvaro_bigv_user_description=(TextView)view.findViewById(R.id.norvaro_bigv_user_description);
        }
    }

    /**
     * Holder for the question layout; it adds the invited users, the same-question count and the
     * answer count.
     */
    public static class VH extends  BaseVH{

        public InviteeUserView inviteeUserView;
        public TextView norvaro_bigv_same_ask;
        public TextView norvaro_bigv_user_reply;

        public VH(View view) {
            super(view);
            inviteeUserView=(InviteeUserView)view.findViewById(R.id.inviteeUserView);
            norvaro_bigv_same_ask=(TextView)view.findViewById(R.id.norvaro_bigv_same_ask);
            norvaro_bigv_user_reply=(TextView)view.findViewById(R.id.norvaro_bigv_user_reply);
        }
    }

    /**
     * Holder for the answer-mode layout; it adds the answer author's head and nickname, the answer
     * text and the answer total.
     */
    public static class VHAnswer extends BaseVH{
        public HeadView aHeadView;
        TextView tvaNickname;
        TextView tvAnswerTotal;
        TextView tvAnswerDesc;
        public VHAnswer(View itemView) {
            super(itemView);
            aHeadView=(HeadView)itemView.findViewById(R.id.aHeadView);
            tvaNickname=(TextView)itemView.findViewById(R.id.tvaNickname);
            tvAnswerTotal=(TextView)itemView.findViewById(R.id.tvAnswerTotal);
            tvAnswerDesc=(TextView)itemView.findViewById(R.id.tvAnswerDesc);
        }
    }
}
