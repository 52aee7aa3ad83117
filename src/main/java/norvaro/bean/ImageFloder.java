/*
 * Describes one album folder: its path, the first image's path, a display name and an image count.
 */
package norvaro.bean;

/** 本地相册的一个文件夹 */
public class ImageFloder extends Entity {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public void setDir(String dir) {
        this.dir = dir;
        // The name is the text after the last "/": "/sdcard/DCIM" gives "DCIM", a path without "/"
        // is kept whole, a trailing "/" gives an empty name, and null throws NullPointerException.
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getDir() {
        return dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
