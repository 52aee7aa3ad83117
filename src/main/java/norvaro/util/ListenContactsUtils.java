/*
 * Detects whether the device's contacts have changed since the last check. The VERSION column of
 * every raw contact is joined into one string and hashed with MD5, and the hash is compared with
 * the one kept in the private "contact_version" preferences. Hashing also saves the new hash, so
 * each isChanges call records the current state: a second call with no contact edits returns
 * false. The first call returns true because the stored default "first" never equals a hex digest.
 */
package norvaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import norvaro.app.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 检测手机通讯录是否改版
 */

public class ListenContactsUtils {

    /**
     * Created when the class loads, so App.context() must already be available before any method
     * here is called.
     */
    private static SharedPreferences spf = App.context().getSharedPreferences("contact_version",Context.MODE_PRIVATE);

    public static Boolean isChanges(){

        String OldMd5 = spf.getString("contact_version","first");
        String NewMd5 = stringToMd5(getContactsVersion());
        if (!NewMd5.equals(OldMd5))
            return true;
        else
            return false;
    }


    /**
     * Any exception during the query or the iteration is printed, and whatever was appended up to
     * that point is returned, possibly an empty string.
     */
    private static String getContactsVersion(){
        StringBuffer sb = new StringBuffer();
        Cursor raws = null;
        try {
            raws = App.context().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
            while (raws.moveToNext()) {
                String version = raws.getString(raws.getColumnIndex(ContactsContract.RawContacts.VERSION));//联系人的版本
                sb.append(version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raws != null) {
                raws.close();
            }
        }
        return sb.toString();
    }


    private static String stringToMd5(String plainText) {

        String re_md5 = null;
        byte[] bytes = plainText.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte digest[] = md.digest();
            StringBuilder buf = new StringBuilder("");
            for (byte value : digest) {
                // Bytes are written without zero padding, e.g. 0x0a becomes "a", not "0a"; stored
                // and fresh values use the same encoding, so the comparison stays consistent.
                buf.append(Integer.toHexString(value & 0xff));
            }
            re_md5 = buf.toString();

            // Saving here means computing a hash also updates the stored version; commit writes
            // synchronously before the hash is returned.
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("contact_version", re_md5);
            editor.commit();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;
    }

}
