package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Caller groups, the group editor and special callers, from the main screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    private BackendServer backend;
    private MainActivity main;

    /** The contacts: one phone entry "09-790 00005" named "Aung". */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{7L, "Aung", "09-790 00005"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void signIn() throws Exception {
        // A free port of its own, so that runs in parallel do not share the stand-in's state.
        backend = BackendServer.start(0);
        AppProperties.getInstance(RuntimeEnvironment.getApplication())
                .setProperty("MiddleWareURL", "http://127.0.0.1:" + backend.getPort() + "/");
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectIDActivity signIn = Robolectric.buildActivity(ConnectIDActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.login_button).performClick();
        ShadowActivity shadow = shadowOf(signIn);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "connect-code-1"));
        main = Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
        waitFor(() -> find(main.getSupportFragmentManager(), MyTuneFragment.class) != null);
    }

    @After
    public void tearDown() {
        ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).release();
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <F> F find(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            F child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = findView(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Footer "My Account", then the tab at index. */
    private View openTab(int index) throws InterruptedException {
        main.findViewById(R.id.footer_myaccount).performClick();
        waitFor(() -> findView(main.getWindow().getDecorView(), TabLayout.class) != null);
        findView(main.getWindow().getDecorView(), TabLayout.class).getTabAt(index).select();
        waitFor(() -> false);
        return main.getWindow().getDecorView();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private ListView groupList() {
        return (ListView) find(main.getSupportFragmentManager(), CallerGroupFragment.class).getBaseView().findViewById(R.id.caller_group_list);
    }

    private View groupRow(int position) {
        ListView list = groupList();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void groupTabListsGroupsWithMemberCount() throws Exception {
        openTab(2);
        assertEquals(1, groupList().getAdapter().getCount());
        assertEquals("Family|1 Caller group|", texts(groupRow(0)));
    }

    @Test
    public void newGroupIsValidatedSavedAndListed() throws Exception {
        View screen = openTab(2);
        screen.findViewById(R.id.add_new_group).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ConfigurationFragment.class) != null);
        ConfigurationFragment editor = find(main.getSupportFragmentManager(), ConfigurationFragment.class);
        View form = editor.getBaseView();
        form.findViewById(R.id.configure_save).performClick();
        assertEquals("Please add at least one song and one member", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.add_new_songs_ll).performClick();
        AlertDialog picker = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
        form.findViewById(R.id.add_contacts_text).performClick();
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        waitFor(() -> false);
        assertTrue(texts(form).contains("0979000005|Aung|"));
        form.findViewById(R.id.configure_save).performClick();
        assertEquals("Please enter a group name", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.new_config_name)).setText("Work");
        form.findViewById(R.id.configure_save).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ConfigurationFragment.class) == null);
        openTab(2);
        assertEquals(2, groupList().getAdapter().getCount());
        assertEquals("Work|1 Caller group|", texts(groupRow(1)));
    }

    @Test
    public void editAndDeleteGroup() throws Exception {
        openTab(2);
        groupRow(0).findViewById(R.id.assign_tone_image).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ConfigurationFragment.class) != null);
        View form = find(main.getSupportFragmentManager(), ConfigurationFragment.class).getBaseView();
        assertEquals("Family", ((EditText) form.findViewById(R.id.new_config_name)).getText().toString());
        ((EditText) form.findViewById(R.id.new_config_name)).setText("Friends");
        form.findViewById(R.id.configure_save).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ConfigurationFragment.class) == null);

        openTab(2);
        assertEquals("Friends|1 Caller group|", texts(groupRow(0)));
        groupRow(0).findViewById(R.id.delete_image).performClick();
        waitFor(() -> groupList().getAdapter().getCount() == 0);
        assertEquals(0, groupList().getAdapter().getCount());
    }

    private View crbtTab() throws InterruptedException {
        openTab(4);
        return find(main.getSupportFragmentManager(), SpecialUserFragment.class).getBaseView();
    }

    private static void pick(int item) {
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void crbtTabShowsDefaultSpecialCallerAndGroup() throws Exception {
        View tab = crbtTab();
        assertEquals("Golden Morning, Thunder Road|959790000003|Rain Dance|Family|Thunder Road|", texts(tab));
    }

    @Test
    public void defaultConfigurationSavesEachTone() throws Exception {
        crbtTab().findViewById(R.id.default_config_edit).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ConfigurationFragment.class) != null);
        View form = find(main.getSupportFragmentManager(), ConfigurationFragment.class).getBaseView();
        form.findViewById(R.id.add_new_songs_ll).performClick();
        pick(0);
        form.findViewById(R.id.configure_save).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ConfigurationFragment.class) == null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(crbtTab()).startsWith("Golden Morning, Thunder Road, Rain Dance|"));
    }

    @Test
    public void specialCallerToneChangesThenCallerIsRemoved() throws Exception {
        View tab = crbtTab();
        ViewGroup rows = (ViewGroup) tab.findViewById(R.id.special_user_list);
        rows.getChildAt(0).findViewById(R.id.assign_tone_image).performClick();
        pick(0);
        waitFor(() -> texts(rows).startsWith("959790000003|Golden Morning|"));
        assertTrue(texts(rows).startsWith("959790000003|Golden Morning|"));

        rows.getChildAt(0).findViewById(R.id.delete_image).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Family|Thunder Road|", texts(rows));
        rows.getChildAt(0).findViewById(R.id.delete_image).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals(0, groupCount());
    }

    private int groupCount() throws InterruptedException {
        openTab(2);
        return groupList().getAdapter().getCount();
    }
}
