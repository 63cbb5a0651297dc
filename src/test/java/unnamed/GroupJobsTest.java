/*
 * Drives the caller-group and special-caller screens of My Account through Robolectric, against a
 * BackendServer started for each test and a fake contacts provider that answers contact picks.
 * Each test first signs in with a Connect code, which sets main; every helper reads main. Tests
 * then open tab 2 (caller groups) or tab 4 (special callers), click views and wait while the main
 * looper delivers backend replies. They check the latest toast and the text gathered from the
 * visible views. The phone number the provider serves is static and is set by pickContact before
 * each pick.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.row;
import static unnamed.JobsSupport.settle;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.waitFor;

/** Caller groups, the group editor and special callers, from My Account's tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * Started in setUp and stopped in tearDown, where JobsSupport.stopBackend also destroys the
     * activities launched through it.
     */
    private BackendServer backend;
    /**
     * Null until signIn runs, so signIn must be each test's first step.
     */
    private MainActivity main;

    /** Contacts: every lookup finds contact 7 "Aung" with this number. */
    public static class Contacts extends ContentProvider {
        /**
         * The test keeps no reference to the provider instance, so pickContact changes the picked
         * number through this static field.
         */
        static String number = "09-790 00005";
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection, so every lookup returns this single row; _id
         * 7 matches the photo URI contacts/7/photo used in the tests, and data1 is the column
         * ContactsContract uses for a phone number.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
            c.addRow(new Object[]{7L, "Aung", number});
            return c;
        }
        /**
         * The write methods do nothing; the tests only read contacts.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Granted up front so the app's contact lookups are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private void signIn(String code) throws Exception {
        main = JobsSupport.signIn(code);
        // JobsSupport.signIn returns MainActivity before it has loaded; the main screen counts as
        // ready once a MyTuneFragment is added.
        waitFor(() -> find(MyTuneFragment.class) != null);
    }

    /**
     * waitFor returns quietly after its rounds even when the condition never held, so this
     * re-checks the condition and fails the test at that point.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Searches child fragment managers too, and returns the first added fragment of the type.
     */
    private <F> F find(Class<F> type) { return JobsSupport.find(main.getSupportFragmentManager(), type); }

    private View openTab(int index) throws InterruptedException {
        // Clicks the My Account footer only while its tab host is not added.
        if (find(MyAccountTabFragment.class) == null) main.findViewById(R.id.footer_myaccount).performClick();
        waitFor(() -> find(MyAccountTabFragment.class) != null);
        ((MyAccountTabView) find(MyAccountTabFragment.class).getBaseView()).getTabLayout().getTabAt(index).select();
        // Lets the selected tab's backend reply arrive, for about 5 s.
        settle();
        // Tests pass only 2 or 4; index 2 gives the caller-group view and any other index the
        // special-user view.
        return (index == 2 ? find(CallerGroupFragment.class) : find(SpecialUserFragment.class)).getBaseView().getFragmentView();
    }

    /**
     * Joins each TextView's text plus "|", depth first; a ViewGroup that is not VISIBLE adds
     * nothing, but a hidden TextView is still read. For example, a group row yields "Family|1
     * Caller group|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private View groupRow(int position) throws InterruptedException {
        ListView list = (ListView) openTab(2).findViewById(R.id.caller_group_list);
        // Returns null past the adapter's count, which tests use to assert that a list is empty.
        // row builds a new view through the adapter's getView.
        return position < list.getAdapter().getCount() ? row(list, position) : null;
    }

    private View openEditor(View screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        waitFor(() -> find(ConfigurationFragment.class) != null);
        return find(ConfigurationFragment.class).getBaseView().getFragmentView();
    }

    private void save(View form) throws InterruptedException {
        form.findViewById(R.id.configure_save).performClick();
        // The editor closes only when a save is accepted; after a rejected save this waits out its
        // full time.
        waitFor(() -> find(ConfigurationFragment.class) == null);
    }

    /**
     * Clicks an item in the list of the latest dialog; tests pass 0 to choose the first tone
     * offered.
     */
    private static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private void pickContact(String number) {
        // Must be set before the click, because the app queries Contacts when the picker result
        // arrives.
        Contacts.number = number;
        main.findViewById(R.id.add_contacts_text).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Answers the started picker with RESULT_OK and the Phone content URI; Contacts then
        // returns contact 7 with the number.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
    }

    private void toast(int id) {
        // Checks only the most recent toast.
        assertEquals(main.getString(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCrbtNoGroupsAndNoEditor() throws Exception {
        signIn("connect-code-2");
        assertNull(groupRow(0));
        // showedToast accepts any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.NO_DATA_AVAILABLE)));
        openTab(2).findViewById(R.id.add_new_group).performClick();
        toast(R.string.crbt_inactive);
        assertNull(find(ConfigurationFragment.class));
    }

    @Test
    public void newGroupIsValidatedSavedAndListed() throws Exception {
        signIn("connect-code-1");
        assertEquals("Family|1 Caller group|", texts(groupRow(0)));
        View form = openEditor(openTab(2), R.id.add_new_group);
        form.findViewById(R.id.configure_save).performClick();
        // With no tone, member or name, GROUP_VALIDATION is the message reported.
        toast(R.string.GROUP_VALIDATION);

        form.findViewById(R.id.add_new_songs_ll).performClick();
        pick(0);
        // A number from the contacts in the international form; the contact's photo shows beside it.
        Uri photo = Uri.parse("content://com.android.contacts/contacts/7/photo");
        // A one-byte stream, so that opening the photo URI succeeds.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[] {1}));
        pickContact("+95 9-451 110 003");
        // "+95 9-451 110 003" is listed as "959451110003": the plus sign, spaces and dashes are
        // dropped.
        await(() -> texts(form).contains("959451110003|Aung|"));
        assertEquals(photo.toString(), form.findViewById(R.id.contact_image).getTag(R.id.image_loader_url));
        await(() -> ((ImageView) form.findViewById(R.id.contact_image)).getDrawable() instanceof RoundedBitmapDrawable);
        // The already-normalized form of the same number is refused as a duplicate.
        pickContact("959451110003");
        toast(R.string.MEMBER_ALREAY_EXISTS);
        // "12 34" gives only four digits.
        pickContact("12 34");
        toast(R.string.PHONENUMBER_LENGTH_LESSERTHAN_MSG);
        // Thirteen digits; the test checks only that the number is not listed.
        pickContact("+95 9-451 110 0031");
        assertFalse("a longer number is refused", texts(form).contains("9594511100031"));
        form.findViewById(R.id.remove_group_member).performClick();
        await(() -> !texts(form).contains("959451110003"));
        pickContact("+95 9-451 110 003");
        // Now a tone and a member are set, so the empty name is what is reported.
        form.findViewById(R.id.configure_save).performClick();
        toast(R.string.GROUP_NAME_EMPTY);

        ((EditText) form.findViewById(R.id.new_config_name)).setText("Work");
        save(form);
        assertEquals("The group was created", ShadowToast.getTextOfLatestToast());
        // The new group follows Family, at row 1.
        assertEquals("Work|1 Caller group|", texts(groupRow(1)));
    }

    @Test
    public void groupIsEditedThenDeleted() throws Exception {
        signIn("connect-code-1");
        View form = openEditor(groupRow(0), R.id.assign_tone_image);
        assertEquals("Family", ((EditText) form.findViewById(R.id.new_config_name)).getText().toString());
        // Removes the group's current tone, so the next save is refused until another is picked.
        form.findViewById(R.id.player_controller_delete).performClick();
        form.findViewById(R.id.configure_save).performClick();
        toast(R.string.GROUP_VALIDATION);
        form.findViewById(R.id.add_new_songs_ll).performClick();
        pick(0);
        ((EditText) form.findViewById(R.id.new_config_name)).setText("Friends");
        save(form);
        assertEquals("The group was updated", ShadowToast.getTextOfLatestToast());

        assertEquals("Friends|1 Caller group|", texts(groupRow(0)));
        groupRow(0).findViewById(R.id.delete_image).performClick();
        // No fragment closes on delete, so this waits a fixed time instead.
        settle();
        assertEquals("The group was deleted", ShadowToast.getTextOfLatestToast());
        assertNull(groupRow(0));
    }

    @Test
    public void crbtTabListsDefaultSpecialCallerAndGroup() throws Exception {
        signIn("connect-code-1");
        View tab = openTab(4);
        // The fields, in order: the default tones, the special caller's number and tone, then the
        // group's name and tone.
        assertEquals("Golden Morning, Thunder Road|959790000003|Rain Dance|Family|Thunder Road|", texts(tab));
        // Child 1 is the Family group row, as the text order above shows.
        View form = openEditor(((ViewGroup) tab.findViewById(R.id.special_user_list)).getChildAt(1), R.id.assign_tone_image);
        assertEquals("Family", ((EditText) form.findViewById(R.id.new_config_name)).getText().toString());
    }

    @Test
    public void defaultConfigurationSavesEachTone() throws Exception {
        signIn("connect-code-1");
        View form = openEditor(openTab(4), R.id.default_config_edit);
        form.findViewById(R.id.add_new_songs_ll).performClick();
        pick(0);
        save(form);
        toast(R.string.configuration_save);
        // The first "|" field is the default tones line, for example "Golden Morning, Thunder
        // Road" before the save.
        String defaults = texts(openTab(4)).split("\\|")[0];
        assertTrue(defaults, defaults.split(", ").length == 3 && defaults.contains("Rain Dance"));
    }

    @Test
    public void specialCallerToneChangesThenCallerAndGroupAreRemoved() throws Exception {
        signIn("connect-code-1");
        ViewGroup rows = (ViewGroup) openTab(4).findViewById(R.id.special_user_list);
        rows.getChildAt(0).findViewById(R.id.assign_tone_image).performClick();
        pick(0);
        // Picking a tone for the special caller changes its row's tone to Golden Morning.
        await(() -> texts(rows).startsWith("959790000003|Golden Morning|"));
        assertEquals("The special caller was added", ShadowToast.getTextOfLatestToast());

        // Leaving tab 4 and coming back checks that the change survives a reload of the tab.
        openTab(2);
        assertTrue(texts(openTab(4)).contains("959790000003|Golden Morning|"));
        rows.getChildAt(0).findViewById(R.id.delete_image).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Family|Thunder Road|", texts(rows));
        // Removing the group row deletes the group itself, so tab 2 is empty afterwards.
        rows.getChildAt(0).findViewById(R.id.delete_image).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertNull(groupRow(0));
        assertEquals(0, ((ViewGroup) openTab(4).findViewById(R.id.special_user_list)).getChildCount());
    }
}
