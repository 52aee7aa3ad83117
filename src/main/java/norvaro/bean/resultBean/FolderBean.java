/*
 * Holds one folder, a result code and an article page size.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Entity;
import norvaro.bean.Folder;

public class FolderBean extends Entity {
  public int resultCode;

  public Folder favoriteFolderVO;

  public int articlePageSize;
}
