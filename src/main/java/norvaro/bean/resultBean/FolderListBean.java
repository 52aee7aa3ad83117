/*
 * Carries a folder-list response with a result code, a folder count, a page size and two folder
 * lists.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Folder;

import java.util.List;

/**
 * 
 * <pre>
 * 我的夹子列表
 * </pre>
 */
public class FolderListBean {
    public int resultCode;
    public int favoriteFolderCount;
    public int pageSize;
    public List<Folder> favoriteFolderList;
    public List<Folder> folderList;

    public int getPageSize() {
        return pageSize;
    }

    public List<Folder> getFavoriteFolderList() {
        // Returns null when the response had no such list; unlike ArticleListBean.getCoverList,
        // there is no empty-list default.
        return favoriteFolderList;
    }

}
