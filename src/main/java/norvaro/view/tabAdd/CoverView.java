/*
 * A custom view for editing an article cover: it inflates a layout with a cover image, a title
 * field, a description field and an open-photo button, and reports taps on that button to a
 * registered listener. setImageCover remembers the given UpdatePhoto and, when it has a URL, loads
 * the bitmap on a background task, then sizes the image area to the screen width less 30dp and 55%
 * of that width in height. getUpdatePhoto writes the typed title and description into that same
 * remembered object, so setImageCover has to run first.
 */
package norvaro.view.tabAdd;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.bean.UpdatePhoto;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.view.CustomView;
import norvaro.view.UpRoundImageView;

public class CoverView extends CustomView {
    private static final String TAG = CoverView.class.getSimpleName();

    @Bind(R.id.image_cover)
    UpRoundImageView imageCover;
    @Bind(R.id.edit_cover_title)
    EditText editCoverTitle;
    @Bind(R.id.tv_cover_hide)
    TextView tvCoverHide;
    @Bind(R.id.edit_cover_des)
    EditText editCoverDes;
    @Bind(R.id.image_cover_open)
    ImageView imageCoverOpen;
    @Bind(R.id.line_title)
    LinearLayout lineTitle;

    @Bind(R.id.line_edit_cover)
    LinearLayout lineEditCover;
    @Bind(R.id.frameContent)
    FrameLayout frameContent;

    /**
     * Set only by setImageCover; getUpdatePhoto writes into this object and returns it rather than
     * a new one.
     */
    private UpdatePhoto updatePhoto;
    //监听用户打开图片
    private CoverViewOpenPhotoInter coverViewOpenPhotoInter;

    public void setCoverViewOpenPhotoInter(CoverViewOpenPhotoInter coverViewOpenPhotoInter) {
        this.coverViewOpenPhotoInter = coverViewOpenPhotoInter;
    }

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * XML attributes are ignored by this view.
     */
    @Override
    public void setAttrs(AttributeSet attrs) {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        // With attachToRoot true the layout's content is added under this view, and the returned
        // view is this view, which ButterKnife then searches for the ids.
        View view = inflater.inflate(R.layout.view_update_longarticle_conver,this,true);
        ButterKnife.bind(this, view);
        lineTitle.setAlpha(0.5f);
        lineEditCover.setAlpha(0.6f);
        imageCover.setOnlyUpRound(false);
        imageCoverOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags are dropped, and nothing happens while no listener
                // is set.
                if(!TDevice.isFastClick()) {
                    if (coverViewOpenPhotoInter != null) {
                        coverViewOpenPhotoInter.openPhoto();
                    }
                }
            }
        });
        editCoverTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                // The hint label is shown only while the title is empty, and it reappears as soon
                // as the user clears the title.
                if (!StringUtils.isEmpty(title)) {
                    tvCoverHide.setVisibility(View.GONE);
                } else {
                    tvCoverHide.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * photo must not be null, since its URL is read at once; it is stored even when the URL is
     * empty, in which case no image is loaded.
     */
    public void setImageCover(final UpdatePhoto photo) {
        this.updatePhoto = photo;
        if(!StringUtils.isEmpty(photo.getPhotoUrl())) {
            // doInBackground runs on a worker thread and onPostExecute on the UI thread, so all
            // view changes happen in onPostExecute.
            new AsyncTask<String, String, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    Bitmap bitmap = ImgLoader.getBitmapForUrl(params[0]);
                    return bitmap;
                }


                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Example: a 1080px wide screen where 30dp is 90px gives imageWidth 990
                        // and imageHeight (int)(990 * 0.55) = 544.
                        int imageWidth = TDevice.getScreenWidth() - TDevice.dpToPixel(30f);
                        int imageHeight = (int) (imageWidth * 0.55);
                        LogUtils.i(TAG, "imageHeight:" + imageHeight);
                        // The cast assumes frameContent sits inside a LinearLayout, and the next
                        // cast assumes imageCover sits inside a FrameLayout; any other parent
                        // makes the cast throw.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frameContent.getLayoutParams();
                        lp.height = imageHeight;
                        frameContent.setLayoutParams(lp);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageCover.getLayoutParams();
                        params.height = imageHeight;
                        params.width = imageWidth;
                        // crop no further than the bitmap's own height
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(imageHeight, bitmap.getHeight()));
                        // The cropped bitmap keeps its full width from the top, and FIT_XY then
                        // stretches it to imageWidth by imageHeight. For example, an 800x1200
                        // bitmap is cut to 800x544 and stretched to 990x544.
                        imageCover.setLayoutParams(params);
                        imageCover.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageCover.setImageBitmap(newBitmap);
                    }
                }
            }.execute(photo.getPhotoUrl());
        }
    }


    /**
     * Both fields are trimmed. An empty title resets the name to "", but an empty description
     * leaves any earlier describe value unchanged.
     */
    public UpdatePhoto getUpdatePhoto() {
        String coverTitle = editCoverTitle.getText().toString().trim();
        String coverDes = editCoverDes.getText().toString().trim();
        if (!StringUtils.isEmpty(coverTitle)) {
            updatePhoto.setName(coverTitle);
        } else {
            updatePhoto.setName("");
        }
        if (!StringUtils.isEmpty(coverDes)) {
            updatePhoto.setDescribe(coverDes);
        }
        return updatePhoto;
    }


    public interface CoverViewOpenPhotoInter {
        void openPhoto();
    }
}
