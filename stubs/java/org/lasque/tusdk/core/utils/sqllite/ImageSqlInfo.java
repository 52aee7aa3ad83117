// Stand-in for TuSDK (org.lasque.tusdk) ImageSqlInfo: a picked image file.
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}
