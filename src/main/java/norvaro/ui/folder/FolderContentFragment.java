/*
 * Shows the articles of one favorite folder below a header that holds the owner's avatar,
 * nickname, the folder description and an article count. The header and the folder state are built
 * from the FolderBean given to load. Later pages come from query, which uses the stored folder id.
 * Removing an article sends the article and folder ids, and the row is dropped from the adapter
 * only on result code 1. A background request fills ids with the folder's article ids, or leaves
 * it null when there are fewer than two.
 */
package norvaro.ui.folder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.bean.Article;
import norvaro.bean.Folder;
import norvaro.bean.User;
import norvaro.bean.resultBean.ArticleIdsBean;
import norvaro.bean.resultBean.ArticleListBean;
import norvaro.bean.resultBean.FolderBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.ui.fragment.IArticleListFragment;
import norvaro.view.HeadView;
import norvaro.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolderContentFragment extends IArticleListFragment {
    View head;
    EditText etDesc;
    TextView tvNickname;
    TextView tvDesc;
    TextView tvArticleCount;
    CheckBox cb;
    HeadView headView;

    Folder.FavoriteFolder folder;
    User user;
    int articleTotal;
    List<Article> articleList;
    ArrayList<ArticleIdsBean.ArticleId> ids;

    public EditText getEtDesc() {
        return etDesc;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public boolean onCreateView(View v) {
        // Pull-to-refresh is switched off for this list. Paging happens only through load-more and
        // query.
        setDisbleSwipe(true);
        return false;
    }

    /**
     * Forwards to the adapter, which owns how edit mode is shown on each row.
     */
    public void setIsEditMode(boolean isEditMode) {
        mAdapter.setIsEditMode(isEditMode);
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.articleItem:
                // Both item clicks and delete clicks carry the row's Article in the view tag.
                Article bean = (Article) v.getTag();
                UIHelper.actArticle(me, bean);
                break;
            case R.id.ivDelete:
                // Declared final so that the response callback below can remove this exact item.
                final Article bean2 = (Article) v.getTag();

                // 发送请求
                JSONObject jo = new JSONObject();
                try {
                    jo.put("articleCoverId", bean2.getId());
                    jo.put("favoriteFolderId", folder.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the JSON cannot be built, no request is sent and the row stays.
                    return;
                }
                Bizs.get(FolderBiz.class).cfArticle2Folder(jo).enqueue(new ResultCodeCallback() {
                    @Override
                    public void onResponse(int resultCode) {
                        // Any result code other than 1 keeps the row and shows a toast.
                        if (resultCode == 1) {
                            mAdapter.deleteItem(bean2);
                        } else toast("\u53d6\u6d88\u6536\u85cf\u5931\u8d25");
                    }
                });
                break;
            default:
                super.onChildClick(v);
                break;
        }
    }

    public void load(final FolderBean bean) {
        // head acts as a first-call guard. On later calls the bean argument is not read, and only
        // the three texts at the end are reset from the values stored on the first call.
        if (head == null) {
            currentPage = 1;
            folder = bean.favoriteFolderVO.favoriteFolder;
            user = bean.favoriteFolderVO.user;
            articleTotal = bean.favoriteFolderVO.articleTotal;
            articleList = bean.favoriteFolderVO.articleList;

            // init views
            head = inflater.inflate(R.layout.view_folder_content_header, null);
            tvDesc = (TextView) head.findViewById(R.id.tvDesc);
            etDesc = (EditText) head.findViewById(R.id.etDesc);
            tvNickname = (TextView) head.findViewById(R.id.tvNickname);
            tvArticleCount = (TextView) head.findViewById(R.id.tvArticleCount);
            headView = (HeadView) head.findViewById(R.id.headView);

            mAdapter.insertView(0, head);
            // The header now sits at adapter position 0, so the no-data view goes after it at
            // index 1.
            noDataViewIndex = 1;

            headView.setData(user);
            tvNickname.setText(user.getNickName());
            mAdapter.addArticles(articleList);

            if (articleList == null || articleList.size() == 0) {
                onRefreshNoData(mAdapter);
            }

            // With one page or fewer there is nothing left to fetch, so load-more is turned off
            // and the footer is put into STATE_NOMORE.
            if (bean.articlePageSize <= 1) {
                mAdapter.setLoadmoreEnable(false);
                mAdapter.getFooter().setState(LoadMoreFooter.STATE_NOMORE);
            }

            // 查询文章id
            Bizs.get(FolderBiz.class).queryArticlesByFolderId(bean.favoriteFolderVO.favoriteFolder.id).enqueue(new Callback<ArticleIdsBean>() {
                @Override
                public void onResponse(Call<ArticleIdsBean> call, Response<ArticleIdsBean> response) {
                    if (response.isSuccessful()) {
                        ArticleIdsBean bean = response.body();
                        if (bean.resultCode == 1) {
                            FolderContentFragment.this.ids = (ArrayList<ArticleIdsBean.ArticleId>) bean.coverList;
                            // A list with zero or one id is stored as null, so ids is either null
                            // or holds at least two entries.
                            if (FolderContentFragment.this.ids == null || FolderContentFragment.this.ids.size() <= 1)
                                FolderContentFragment.this.ids = null;
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArticleIdsBean> call, Throwable t) {
                }
            });
        }
        tvDesc.setText(folder.folderDesc);
        // The edit field gets the same text as the label, so edit mode starts from the current
        // description.
        etDesc.setText(folder.folderDesc);
        tvArticleCount.setText(articleTotal + "\u4e2a\u65b9\u6848");
    }

    @Override
    public Call<ArticleListBean> query(int page) {
        // Reads folder, which only load sets. This must therefore run after load.
        return Bizs.get(FolderBiz.class).queryArticlesByFolderId(folder.id, page);
    }

    @Override
    public void setPresenter(Object presenter) {

    }


}
