/*
 * Shows a full-screen, no-title publish menu with three options: write a post, write a long
 * article, or ask a question. The three option rows slide in on creation and slide out on cancel,
 * with staggered durations. Clicking the background or the cancel button runs the slide-out
 * animation, which ends in dismiss(). The post and article options open SelectPhotoActivity for a
 * result with different photo limits. onActivityResult then forwards the chosen images to the
 * matching editor activity and closes the dialog. The ask option opens AskQuestionActivity and
 * closes the dialog at once.
 */
package norvaro.ui.tabAdd;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvaro.R;
import com.norvaro.ui.bigV.AskQuestionActivity;

import norvaro.bean.UpdatePhoto;
import norvaro.util.DialogUtils;
import norvaro.util.LogUtils;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;

public class AddDialogFragment extends DialogFragment implements View.OnClickListener,View.OnTouchListener {

    private static final String TAG = AddDialogFragment.class.getSimpleName();

    /**
     * 更新帖子
     */
    public static final int UPDATE_SHORT = 201;
    /**
     * 更新文章
     */
    public static final int UPDATE_LONG = 202;
    /**
     * Background container; clicking it cancels the same way as the cancel button.
     */
    private RelativeLayout rll;
    private LinearLayout ll_upload;
    private LinearLayout ll_create;
    private LinearLayout ll_ask;
    private ImageButton cancel;
    private View view;
    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause, so the
     * two calls must keep using the same string.
     */
    String pageName="发布选择页面";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set in onCreate, before the dialog is built later in the lifecycle, so the
        // dialog window takes this no-title theme.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        view = inflater.inflate(R.layout.ask_dialog,container,false);
        // initView must run before startAnimator, because the animations act on the views that
        // initView looks up.
        initView();
        // Window-level enter and exit animation style, applied on top of the per-row animations
        // started below.
        getDialog().getWindow().getAttributes().windowAnimations=R.style.add_dialog_alpha;
        startAnimator();
        return view;
    }

    /**
     * Reverses the entry: the cancel icon turns from 90 to 0 degrees over 200 ms while the rows
     * slide out. The ask row takes 200 ms, upload 300 ms and create 400 ms. Each row is set to
     * GONE when its slide starts. Only the upload animation's end calls dismiss(), so the dialog
     * closes about 300 ms in.
     */
    private void dismissAnimator() {
        ObjectAnimator stoRotation=ObjectAnimator.ofFloat(cancel, "rotation", 90f, 0f);
        stoRotation.setDuration(200);
        stoRotation.start();

        Animation animation_create= AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_out);
        animation_create.setInterpolator(new LinearOutSlowInInterpolator());
        animation_create.setDuration(400);
        animation_create.setRepeatCount(0);
        animation_create.setRepeatMode(Animation.REVERSE);

        Animation animation_upload=AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_out);
        animation_upload.setInterpolator(new LinearOutSlowInInterpolator());
        animation_upload.setDuration(300);
        animation_upload.setRepeatCount(0);
        animation_upload.setRepeatMode(Animation.REVERSE);

        Animation animation_ask=AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_out);
        animation_ask.setInterpolator(new LinearOutSlowInInterpolator());
        animation_ask.setDuration(200);
        animation_ask.setRepeatCount(0);
        animation_ask.setRepeatMode(Animation.REVERSE);

        animation_create.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_create.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_upload.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_upload.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cancel is disabled while the ask row leaves, so a second tap cannot start another
        // slide-out over this one.
        animation_ask.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cancel.setEnabled(false);
                ll_ask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cancel.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_ask.startAnimation(animation_ask);
        ll_upload.startAnimation(animation_upload);
        ll_create.startAnimation(animation_create);

        animation_upload.cancel();
        animation_create.cancel();
        animation_ask.cancel();
    }

    /**
     * Entry animation: the cancel icon spins from -180 to 0 degrees over 200 ms. The rows slide in
     * with create at 200 ms, upload at 300 ms and ask at 400 ms, so they arrive one after another
     * from top option to bottom.
     */
    private void startAnimator() {
        AnimatorSet animSet=new AnimatorSet();
        ObjectAnimator stoRotation=ObjectAnimator.ofFloat(cancel, "rotation", -180f, 0f);
        stoRotation.setDuration(200);
        stoRotation.start();

        Animation animation_create=AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_in);
        animation_create.setInterpolator(new LinearOutSlowInInterpolator());
        animation_create.setDuration(200);
        animation_create.setRepeatCount(0);
        animation_create.setRepeatMode(Animation.REVERSE);

        Animation animation_upload=AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_in);
        animation_upload.setInterpolator(new LinearOutSlowInInterpolator());
        animation_upload.setDuration(300);
        animation_upload.setRepeatCount(0);
        animation_upload.setRepeatMode(Animation.REVERSE);

        Animation animation_ask=AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_in);
        animation_ask.setInterpolator(new LinearOutSlowInInterpolator());
        animation_ask.setDuration(400);
        animation_ask.setRepeatCount(0);
        animation_ask.setRepeatMode(Animation.REVERSE);

        // Cancel is disabled for the 200 ms create slide-in, so an early tap cannot start the exit
        // while rows are still entering.
        animation_create.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cancel.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cancel.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_create.startAnimation(animation_create);
        ll_upload.startAnimation(animation_upload);
        ll_ask.startAnimation(animation_ask);

        animation_upload.cancel();
        animation_create.cancel();
        animation_ask.cancel();
    }

    private void initView() {
        rll= (RelativeLayout) view.findViewById(R.id.rll);
        ll_upload= (LinearLayout) view.findViewById(R.id.ll_upload);
        ll_create= (LinearLayout) view.findViewById(R.id.ll_create);
        ll_ask= (LinearLayout) view.findViewById(R.id.ll_ask);
        cancel= (ImageButton) view.findViewById(R.id.cancel);

        // The same fragment handles clicks for all five views, and onClick tells them apart by
        // view id.
        rll.setOnClickListener(this);
        ll_upload.setOnClickListener(this);
        ll_create.setOnClickListener(this);
        ll_ask.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Background and cancel button share one path: the animated close plus a cancel
            // analytics event.
            case R.id.rll:
            case R.id.cancel:
                dismissAnimator();

                //统计:有用户取消发布
                TCAgentUtils.onAddEvent(getContext(), "取消发布", null);
                break;
            case R.id.ll_upload:
                //统计:有用户选择发帖子
                TCAgentUtils.onAddEvent(getContext(), "发帖子", null);
                // Short post: up to 9 photos, shown 3 per row. The isShort flag marks this as the
                // post flow for SelectPhotoActivity.
                Intent intent_upload=new Intent(getActivity(),SelectPhotoActivity.class);
                intent_upload.putExtra("select", 9);//选择相片张数
                intent_upload.putExtra("row", 3);//选择每行显示几个
                intent_upload.putExtra("isShort", true);
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult with UPDATE_SHORT.
                startActivityForResult(intent_upload,UPDATE_SHORT);
                break;
            case R.id.ll_create:
                Intent intent_create=new Intent(getActivity(),SelectPhotoActivity.class);
                // Long article: same picker but with up to 30 photos and isShort false. Its result
                // arrives with UPDATE_LONG.
                intent_create.putExtra("select", 30);//选择相片张数
                intent_create.putExtra("row", 3);//选择每行显示几个
                intent_create.putExtra("isShort",false);
                startActivityForResult(intent_create,UPDATE_LONG);
                break;
            case R.id.ll_ask:
                Intent intent_ask=new Intent(getContext(), AskQuestionActivity.class);
                startActivity(intent_ask);
                // Asking needs no photos, so the dialog closes at once without the slide-out
                // animation.
                dismiss();
                //统计:有用户选择提问
                TCAgentUtils.onAddEvent(getContext(), "ASK", null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent=null;
        LogUtils.i(TAG,"framge requestCode:"+requestCode);
        if(data!=null){
            ArrayList<UpdatePhoto> listImages= (ArrayList<UpdatePhoto>) data.getSerializableExtra("images");
            switch (requestCode){
                case UPDATE_SHORT:
                    intent=new Intent(getActivity(),ShortPhotoActivity.class);
                    intent.putExtra("images",listImages);
                    break;
                case UPDATE_LONG:
                    intent=new Intent(getActivity(),UpdateLongArticleActivity.class);
                    intent.putExtra("images",listImages);
                    break;
            }
            startActivity(intent);
        }
        dismiss();
    }


    @Override
    public void onPause() {
        // Pairs with onResume: the analytics page session for pageName ends here.
        super.onPause();
        TCAgentUtils.onUmengPause(getContext());
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(getContext(),pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(getContext());
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(getContext(),pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog on the host activity. The cast means the host must be an
        // AppCompatActivity.
        DialogUtils.dismissLoadingDialog((AppCompatActivity) getActivity());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves every touch event unconsumed, so normal click handling proceeds.
        return false;
    }

}
