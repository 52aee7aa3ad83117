/*
 * Shows up to three expert avatars for one question category and routes taps either to an expert's
 * profile or to a screen for choosing experts. newInstance stores the category bundle, a preset
 * expert id and a position in the arguments. onCreateView injects the views, then initFragmentData
 * reads those arguments and sets up the image loader, and initFragmentView renders the list found
 * at that position in AskQuestionActivity.expertAll. refreshView can be called again later with a
 * new list. A nonzero expertId switches the fragment from a three-slot chooser to a single
 * preset-expert view.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.QuestionCategoryExpert;
import com.norvaro.core.Const;
import com.norvaro.ui.expertuser.NorvaroExpertUserActivity;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import norvaro.base.BaseFragment;
import norvaro.bean.User;
import norvaro.ui.user.PersonActivity;
import norvaro.util.TCAgentUtils;

import java.util.List;

public class InviteBigVFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the serialized category bundle and initFragmentData reads
     * it back.
     */
    public static final String BUNDLE_DATA = "data";
    private BitmapUtils mBitmapUtils;

    private List<User> expertList;
    private QuestionCategoryExpert.CategoryExpert categoryExpert;
    /**
     * Nonzero means the caller preset one expert: only slot one is shown, and tapping it opens
     * that expert's profile instead of the chooser. It stays 0 when no arguments are set.
     */
    private int expertId;
    private String mCachPath;
    public String cate_id;
    private String categoryName;
    /**
     * Index into AskQuestionActivity.expertAll used for rendering, and passed unchanged to the
     * chooser screen.
     */
    private int pos;

    @ViewInject(R.id.civ_bigV_one)
    private CircleImageView civ_bigV_one;

    @ViewInject(R.id.iv_bigV_one_mark)
    private ImageView iv_bigV_one_mark;

    @ViewInject(R.id.tv_bigV_one_name)
    private TextView tv_bigV_one_name;

    @ViewInject(R.id.rl_bigV_one)
    private RelativeLayout rl_bigV_one;

    @ViewInject(R.id.civ_bigV_two)
    private CircleImageView civ_bigV_two;

    @ViewInject(R.id.iv_bigV_two_mark)
    private ImageView iv_bigV_two_mark;

    @ViewInject(R.id.tv_bigV_two_name)
    private TextView tv_bigV_two_name;

    @ViewInject(R.id.rl_bigV_two)
    private RelativeLayout rl_bigV_two;

    @ViewInject(R.id.civ_bigV_three)
    private CircleImageView civ_bigV_three;

    @ViewInject(R.id.iv_bigV_three_mark)
    private ImageView iv_bigV_three_mark;

    @ViewInject(R.id.tv_bigV_three_name)
    private TextView tv_bigV_three_name;

    @ViewInject(R.id.rl_bigV_three)
    private RelativeLayout rl_bigV_three;

    /**
     * All three values go into the arguments bundle, which Android keeps across fragment
     * re-creation; the fragment reads them only in initFragmentData.
     */
    public static InviteBigVFragment newInstance(QuestionCategoryExpert.CategoryExpert data, int expertId, int pos) {
        InviteBigVFragment fragment = new InviteBigVFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_DATA, data);
        args.putInt("expertId", expertId);
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_big_v, container, false);
        // Injection has to run before both init steps, because they use the injected layouts and
        // image views, which would still be null otherwise.
        ViewUtils.inject(this, view);
        initFragmentData();
        initFragmentView();
        return view;
    }

    private void initFragmentView() {
        // Renders from the static AskQuestionActivity.expertAll list at index pos, not from the
        // expertList taken from the arguments, so that shared list must already hold an entry at
        // pos when the view is created.
        refreshView(AskQuestionActivity.expertAll.get(pos));
    }

    private void initFragmentData() {
        Bundle args = getArguments();
        // Without arguments, expertId and pos keep their default of 0 and categoryExpert stays
        // null, so the fragment acts as the three-slot chooser for position 0.
        if (args != null) {
            expertId = args.getInt("expertId", 0);
            pos = args.getInt("pos", 0);
            categoryExpert = (QuestionCategoryExpert.CategoryExpert) args.getSerializable(BUNDLE_DATA);
            expertList = categoryExpert.getExpertList();
            cate_id = categoryExpert.getQuestionCategory().getId();
            categoryName = categoryExpert.getQuestionCategory().getCategoryName();
        }
        // INVISIBLE rather than GONE keeps the space of slots two and three, so slot one stays in
        // the same place in the layout.
        if (expertId != 0) {
            rl_bigV_one.setVisibility(View.VISIBLE);
            rl_bigV_two.setVisibility(View.INVISIBLE);
            rl_bigV_three.setVisibility(View.INVISIBLE);
        } else {
            rl_bigV_one.setVisibility(View.VISIBLE);
            rl_bigV_two.setVisibility(View.VISIBLE);
            rl_bigV_three.setVisibility(View.VISIBLE);
        }

        // Bitmaps are cached on disk in the "xbitmap_small" folder. The head icon serves as both
        // the loading and the failed image, and RGB_565 uses two bytes per pixel instead of the
        // four ARGB_8888 needs, at the cost of alpha.
        mCachPath = OtherUtils.getDiskCacheDir(getActivity(), "xbitmap_small");
        mBitmapUtils = new BitmapUtils(getActivity(), mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Fills the three fixed slots in list order. Slot i is filled when i < experts.size() and is
     * otherwise reset to the add-person placeholder with no border, mark or name. For example, two
     * experts fill slots one and two and leave slot three as a placeholder. Each call gives every
     * filled slot a fresh click listener.
     */
    public void refreshView(List<User> experts) {
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                if (i < experts.size()) {
                    final User expert = experts.get(i);
                    // The avatar and the category mark both load their URL with the suffix from
                    // getSampleSizeUrl("100x") appended. The 10-pixel gray border is set only
                    // while the slot holds an expert.
                    mBitmapUtils.display(civ_bigV_one, expert.getHeadImg() + Const.URL.getSampleSizeUrl("100x"));
                    civ_bigV_one.setBorderWidth(10);
                    civ_bigV_one.setBorderColor(Color.parseColor("#d7d7d7"));
                    mBitmapUtils.display(iv_bigV_one_mark, expert.getCategoryIcon() + Const.URL.getSampleSizeUrl("100x"));
                    tv_bigV_one_name.setText(expert.getNickName());
                    // This listener stays on the view after the slot is cleared. It hands the tap
                    // to the chooser, or opens the preset expert's profile when one was given.
                    civ_bigV_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (expertId != 0) {
                                Intent intent = new Intent(me, PersonActivity.class);
                                intent.putExtra("user", expert);
                                startActivity(intent);
                            } else {
                                OnHeadImageClick(v);
                            }
                        }
                    });
                } else {
                    civ_bigV_one.setBorderWidth(0);
                    // The border is set to 0 so the add-person icon appears without the ring used
                    // for real avatars.
                    civ_bigV_one.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.norvaro_ask_add_person));
                    iv_bigV_one_mark.setImageDrawable(null);
                    tv_bigV_one_name.setText("");
                }
            } else if (i == 1) {
                if (i < experts.size()) {
                    final User expert = experts.get(i);
                    mBitmapUtils.display(civ_bigV_two, expert.getHeadImg() + Const.URL.getSampleSizeUrl("100x"));
                    civ_bigV_two.setBorderWidth(10);
                    civ_bigV_two.setBorderColor(Color.parseColor("#d7d7d7"));
                    mBitmapUtils.display(iv_bigV_two_mark, expert.getCategoryIcon() + Const.URL.getSampleSizeUrl("100x"));
                    tv_bigV_two_name.setText(expert.getNickName());
                    // Slots two and three always open their own expert's profile, whatever
                    // expertId is; only slot one can switch to the chooser.
                    civ_bigV_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(me, PersonActivity.class);
                            intent.putExtra("user", expert);
                            startActivity(intent);
                        }
                    });
                } else {
                    civ_bigV_two.setBorderWidth(0);
                    civ_bigV_two.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.norvaro_ask_add_person));
                    iv_bigV_two_mark.setImageDrawable(null);
                    tv_bigV_two_name.setText("");
                }
            } else {
                if (i < experts.size()) {
                    final User expert = experts.get(i);
                    mBitmapUtils.display(civ_bigV_three, expert.getHeadImg() + Const.URL.getSampleSizeUrl("100x"));
                    civ_bigV_three.setBorderWidth(10);
                    civ_bigV_three.setBorderColor(Color.parseColor("#d7d7d7"));
                    mBitmapUtils.display(iv_bigV_three_mark, expert.getCategoryIcon() + Const.URL.getSampleSizeUrl("100x"));
                    tv_bigV_three_name.setText(expert.getNickName());
                    civ_bigV_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(me, PersonActivity.class);
                            intent.putExtra("user", expert);
                            startActivity(intent);
                        }
                    });
                } else {
                    civ_bigV_three.setBorderWidth(0);
                    civ_bigV_three.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.norvaro_ask_add_person));
                    iv_bigV_three_mark.setImageDrawable(null);
                    tv_bigV_three_name.setText("");
                }
            }
        }
    }

    /**
     * 点击头像触发
     *
     * @param v
     */
    @OnClick({R.id.civ_bigV_one})
    public void OnHeadImageClick(View v) {
        if (expertId == 0) {

            MobclickAgent.onEvent(getActivity(), "Ques_Upload_daren");

            TCAgentUtils.onDefauleTDEvent(getActivity(), "Ques_Upload_daren", null);
            Intent intent = new Intent(getActivity(), NorvaroExpertUserActivity.class);
            intent.putExtra("categoryExpert", categoryExpert);
            intent.putExtra("cate_name", categoryName);
            intent.putExtra("pos", pos);
            startActivity(intent);
        }
    }
}
