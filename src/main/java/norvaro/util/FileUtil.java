package norvaro.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files in folders under external storage, named by the folder alone (e.g. "temp_image").
 */
public class FileUtil {

    /**
     * Each folder sits directly under the external storage root, so "temp_image" resolves to
     * <root>/temp_image.
     */
    private static File dir(String dirName) {
        return new File(Environment.getExternalStorageDirectory(), dirName);
    }

    /**
     * Writes the bitmap as dirName/fileName, PNG for a ".png" name and JPEG otherwise; false if it
     * could not be written.
     */
    public static boolean bitmapWriteToFile(Bitmap bitmap, String dirName, String fileName) {
        if (bitmap == null || fileName == null) {
            return false;
        }
        File dir = dir(dirName);
        // An existing folder is reused. A folder that cannot be created fails the write before any
        // file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The format follows the name alone, ignoring case: "a.PNG" is PNG, while "a.jpg" and "a"
        // are JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the folder and everything in it; true when it no longer exists.
     */
    public static boolean deleteDirectory(String dirName) {
        delete(dir(dirName));
        // Success means the folder is gone, so a folder that never existed also counts as deleted.
        return !dir(dirName).exists();
    }

    /**
     * Children go first because File.delete removes only an empty folder. A plain file has no
     * listing and is deleted directly.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
