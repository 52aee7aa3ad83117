/*
 * Shows one of several placeholder states over content: a network error with a link to system
 * settings, an empty message, a retryable error, a loading spinner, or nothing. Callers pick the
 * state with setEmptyType. The same tv_load button then either calls the ErrorInterface listener
 * or opens settings, depending on isRest, which the last network or error state set. The child
 * views are found in initView, so the setters need it to have run first.
 */
package norvaro.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.R;

public class ErrorView extends CustomView {

    public static final int ErrorView_NET = 0;
    public static final int ErrorView_EMPTY = 1;
    public static final int ErrorView_Error = 2;
    public static final int ErrorView_Load = 3;
    public static final int ErrorView_GONE = 4;
    private TextView tv_empty;
    private TextView tv_load;
    private ProgressBar progress;
    private ImageView imageError;
    /**
     * Read from the view's XML attribute; it decides whether the spinner is visible right after
     * inflation.
     */
    private boolean isLoad = true;
    private boolean isRest = false;
    private ErrorInterface listener;

    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setErrorListener(ErrorInterface listener) {
        this.listener = listener;
    }

    @Override
    public void setAttrs(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorView);
        // Index 0 is the first attribute of the ErrorView styleable; if it is missing, the value
        // is true.
        isLoad = ta.getBoolean(0, true);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        inflater.inflate(R.layout.custom_view_error, this, true);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_load = (TextView) findViewById(R.id.tv_load);
        progress = (ProgressBar) findViewById(R.id.pb_loading);
        imageError = (ImageView) findViewById(R.id.image_error);
        if (isLoad) { progress.setVisibility(VISIBLE); } else { progress.setVisibility(GONE); }
        tv_load.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isRest is true after ErrorView_Error and false after ErrorView_NET; the other
                // states leave it as it was, so the button keeps its last meaning. Without a
                // listener, a retry tap does nothing.
                if (isRest) {
                    if (null != listener) {
                        listener.restLoad();
                    }
                } else {
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    ErrorView.this.context.startActivity(intent);
                }
            }
        });
    }

    public void setEmptyText(String text) {
        tv_empty.setText(text);
    }

    public void setLoadText(String text) {
        tv_load.setText(text);
    }

    public void setEmptyType(int type) {
        // Every state first shows the view and hides the spinner; ErrorView_Load turns the spinner
        // back on, and ErrorView_GONE hides the whole view again. An unknown type leaves the text
        // and image views as they were.
        setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        switch (type) {
            case ErrorView_NET:
                imageError.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText(R.string.string_errorview_network_error);
                tv_load.setVisibility(View.VISIBLE);
                tv_load.setText(R.string.string_errorview_setting);
                isRest = false;
                break;
            case ErrorView_EMPTY:
                // Keeps whatever text setEmptyText last put in tv_empty.
                imageError.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_load.setVisibility(View.GONE);
                break;
            case ErrorView_Error:
                imageError.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                tv_load.setVisibility(View.VISIBLE);
                tv_load.setText(R.string.str_custom_view_reload);
                isRest = true;
                break;
            case ErrorView_Load:
                imageError.setVisibility(View.GONE);
                tv_load.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                break;
            case ErrorView_GONE:
                setVisibility(View.GONE);
                break;
        }
    }

    public interface ErrorInterface {
        void restLoad();
    }
}
