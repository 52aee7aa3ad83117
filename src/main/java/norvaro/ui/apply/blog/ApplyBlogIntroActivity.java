/*
 * Shows the blog-application intro that the server config supplies and sends the user on from it.
 * onCreate wires three click targets and requests the config. showIntro fills the video cover,
 * stacks one full-width image per configured URL, and stores the video URL that onClick later
 * hands to the player. Applying replaces this screen with the info form, while the invite-code
 * path keeps it on the back stack.
 */
package norvaro.ui.apply.blog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.R;
import com.norvaro.ui.home.MediaPlayerVideoActivity;

import norvaro.base.BaseActivity;
import norvaro.bean.apply.blog.BlogIntro;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.util.ImgLoader;

/**
 * 申请博主介绍：显示后台配置的介绍图片和视频，可直接填写申请或使用邀请码
 */
public class ApplyBlogIntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container that showIntro appends the intro images to, in list order.
     */
    private LinearLayout ll_intro_imgs;
    private ImageView iv_video;
    /**
     * Set by showIntro and null until the config arrives, so a tap on the cover before then does
     * nothing.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_apply_blog_intro);
        initWhiteToolbar(R.id.toolbar, getResources().getString(R.string.apply_blog), true);
        ll_intro_imgs = (LinearLayout) findViewById(R.id.ll_intro_imgs);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_video.setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        findViewById(R.id.tv_input_code).setOnClickListener(this);
        // Failure and error both end in the same toast and leave the page with no intro images.
        new UserApiImp().getConfig(new ApiListener<BlogIntro>() {
            @Override
            public void onSuccess(BlogIntro intro) {
                showIntro(intro);
            }

            @Override
            public void onFail(String failMes) {
                toast("加载失败");
            }

            @Override
            public void onError(int errorCode) {
                toast("加载失败");
            }
        });
    }

    private void showIntro(BlogIntro intro) {
        videoUrl = intro.getBlogApplyVideo();
        // The cover is shown here only when a cover image URL is set; otherwise its visibility
        // stays as the layout left it.
        if (!TextUtils.isEmpty(intro.getBlogApplyVideoImg())) {
            iv_video.setVisibility(View.VISIBLE);
            ImgLoader.displayImage(intro.getBlogApplyVideoImg(), iv_video);
        }
        if (intro.getBlogApplyImgList() != null) {
            for (String url : intro.getBlogApplyImgList()) {
                // Each URL gets its own ImageView at full width, and adjustViewBounds with a
                // WRAP_CONTENT height lets the height follow the loaded image.
                ImageView iv = new ImageView(this);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                ll_intro_imgs.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImgLoader.displayImage(url, iv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // finish() takes the intro off the back stack, so leaving the info form goes back
                // past this screen.
                startActivity(new Intent(this, CompleteInfoActivity.class));
                finish();
                break;
            case R.id.tv_input_code:
                // No finish here, so going back from the invite-code screen returns to this intro.
                startActivity(new Intent(this, StartBlogActivity.class));
                break;
            case R.id.iv_video:
                // A missing or empty URL makes the tap a no-op.
                if (!TextUtils.isEmpty(videoUrl)) {
                    startActivity(new Intent(this, MediaPlayerVideoActivity.class).putExtra("path", videoUrl));
                }
                break;
        }
    }
}
