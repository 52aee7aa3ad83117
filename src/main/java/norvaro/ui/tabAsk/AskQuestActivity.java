/*
 * Activity that only inflates the activity_ask_quest layout when created.
 */
package norvaro.ui.tabAsk;

import android.os.Bundle;

import com.norvaro.R;

import norvaro.base.BaseActivity;

public class AskQuestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_quest);
    }
}
