/*
 * Declares folder operations: listing a user's folders, listing all of them, and deleting one by
 * id. Each returns a raw Call and reports through a typed ApiListener.
 */
package norvaro.net.api;

import norvaro.bean.BaseCodeEntity;
import norvaro.bean.resultBean.FolderListBean;
import norvaro.net.api.base.ApiListener;

import retrofit2.Call;

public interface FolderApi {

    Call queryFolderList(int userId, int parts, ApiListener<FolderListBean> listener);

    Call queryMyAll(int userId, ApiListener<FolderListBean> listener);

    Call queryDeleteFolderById(int folderId, ApiListener<BaseCodeEntity> listener);
}
