/*
 * Gives the contacts screen a fixed address book and follows the one registered person in it. Book
 * is registered for the contacts authority before the activity exists, so any contacts query that
 * the app makes gets the same two rows. The test opens the contact tab, waits until its list is
 * built, and then checks that following updates both the button text and the server's follow list.
 */
package norvaro.ui.tabMe.findfriend;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;

import norvaro.AppTest;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** Friends from the phone's address book: registered ones can be followed, the others are listed to invite. */
public class FindFriendTest extends AppTest {

    /** The phone's address book: one registered friend, one not. */
    public static class Book extends ContentProvider {
        /**
         * Projection, selection, arguments and sort order are all ignored, and each call returns a
         * new cursor with the same two rows.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // display_name and data1 are the values of ContactsContract's display-name and data
            // columns, so lookups through those constants find these columns.
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "version"});
            // The numbers carry dashes and spaces; the test expects the first to be recognised as
            // a registered account and the second not.
            c.addRow(new Object[]{"林医生", "138-0000-0002", "1"});
            c.addRow(new Object[]{"小王", "139 0000 0009", "1"});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void followAFriendFromContacts() throws Exception {
        // Registered before login and before the activity starts, so its first contacts query goes
        // to Book.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Book());
        login("13800000003");
        FindFriendActivity a = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        a.findViewById(R.id.contact_friend).performClick();
        // The ContactFragment is picked from all fragments by type; get() throws if the click
        // added none.
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof ContactFragment).findFirst().get();
        IRecyclerAdapter<?> ad = (IRecyclerAdapter<?>) ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter();
        // getInsertView(0) becoming non-null is awaited as the sign that the list is built.
        await(() -> ad.getInsertView(0) != null);
        assertEquals(1, ad.getDatasSize());
        ViewGroup known = (ViewGroup) ad.getInsertView(0).findViewById(R.id.ll_contact);
        // One data item, and one child in the contact group, means that only the registered friend
        // is offered to follow.
        assertEquals(1, known.getChildCount());
        TextView follow = (TextView) known.getChildAt(0).findViewById(R.id.btn_contact_item);
        follow.performClick();
        await(() -> "已关注".equals(follow.getText().toString()));
        // Page 1 of the follow list must now hold two users, so the account already followed one
        // before the click.
        assertEquals(2, Bizs.get(FriendBiz.class).getFollowUsersInfo(1).execute().body().getUserAttentionList().size());
    }
}
