/*
 * Reads a name and a number from each phone-number row of the contacts provider into FindContact
 * objects, so a contact with several numbers gives several entries.
 */
package norvaro.ui.tabMe.findfriend;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import norvaro.bean.friend.FindContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录联系人
 */
public class GetContactList {

    public static List<FindContact> initContactList(Context context) {
        List<FindContact> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the two projected columns are read, in this order, so column 0 is the name and
            // column 1 the number.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                FindContact contact = new FindContact();
                contact.name = cursor.getString(0);
                // Spaces and hyphens are removed, e.g. "138-0000 1234" becomes "13800001234"; a
                // null number becomes "".
                contact.phoneNum = cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", "").replace("-", "");
                list.add(contact);
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission, stops reading and returns the rows read
            // so far.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
