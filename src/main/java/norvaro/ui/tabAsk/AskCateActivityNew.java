/*
 * Hosts a QuestionListFragment for one category and passes it the category id and the selected
 * status. onCreate reads the int category id and the name from the intent, finds the fragment from
 * the layout and refreshes it, then initView binds the header views. A status choice from the
 * popup updates the label and refreshes the fragment, and other child clicks are forwarded to the
 * fragment. onResume and onPause report page start and end to analytics under pageName.
 */
package norvaro.ui.tabAsk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.view.AskStatusPop;

import norvaro.base.BaseActivity;
import norvaro.util.TCAgentUtils;

public class AskCateActivityNew extends BaseActivity   {

    private TextView tv_ask_title;


    private TextView tv_status;


    private ImageView iv_banner_mark;


    private RelativeLayout rl_ask_layout;
    QuestionListFragment fragment;
    private int askCateId;
    private String askCateName;

    //询问的状态 0全部 10未回答 20已回答
    private int qStatus = 0;
    private AskStatusPop askStatusPop;
    /**
     * Page name given to each analytics call in onResume and onPause.
     */
    String pageName = "AskCateActivityNew";

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ask_cate);

		Intent intent = getIntent();
		if (intent != null) {
            // Defaults to 0 when the extra is absent; because it is read as an int, a String extra
            // under the same key also reads as 0.
            askCateId = getIntent().getIntExtra("askCateId", 0);
			askCateName = getIntent().getStringExtra("askCateName");
		}

        // The fragment is declared in the layout, so it can only be found after setContentView.
        fragment = (QuestionListFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragmentAsk);
        // Runs before initView, so the fragment is first queried with status 0 before the status
        // label is bound.
        refreshFragment();
        initView();
	}

    void refreshFragment()
    {
        fragment.setQueryParam(askCateId, qStatus);
        fragment.refresh();
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ask_layout:
                // iv_banner_mark is bound in initView, which has already run by the time a click
                // arrives.
                askStatusPop = new AskStatusPop(me, iv_banner_mark, qStatus);
                askStatusPop.setNorvaroAskStatusIntf(new AskStatusPop.NorvaroAskStatusIntf() {
                    @Override
                    public void onClick(int currentStatus) {
                        qStatus = currentStatus;
                        if (currentStatus == 0) {
                            tv_status.setText("全部");
                        } else if (currentStatus == 10) {
                            tv_status.setText("未回答");
                        } else if (currentStatus == 20) {
                            tv_status.setText("已回答");
                        }

                        // No list state is held here; the fragment gets the new status through
                        // setQueryParam and is then refreshed.
                        refreshFragment();

                    }
                });
                askStatusPop.show(rl_ask_layout, qStatus);
                break;

            default:
                // Clicks on any view other than the status bar are passed to the fragment.
                fragment.onChildClick(v);
                break;
        }
    }

    void initView() {
        rl_ask_layout = (RelativeLayout) findViewById(R.id.rl_ask_layout);
        tv_ask_title = (TextView) findViewById(R.id.tv_ask_title);
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_banner_mark = (ImageView) findViewById(R.id.iv_banner_mark);


		tv_ask_title.setText(askCateName);
		tv_status.setText("全部");
		iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_down);

    }


}
