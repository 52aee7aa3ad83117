/*
 * Lists one person's articles inside the hosting PersonActivity, fetching pages by that person's
 * id and setting the activity's user as author on each returned cover before the base list class
 * displays it. After a successful refresh with at least one item, a header reading "my posts" or
 * "their posts" is inserted at adapter position 0.
 */
package norvaro.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.bean.Article;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.ui.fragment.IArticleListFragment;

import retrofit2.Call;

public class UserArticleListFragment extends IArticleListFragment {
    PersonActivity me;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a PersonActivity; query, the result handlers and
        // fullHeadview all read its user and isMyself fields.
        me = (PersonActivity) getActivity();
    }

    @Override
    public boolean onCreateView(View v) {
        setDisbleSwipe(true);
        return true;
    }


    @Override
    public void onRefreshResult(ArticleListBean bean) {
        // Only a result code of 1 is handled; any other refresh result never reaches the base
        // class, so the list stays as it was.
        if (bean.getResultCode() == 1) {
            for (int i = 0; i < bean.getCoverList().size(); i++) {
                bean.getCoverList().get(i).setAuthor(me.user);
            }
            super.onRefreshResult(bean);
            if(bean.getCoverList().size()>0)
                fullHeadview();
        }

    }

    @Override
    public void onLoadmoreResult(ArticleListBean bean) {
        // Load-more results get the same author stamping, but without the result-code check.
        for (int i = 0; i < bean.getCoverList().size(); i++) {
            bean.getCoverList().get(i).setAuthor(me.user);
        }
        super.onLoadmoreResult(bean);
    }

    void fullHeadview(){
        View head = me.getLayoutInflater().inflate(R.layout.head_article_list_check, null);
        TextView tvTitle = (TextView) head.findViewById(R.id.tvTitle);
        tvTitle.setText((me.isMyself?"我的":"Ta的")+"帖子");
        mAdapter.insertView(0, head);
    }

    @Override
    public Call<ArticleListBean> query(int page) {
       return Bizs.get(ArticleBiz.class).queryByUser(me.user.getId(), page);
    }


    @Override
    public void setPresenter(Object presenter) {

    }
}
