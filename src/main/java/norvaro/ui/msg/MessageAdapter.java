/*
 * Shows one list of user messages in a RecyclerView. How rows are bound depends on the list-wide
 * type given at construction: 0, 10, 20 or 30. Each row is inflated from msg_item into a
 * DynamicViewHolder. The bind methods fill the avatar, date and unread dot, build a two-tone title
 * through formatDynamic, and attach click and long-click listeners. A click or the mark-read
 * choice hides the dot at once through the handler, sets the entry's read status to 1, refreshes
 * the row and reports the change with updateReadStatus. Delete removes the entry locally before
 * calling deleteMsgById. The failure callbacks are empty, so local changes stay whatever the
 * server answers.
 */
package norvaro.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.OnDialogListener;
import norvaro.bean.BaseCodeEntity;
import norvaro.bean.MessageEntity;
import norvaro.net.Bizs;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.net.biz.UserBiz;
import norvaro.ui.tabAsk.QuestionActivity;
import norvaro.ui.user.PersonActivity;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.TimeUtils;
import norvaro.util.ToastUtil;
import norvaro.view.MyRecyclerAdapter;
import norvaro.view.UpRoundImageView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageAdapter extends MyRecyclerAdapter<MessageEntity.MsgList> {


    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater mInflater;
    /**
     * Holds only the holder bound most recently; the read-status callbacks capture their own row's
     * holder instead.
     */
    DynamicViewHolder mDynamicViewHolder;
    HelperViewHolder mHelperViewHolder;
    /**
     * Used for dialogs, colours and starting screens. Click handling casts it to Activity or
     * BaseActivity for several message types, so it has to be an activity.
     */
    Context context;
    /**
     * Fixed for the adapter's lifetime. Both onCreate and onBind switch on it instead of on
     * viewType, so all rows of one adapter are built and bound the same way.
     */
    int type = 0;

    public MessageAdapter(Context context, int type) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // All four handled types currently build the same holder from the same layout. Only the
        // bind method chosen in onBind differs.
        switch (type) {
            case 0:
                holder = new DynamicViewHolder(mInflater.inflate(
                        R.layout.msg_item, parent, false));
                break;
            case 10:
                holder = new DynamicViewHolder(mInflater.inflate(
                        R.layout.msg_item, parent, false));
                break;
            case 20:
                holder = new DynamicViewHolder(mInflater.inflate(
                        R.layout.msg_item, parent, false));
                break;
            case 30:
                holder = new DynamicViewHolder(mInflater.inflate(
                        R.layout.msg_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, int position, final MessageEntity.MsgList data) {
        switch (type) {
            case 0:
                onBindQA(viewHolder, RealPosition, position, data);
                break;
            case 10:
                onBindDynamic(viewHolder, RealPosition, position, data);
                break;
            case 20:
                onBindUserCenter(viewHolder, RealPosition, position, data);
                break;
            case 30:
                onBindHelper(viewHolder, RealPosition, position, data);
                break;
        }

    }


    /**
     * QA
     */
    private void onBindQA(RecyclerView.ViewHolder viewHolder, final int RealPosition, int position, final MessageEntity.MsgList data) {
        // The cast holds because onCreate only builds DynamicViewHolder instances.
        mDynamicViewHolder = (DynamicViewHolder) viewHolder;
        mDynamicViewHolder.ivActivity.setOnlyUpRound(false);
        ImgLoader.displayImageDefaultBg(data.getSendUserHeadImg(), 200, mDynamicViewHolder.ivActivity);

        // The entry is stored as the row's tag. The click listener reads it back from the view,
        // and the async callbacks compare against it to tell whether the holder still shows this
        // entry after recycling.
        mDynamicViewHolder.relActivity.setTag(data);
        // getCreateTime is handed to Date as milliseconds since the epoch.
        mDynamicViewHolder.tvDate.setText(TimeUtils.format(new Date(data.getCreateTime())));
        // Read status 0 means unread and shows the dot; any other value hides it.
        mDynamicViewHolder.viewTips.setVisibility(data.getReadStatus() != 0 ? View.GONE : View.VISIBLE);
        mDynamicViewHolder.tvTitle.setText(formatDynamic(
                data.getSendUserNickName(),
                data.getMsgContent(),
                data.getType()
        ));
        setListener(mDynamicViewHolder, data, RealPosition);
    }


    /**
     * 个人中心
     */
    private void onBindUserCenter(RecyclerView.ViewHolder viewHolder, final int RealPosition, int position, final MessageEntity.MsgList data) {
        mDynamicViewHolder = (DynamicViewHolder) viewHolder;
        // Final copy for the callbacks, since the mDynamicViewHolder field is replaced on the next
        // bind.
        final DynamicViewHolder holder = mDynamicViewHolder;
        ImgLoader.displayImageDefaultBg(data.getSendUserHeadImg(), 200, mDynamicViewHolder.ivActivity);
        mDynamicViewHolder.ivActivity.setOnlyUpRound(false);
        mDynamicViewHolder.relActivity.setTag(data);
        mDynamicViewHolder.tvDate.setText(TimeUtils.format(new Date(data.getCreateTime())));
        mDynamicViewHolder.viewTips.setVisibility(data.getReadStatus() != 0 ? View.GONE : View.VISIBLE);

        mDynamicViewHolder.tvTitle.setText(formatDynamic(
                data.getSendUserNickName(),
                data.getMsgContent(),
                data.getType()
        ));

        // This path installs only a long-click listener, and it passes 1 to the dialog instead of
        // the entry's own read status.
        mDynamicViewHolder.relActivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.deleteMsgDialog(context, 1, new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Hides the dot immediately through the handler, then marks the model read
                        // and requests a rebind, so the row shows as read before the server
                        // answers.
                        handler.obtainMessage(1, holder).sendToTarget();
                        data.setReadStatus(1);
                        MessageAdapter.this.notifyItemChanged(RealPosition);
                        new UserApiImp().updateReadStatus(data.getId(),data.getType(), new ApiListener<BaseCodeEntity>() {
                            @Override
                            public void onSuccess(BaseCodeEntity baseCodeEntity) {
                                // The tag check skips the change if this holder has meanwhile been
                                // rebound to a different entry.
                                if (holder.relActivity.getTag() == data) holder.viewTips.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(String fail) {

                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDelete() {
                        // Removes the entry locally first. notifyItemRangeChanged from
                        // RealPosition then rebinds the rows below, so their listeners capture
                        // their new indexes. For example, deleting index 2 of 5 moves the entries
                        // at 3 and 4 to 2 and 3.
                        deleteData(RealPosition);
                        MessageAdapter.this.notifyItemRemoved(RealPosition);
                        notifyItemRangeChanged(RealPosition,getDatasSize());
                        new UserApiImp().deleteMsgById(data.getId(), data.getType(), new ApiListener<BaseCodeEntity>
                                () {
                            @Override
                            public void onSuccess(BaseCodeEntity baseCodeEntity) {

                            }

                            @Override
                            public void onFail(String fail) {

                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                    }
                });
                // Returns false, leaving the long press unconsumed; the other long-click handlers
                // return true.
                return false;
            }
        });
    }


    /**
     * 互助回复
     */

    private void onBindHelper(RecyclerView.ViewHolder viewHolder, final int RealPosition, int position, final MessageEntity.MsgList data) {
        mDynamicViewHolder = (DynamicViewHolder) viewHolder;
        final DynamicViewHolder holder = mDynamicViewHolder;
        ImgLoader.displayImageDefaultBg(data.getSendUserHeadImg(), 200, mDynamicViewHolder.ivActivity);
        mDynamicViewHolder.ivActivity.setOnlyUpRound(false);
        mDynamicViewHolder.relActivity.setTag(data);
        mDynamicViewHolder.tvDate.setText(TimeUtils.format(new Date(data.getCreateTime())));
        mDynamicViewHolder.viewTips.setVisibility(data.getReadStatus() == 0 ? View.VISIBLE : View.GONE);

        mDynamicViewHolder.tvTitle.setText(formatDynamic(
                data.getSendUserNickName(),
                data.getMsgContent(),
                data.getType()
        ));
        // setListener installs a click and a long click here. For type 80 the click is then
        // replaced, and the long click below is always replaced, because a view keeps only the
        // last listener of each kind.
        setListener(mDynamicViewHolder, data, RealPosition);

        // A type 80 row acts as a confirmation. While its read status is not 1 it is enabled and
        // shows the more icon. At status 1 it is disabled and the icon is hidden.
        if (data.getType() == 80) {
            mDynamicViewHolder.relActivity.setEnabled(data.getReadStatus() != 1);
            mDynamicViewHolder.ivMore.setVisibility(data.getReadStatus() == 1 ? View.GONE : View.VISIBLE);
            // Replaces setListener's click, so these rows neither mark themselves read nor open a
            // screen when tapped.
            mDynamicViewHolder.relActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showDialog(context, "确认变身达人", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            changeTalent();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDelete() {

                        }
                    });

                }
            });

        } else {
            // Resets the icon and enabled state that a recycled holder may still carry from a type
            // 80 entry.
            mDynamicViewHolder.ivMore.setVisibility(View.GONE);
            mDynamicViewHolder.relActivity.setEnabled(true);
        }

        // Replaces the long click that setListener attached, passing 1 to the dialog the same way
        // the user-center path does.
        mDynamicViewHolder.relActivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.deleteMsgDialog(context, 1, new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        handler.obtainMessage(1, holder).sendToTarget();
                        data.setReadStatus(1);
                        MessageAdapter.this.notifyItemChanged(RealPosition);
                        new UserApiImp().updateReadStatus(data.getId(), data.getType(), new ApiListener<BaseCodeEntity>() {
                            @Override
                            public void onSuccess(BaseCodeEntity baseCodeEntity) {
                                if (holder.relActivity.getTag() == data) holder.viewTips.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(String fail) {

                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDelete() {
                        deleteData(RealPosition);
                        MessageAdapter.this.notifyItemRemoved(RealPosition);
                        MessageAdapter.this.notifyItemRangeChanged(RealPosition, getDatasSize());
                        new UserApiImp().deleteMsgById(data.getId(), data.getType(), new ApiListener<BaseCodeEntity>() {
                            @Override
                            public void onSuccess(BaseCodeEntity baseCodeEntity) {

                            }

                            @Override
                            public void onFail(String fail) {

                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                    }
                });
                // Consumed, so no click follows the long press.
                return true;
            }
        });
    }

    /**
     * Sends the confirm request asynchronously. A body with resultCode 1 shows a toast and posts
     * the MY_CHANGE_TALENT_SUCCESS string on the default EventBus for its subscribers. Any other
     * code, or a transport failure, shows the failure toast.
     */
    private void changeTalent() {
        Call<String> call = Bizs.get(UserBiz.class).userConfirmApplySuccess();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for a non-success HTTP status. That case ends here
                // with no toast.
                if (response.body() != null) {
                    try {
                        // The String body is parsed as JSON. Malformed text or a missing
                        // resultCode lands in the catch block, which only prints the trace.
                        JSONObject object = new JSONObject(response.body().toString());
                        int code = object.getInt("resultCode");
                        if (code == 1) {
                            ToastUtil.defaultToast("变身达人");
                            EventBus.getDefault().post("MY_CHANGE_TALENT_SUCCESS");
                        } else {
                            ToastUtil.defaultToast("变身失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.defaultToast("变身失败");
            }
        });
    }

    private void onBindDynamic(RecyclerView.ViewHolder viewHolder, final int RealPosition, int position, final MessageEntity.MsgList data) {
        mDynamicViewHolder = (DynamicViewHolder) viewHolder;
        ImgLoader.displayImageDefaultBg(data.getSendUserHeadImg(), 200, mDynamicViewHolder.ivActivity);
        mDynamicViewHolder.ivActivity.setOnlyUpRound(false);
        mDynamicViewHolder.relActivity.setTag(data);
        mDynamicViewHolder.tvDate.setText(TimeUtils.format(new Date(data.getCreateTime())));
        mDynamicViewHolder.viewTips.setVisibility(data.getReadStatus() != 0 ? View.GONE : View.VISIBLE);

        mDynamicViewHolder.tvTitle.setText(formatDynamic(
                data.getSendUserNickName(),
                data.getMsgContent(),
                data.getType()
        ));
        setListener(mDynamicViewHolder, data, RealPosition);
    }


    /**
     * Click opens the target of the message and marks it read; long click offers mark-read or delete.
     */

    private void setListener(final DynamicViewHolder mDynamicViewHolder, final MessageEntity.MsgList data, final int RealPosition) {
        mDynamicViewHolder.relActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the entry from the view's tag rather than the captured data, so it follows
                // the latest setTag on this row.
                MessageEntity.MsgList data = (MessageEntity.MsgList) v.getTag();
                // Only unread entries trigger the read update; a read entry just navigates.
                if (data.getReadStatus() == 0) {
                    handler.obtainMessage(1, mDynamicViewHolder).sendToTarget();
                    data.setReadStatus(1);
                    MessageAdapter.this.notifyItemChanged(RealPosition);
                    new UserApiImp().updateReadStatus(data.getId(), data.getType(), new ApiListener<BaseCodeEntity>() {
                        @Override
                        public void onSuccess(BaseCodeEntity baseCodeEntity) {
                            if (mDynamicViewHolder.relActivity.getTag() == data) mDynamicViewHolder.viewTips.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFail(String fail) {

                        }

                        @Override
                        public void onError(int errorType) {
                        }
                    });
                }
                // Types 10 to 12 open the question with the business id and the sender's nickname.
                // 20, 21, 30, 31, 40 and 60 open detail screens by business id. 50 opens the
                // withdrawal record and 92 opens the sender's profile. Any other type, such as 70,
                // 80, 90 or 91, is only marked read.
                switch (data.getType()) {
                    case 10:
                    case 11:
                    case 12:
                        Intent mIntent = new Intent(context, QuestionActivity.class);
                        mIntent.putExtra("q_id", data.getBusinessId());
                        mIntent.putExtra("user_name", data.getSendUserNickName());
                        context.startActivity(mIntent);
                        break;
                    case 20:
                    case 21:
                        UIHelper.ActorsDetailAct((Activity) context, data.getBusinessId());
                        break;
                    case 30:
                    case 31:
                        // Types 30, 31 and 40 need a BaseActivity context; types 20, 50 and 60
                        // need any Activity. Anything else throws ClassCastException here.
                        UIHelper.actArticleId((BaseActivity) context, data.getBusinessId());
                        break;
                    case 40:
                        UIHelper.ItemDetailAct((BaseActivity) context, data.getBusinessId());
                        break;
                    case 50:
                        UIHelper.WithdrawalRecordAct((Activity) context);
                        break;
                    case 60:
                        UIHelper.FactDetailAct((Activity) context, data.getBusinessId());
                        break;
                    case 92:
                        Intent intent = new Intent(context, PersonActivity.class);
                        intent.putExtra("userId", data.getSendUserId());
                        context.startActivity(intent);
                        break;
                }
            }
        });
        mDynamicViewHolder.relActivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Unlike the user-center and helper paths, this passes the entry's current read
                // status to the dialog.
                DialogUtils.deleteMsgDialog(context, data.getReadStatus(), new OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        handler.obtainMessage(1, mDynamicViewHolder).sendToTarget();
                        data.setReadStatus(1);
                        MessageAdapter.this.notifyItemChanged(RealPosition);
                        new UserApiImp().updateReadStatus(data.getId(), data.getType(), new ApiListener<BaseCodeEntity>() {
                            @Override
                            public void onSuccess(BaseCodeEntity baseCodeEntity) {
                                if (mDynamicViewHolder.relActivity.getTag() == data) mDynamicViewHolder.viewTips.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(String fail) {

                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDelete() {
                        deleteData(RealPosition);
                        MessageAdapter.this.notifyItemRemoved(RealPosition);
                        // Rebinds the shifted rows so the RealPosition each one captures matches
                        // its index after the removal.
                        notifyItemRangeChanged(RealPosition, getDatasSize());
                        new UserApiImp().deleteMsgById(data.getId(), data.getType(), new ApiListener<BaseCodeEntity>() {
                            @Override
                            public void onSuccess(BaseCodeEntity baseCodeEntity) {

                            }

                            @Override
                            public void onFail(String fail) {

                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                    }
                });
                // Returning true consumes the long click, so no click follows after the dialog
                // opens.
                return true;
            }
        });
    }

    /**
     * Created without a Looper, so it binds to the looper of the constructing thread; the adapter
     * must be built on the main thread. What 1 hides the dot of the holder passed as obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof DynamicViewHolder) {
                        ((DynamicViewHolder) msg.obj).viewTips.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    };


    /**
     * Builds a string that starts with name. For types 10 to 40 the name is followed by a label, a
     * newline and the content. For 50 to 91 it is followed by three spaces and the content. For 92
     * it is followed by a fixed label, and otherwise directly by the content. name has to be
     * non-null, since its length is read in every case.
     */
    public SpannableString formatDynamic(String name, String content, int type) {
        String datas;
        int begin = 0;
        int endName = 0;
        SpannableString style = null;
        // Logs every call at error level, including the message content.
        LogUtils.e("type", type + "---" + name + "---" + content);
        switch (type) {

            case 10:
                //qa 问题回复
                datas = "   回答了";
                // endName is the full string length. For example, name "Ann", the six-character
                // label and content "Hi" give 3+2+6+1 = 12, the length of "Ann   回答了\nHi". content
                // has to be non-null here.
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);

                break;
            case 11:
                //qa 回答回复
                datas = "   回复你的评论";
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);

                break;
            case 12:
                //qa邀请回答
                datas = "   邀请你回答";
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);
                break;
            case 20:
                datas = "   申请试用成功";
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);
                break;
            case 21:
                datas = "   回复你的试用评论";
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);
                break;
            case 30:
                datas = "   回复";
                endName = name.length() + content.length() + datas.length() + 1;

                style = new SpannableString(name + datas + "\n" + content);

                break;
            case 31:
                datas = "   回复";
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);
                break;
            case 40:
                datas = "   回复";
                endName = name.length() + content.length() + datas.length() + 1;
                style = new SpannableString(name + datas + "\n" + content);
                break;
            case 50:
                datas = "   " + content;
                // The label already contains the content and there is no newline, so endName is
                // the total length. Name "Bo" and content "ok" give "Bo   ok", with endName 2+5 =
                // 7.
                endName = name.length() + datas.length();
                style = new SpannableString(name + datas);
                break;
            case 70:
                datas = "   " + content;
                endName = name.length() + datas.length();
                style = new SpannableString(name + datas);
                break;
            case 80:
                datas = "   " + content;
                endName = name.length() + datas.length();
                style = new SpannableString(name + datas);
                break;
            case 90:
                datas = "   " + content;
                endName = name.length() + datas.length();
                style = new SpannableString(name + datas);
                break;
            case 91:
                datas = "   " + content;
                endName = name.length() + datas.length();
                style = new SpannableString(name + datas);
                break;
            case 92:
                datas = "   关注了您";
                // Type 92 ignores content, so only the name and the fixed label are shown.
                endName = name.length() + datas.length();
                style = new SpannableString(name + datas);
                break;

            default:
                datas = "";
                // The default case has no newline, so endName is the full string length.
                endName = name.length() + content.length() + datas.length();
                style = new SpannableString(name + datas + content);

                break;

        }

        // begin is 0, so the name span covers [0, name.length()) and the second pair of spans
        // covers the rest, up to endName.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.first_text_color)), begin, begin + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument true makes AbsoluteSizeSpan measure in dp: 13 for the name here, 11
        // for the remainder.
        style.setSpan(new AbsoluteSizeSpan(13, true), begin, begin + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(11, true), begin + name.length(), endName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的大小
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.four_text_color)), begin + name.length(), endName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;

    }


    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinder, so
     * every id listed here must exist in msg_item or construction throws.
     */
    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.viewTips)
        View viewTips;
        @Bind(R.id.ivMore)
        ImageView ivMore;
        @Bind(R.id.ivActivity)
        UpRoundImageView ivActivity;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.llText)
        RelativeLayout llText;
        @Bind(R.id.tvPreView)
        TextView tvPreView;
        @Bind(R.id.ivPreview)
        ImageView ivPreview;
        @Bind(R.id.framePreview)
        FrameLayout framePreview;
        @Bind(R.id.relActivity)
        RelativeLayout relActivity;
        @Bind(R.id.ibFollow)
        ImageButton ibFollow;


        public DynamicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds seven views of a user-center row. Its constructor binds them all, and fails if the
     * given view lacks any of the ids.
     */
    static class UserCenterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card)
        RelativeLayout card;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvMsgDate)
        TextView tvMsgDate;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvDec)
        TextView tvDec;
        @Bind(R.id.llDec)
        LinearLayout llDec;

        public UserCenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds fourteen views of a helper row, bound in the constructor. Each id must be present in
     * the view passed in.
     */
    static class HelperViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card)
        RelativeLayout card;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvMsgDate)
        TextView tvMsgDate;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.llName)
        LinearLayout llName;
        @Bind(R.id.tvApplyStatus)
        TextView tvApplyStatus;
        @Bind(R.id.llApplyStatus)
        LinearLayout llApplyStatus;
        @Bind(R.id.tvFeedback)
        TextView tvFeedback;
        @Bind(R.id.llFeedback)
        LinearLayout llFeedback;
        @Bind(R.id.tvDescription)
        TextView tvDescription;
        @Bind(R.id.llDescription)
        LinearLayout llDescription;
        @Bind(R.id.llConfirm)
        LinearLayout llConfirm;
        @Bind(R.id.btnConfirm)
        Button btnConfirm;

        public HelperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
