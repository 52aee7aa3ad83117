/*
 * Shows a blurred copy of a drawable as a full-screen backdrop, with a cancel button that closes
 * the screen and an ask button that opens AskQuestionActivity and then closes this one.
 */
package norvaro.ui.tabAdd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.ui.bigV.AskQuestionActivity;

import norvaro.util.BitmapUtils;

public class AskAlphaActivity extends Activity {

    private ImageView imageView;
    private Button mCancel;
    private Button mAsk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ask_alpha);

        imageView = (ImageView) findViewById(R.id.image);
        mCancel = (Button) findViewById(R.id.cancel);
        mAsk = (Button) findViewById(R.id.ask);

        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.raw_1462257591);
        int scale = 10;
        int radius = 8;
        // Shrinking by 10 in each dimension, for example 1080x1920 to 108x192, leaves 100 times
        // fewer pixels to blur. Integer division truncates odd sizes.
        Bitmap bgBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth() / scale, originalBitmap.getHeight() / scale, false);
        // 开启模糊，并且配置模糊的半径
        Bitmap blrredBitmap = BitmapUtils.doBlur(bgBitmap, radius, true);
        // CENTER_CROP scales the small blurred bitmap back up to fill the view, which softens the
        // image further.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(blrredBitmap);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),AskQuestionActivity.class);
                startActivity(intent);
                // finish() runs after starting the question screen, so going back skips this
                // backdrop.
                finish();
            }
        });

    }
}
