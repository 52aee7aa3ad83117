/*
 * Holds a single-folder response: result code, the folder and its article page size.
 */
package norvaro.net.resultBean;

import norvaro.bean.Folder;

public class FolderBean {
    public int resultCode;
    public int articlePageSize;
    public Folder favoriteFolderVO;
}
