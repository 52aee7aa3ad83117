/*
 * Shows the Q&A tab: a toolbar with a category menu item, a floating button that opens
 * AskQuestionActivity, a child HomeQuestionListFragment holding the list, and a banner of
 * new-question tips. Tips arrive as NorvaroAskTopTip events from EventBus. onEventMainThread drops
 * any tip already shown, records the rest in showTipList, and shows either one static tip or a
 * scrolling bar. mHandler later hides the banner after a delay that grows with the number of new
 * tips. Menu clicks and child clicks are forwarded to the child fragment found in onStart.
 */
package norvaro.ui.tabAsk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.NorvaroAskTopTip;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.MsgAPI;
import com.norvaro.ui.bigV.AskQuestionActivity;
import com.norvaro.view.ScrollTopView;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.User;
import norvaro.ui.main.NewMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AskFragmentNew extends BaseFragment {
    /**
     * Assigned only in onStart from the child fragment manager, so onChildClick and the category
     * menu rely on onStart having run first.
     */
    HomeQuestionListFragment fragment;
    NewMainActivity mActivity;

    //答疑
    private LinearLayout ll_message_bar;
    /**
     * Holds every tip displayed while this fragment lives; it is used only to filter repeats out
     * of later events by qId and is never cleared here.
     */
    List<NorvaroAskTopTip.QuestionTip> showTipList = new ArrayList();
    private ScrollTopView tv_message_bar;
    private FloatingActionButton fabAsk;
    private TextView tv_one_tip;
    /**
     * Any message hides the banner. It first drops other pending messages so one timer drives the
     * hide, then stops auto-scrolling if the scrolling bar is visible, then sets the container to
     * GONE.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            mHandler.removeMessages(0);
            if (tv_message_bar.getVisibility() == View.VISIBLE) {
                tv_message_bar.cancelAuto();
            }
            ll_message_bar.setVisibility(View.GONE);
        }
    };


    View view;
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered for EventBus so onEventMainThread receives NorvaroAskTopTip events on the main
        // thread.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_home_ask, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        fabAsk = (FloatingActionButton) view.findViewById(R.id.fab_button_ask);
        TextView tvHeadTitle = (TextView) view.findViewById(R.id.tvHeadTitle);
        tvHeadTitle.setText("答疑");
        // Item id 0 is the value that onMenuItemClickListener switches on; the item always shows
        // as an icon in the toolbar.
        MenuItem item = toolbar.getMenu().add(0, 0, 0, "分类");
        item.setIcon(R.mipmap.action_ask_cate_0);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);

        mActivity = (NewMainActivity) getActivity();
        ll_message_bar = (LinearLayout)view.findViewById(R.id.ll_message_bar);
        tv_message_bar = (ScrollTopView)view.findViewById(R.id.tv_message_bar);
        tv_one_tip = (TextView)view. findViewById(R.id.tv_one_tip);
        fabAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AskQuestionActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment = (HomeQuestionListFragment) getChildFragmentManager().findFragmentById(R.id.fragmentAsk);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so events stop reaching the view-bound
        // widgets once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onChildClick(View v) {
        fragment.onChildClick(v);
    }

    Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case 0:
                    // Opens the category drop-down anchored on the toolbar; the child shows
                    // nothing until it has loaded its category list.
                    fragment.showCateView(toolbar);
                    return true;
            }
            return false;
        }
    };

    //答疑
    public void onEventMainThread(NorvaroAskTopTip norvaroAskTopTip){
        // A null event, or one with a null or empty tip list, leaves the banner unchanged.
        if (norvaroAskTopTip!=null){
            List<NorvaroAskTopTip.QuestionTip> questionTipList = norvaroAskTopTip.getQuestionTipList();
            if (questionTipList!=null&&questionTipList.size()>0){
                // For each tip already shown, the first incoming tip with the same qId is removed
                // from the event's list, and the inner break stops at that match. Example: shown
                // qIds 5 and 7 with incoming 7, 8 and 9 leaves 8 and 9.
                if (showTipList!=null&&showTipList.size()>0){
                    for (int i=0;i<showTipList.size();i++){
                        NorvaroAskTopTip.QuestionTip questionTip = showTipList.get(i);
                        int qId = questionTip.getqId();
                        for (int j=0;j<questionTipList.size();j++){
                            final NorvaroAskTopTip.QuestionTip questionTipJ = questionTipList.get(j);
                            int otherQId = questionTipJ.getqId();
                            if (qId == otherQId){
                                questionTipList.remove(questionTipJ);
                                break;
                            }
                        }
                    }
                }
                showTipList.addAll(questionTipList);
                // size counts only the new tips left after filtering; if every tip was a repeat it
                // is 0 and the banner is hidden below.
                final int size = questionTipList.size();
                if (size>0){
                    ll_message_bar.setVisibility(View.VISIBLE);
                    // A single new tip goes in the static TextView and the scrolling bar is
                    // hidden; two or more go to the ScrollTopView instead.
                    if (size==1){
                        tv_message_bar.setVisibility(View.GONE);
                        tv_one_tip.setVisibility(View.VISIBLE);
                        final NorvaroAskTopTip.QuestionTip questionTipOne = questionTipList.get(0);

                        String showTip;
                        User user = App.getmUser();
                        if (user!=null) {
                            // User type 20 gets wording that addresses the user directly; other
                            // types and a missing user get the neutral sentence.
                            if (user.getUserType() == 20) {
                                showTip = questionTipOne.getqNickName() + "在#" + questionTipOne.getqCategoryName() + "里向你提问了";
                            } else {
                                showTip = questionTipOne.getqNickName() + "在#" + questionTipOne.getqCategoryName() + "里提问了";
                            }

                        }else {
                            showTip = questionTipOne.getqNickName() + "在#" + questionTipOne.getqCategoryName() + "里提问了";
                        }
                        tv_one_tip.setText(showTip);
                        tv_one_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The user is read at tap time, not when the tip was built, so the
                                // branch follows the current login state.
                                User currentUser = App.getmUser();
                                if (currentUser!=null){
                                    // For user type 20, the push message is first passed to
                                    // MsgAPI.updateReadStatus with status 12, and QuestionActivity
                                    // opens only from onSuccess. Other users open it directly,
                                    // with the tip's qId passed as "q_id".
                                    if (currentUser.getUserType() == 20) {
                                        MsgAPI.updateReadStatus(questionTipOne.getPushMsgId(), 12, context, new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object obj) throws JSONException {
                                                Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                                mIntent.putExtra("q_id", questionTipOne.getqId());
                                                startActivity(mIntent);
                                            }
                                        });
                                    }else {
                                        Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                        mIntent.putExtra("q_id", questionTipOne.getqId());
                                        startActivity(mIntent);
                                    }
                                }else {
                                    Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                    mIntent.putExtra("q_id", questionTipOne.getqId());
                                    startActivity(mIntent);
                                }
                            }
                        });

                    }else {
                        tv_message_bar.setVisibility(View.VISIBLE);
                        tv_one_tip.setVisibility(View.GONE);
                        // The bar gets the filtered list, and each tapped item goes through the
                        // same type-20 branching as the single tip.
                        tv_message_bar.setData(questionTipList);
                        tv_message_bar.setClickListener(new ScrollTopView.OnAdapterClickListener<NorvaroAskTopTip.QuestionTip>() {
                            @Override
                            public void onAdapterClick(View v, final NorvaroAskTopTip.QuestionTip questionTip) {
                                User user = App.getmUser();
                                if (user!=null){
                                    if (App.getmUser().getUserType()==20){
                                        MsgAPI.updateReadStatus(questionTip.getPushMsgId(), 12, context, new FactoryRequest.ResultLinstener() {
                                            @Override
                                            public void onSuccess(Object obj) throws JSONException {
                                                Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                                mIntent.putExtra("q_id", questionTip.getqId());
                                                startActivity(mIntent);
                                            }
                                        });
                                    }else {
                                        Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                        mIntent.putExtra("q_id", questionTip.getqId());
                                        startActivity(mIntent);
                                    }
                                }else {
                                    Intent mIntent = new Intent(getActivity(), QuestionActivity.class);
                                    mIntent.putExtra("q_id", questionTip.getqId());
                                    startActivity(mIntent);
                                }

                            }
                        });
                    }

                    //多条时每条2秒、单条4秒后隐藏
                    if (size>=2){
                        // Example: three new tips schedule the hide after 6000 ms, and one tip
                        // waits 4000 ms. A later event adds another message, and the first one to
                        // fire removes the rest.
                        mHandler.sendEmptyMessageDelayed(0,size*2000);
                    }else if (size==1){
                        mHandler.sendEmptyMessageDelayed(0,size*4000);
                    }

                }else {
                    ll_message_bar.setVisibility(View.GONE);
                }
            }
        }
    }
}
