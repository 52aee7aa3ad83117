/*
 * One photo in an upload flow: two address fields, a caption, its size, a checked flag and a
 * position, plus the file name, full path and token that QiNiuToken also carries. All fields are
 * public. The three token fields have getters but no setters, so they change only through direct
 * field assignment.
 */
package norvaro.bean;

/** 待上传的图片，也作上传凭证 */
public class UpdatePhoto extends Entity {
    public String name;
    public String photoUrl;
    public String imgUrl;
    public String describe;
    /**
     * Width and height are ints and stay 0 until set.
     */
    public int photoWidth;
    public int photoHeight;
    /**
     * checked and position are plain state with no logic here; nothing in this class keeps
     * position equal to a list index.
     */
    public boolean checked;
    public int position;
    public String fileName;
    public String fullPath;
    /**
     * fileName, fullPath and uptoken have no setters.
     */
    public String uptoken;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getUptoken() {
        return uptoken;
    }
}
