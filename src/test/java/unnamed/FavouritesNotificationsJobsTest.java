/*
 * Tests favourites and push notifications end to end under Robolectric, checking the results both
 * on screen and in stored data. Before each test, signIn starts a BackendServer, logs in and waits
 * until the my_tone_view container shows HomeFragment; tearDown stops the server. The favourites
 * helpers read and write the favorites table directly through ProfileDao, so tests can set up
 * stored rows and check what the app wrote. Pushes go through MyFirebaseMessagingService with a
 * RemoteMessage built from a map, followed by a main-looper idle, and unread() reads the count
 * back through NotificationsApi.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.util.fcm.DeleteIntentServiceReceiver;
import com.talvemex.mytune.util.fcm.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.find;
import static unnamed.JobsSupport.login;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.string;
import static unnamed.JobsSupport.waitFor;
import static unnamed.JobsSupport.waitForToast;

/**
 * Favourites (add, open, delete) and push notifications (arrival, list, search, dismiss) from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesNotificationsJobsTest {

    private BackendServer backend;
    private Context context;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The application context outlives the activity, so database, string and system-service
        // lookups do not depend on main.
        context = RuntimeEnvironment.getApplication();
        // A new process: no session kept from an earlier test.
        backend = startBackend();
        main = login("connect-code-1");
        waitFor(() -> screen() instanceof HomeFragment);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private Fragment screen() {
        // my_tone_view holds whichever main screen is showing; tests tell screens apart with
        // instanceof.
        return main.getSupportFragmentManager().findFragmentById(R.id.my_tone_view);
    }

    /** The tune list of the current screen. */
    private ToneListFragment list() {
        // Null until the current screen has created its tune list, which is why callers wait
        // before using it.
        return find(screen().getChildFragmentManager(), ToneListFragment.class);
    }

    private boolean toastIs(int text) {
        // Matches the newest toast against a string resource, so the check follows the app's
        // current language.
        return context.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private SQLiteDatabase db() {
        // Each call creates a new ProfileDao and opens the writable database.
        return new ProfileDao(context).getWritableDatabase();
    }

    private List<String> favouriteLanguages(long toneId) {
        List<String> languages = new ArrayList<>();
        // One row is stored per language for a tone; ORDER BY keeps the result order stable.
        Cursor c = db().rawQuery("SELECT language FROM favorites WHERE id = ? ORDER BY language", new String[]{String.valueOf(toneId)});
        while (c.moveToNext()) {
            languages.add(c.getString(0));
        }
        c.close();
        return languages;
    }

    private void storeFavourite(long toneId, String language) {
        // INSERT ... SELECT ties the row to the id of every user_profile row, so one row is added
        // for each stored profile.
        db().execSQL("INSERT INTO favorites(id, song_name, language, profile_id) SELECT ?, 'Stored', ?, id FROM user_profile",
                new Object[]{toneId, language});
    }

    private List<?> rows(ToneListFragment list) {
        return ((TunePlayListView) list.getBaseView()).getDataList();
    }

    /** Favourite button of the song-details popup of a home tune row. */
    private void addFirstHomeTone() throws Exception {
        waitFor(() -> list() != null && !rows(list()).isEmpty());
        // Clearing toasts first lets the callers wait for a non-null toast and be sure it comes
        // from this add.
        ShadowToast.reset();
        // Row 0 of the home list opens the song-details popup, whose favourite button is clicked
        // next.
        list().onItemClick(null, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.player_favourite_imageview).performClick();
    }

    @Test
    public void addFavouriteStoresEveryLanguageThenRefusesDuplicateAndLimit() throws Exception {
        addFirstHomeTone();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toastIs(R.string.add_favourites_success));
        long toneId = ((Tone) rows(list()).get(0)).getToneId();
        // One add stores the tone once for each of three languages.
        assertEquals(3, favouriteLanguages(toneId).size());

        addFirstHomeTone();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toastIs(R.string.add_favourites_duplicate));

        db().execSQL("DELETE FROM favorites");
        // Thirty stored favourites reach the limit, so the next add must be refused.
        for (int i = 1; i <= 30; i++) {
            storeFavourite(i, "English");
        }
        addFirstHomeTone();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toastIs(R.string.add_favourites_limit_exceed));
        // The table was emptied before the 30 rows were stored, so an empty result shows the
        // refused add wrote nothing for this tone.
        assertTrue(favouriteLanguages(toneId).isEmpty());
    }

    @Test
    public void favouritesFooterListsCurrentLanguageOrSaysEmpty() throws Exception {
        main.findViewById(R.id.footer_favorites).performClick();
        // With no rows stored, opening Favourites only shows the empty toast.
        waitFor(() -> toastIs(R.string.favourites_empty));
        assertTrue(screen() instanceof FavouritesFragment);
        assertTrue(toastIs(R.string.favourites_empty));

        storeFavourite(100002, "English");
        storeFavourite(100003, "Burmese");
        main.findViewById(R.id.footer_home_ll).performClick();
        waitFor(() -> screen() instanceof HomeFragment);
        main.findViewById(R.id.footer_favorites).performClick();
        waitFor(() -> screen() instanceof FavouritesFragment);
        List<?> shown = rows(list());
        // Only the English row is listed; the Burmese one is left out because English is the
        // current language.
        assertEquals(1, shown.size());
        assertEquals(100002, ((Tone) shown.get(0)).getToneId());
    }

    @Test
    public void deleteFavouriteRemovesEveryLanguageAndTheRow() throws Exception {
        storeFavourite(100002, "English");
        storeFavourite(100002, "Burmese");
        main.findViewById(R.id.footer_favorites).performClick();
        waitFor(() -> screen() instanceof FavouritesFragment);
        ToneListFragment list = list();
        // Deleting row 0 removes every stored language of that tone, not only the current one.
        list.onDelete(0, (ToneItem) rows(list).get(0));
        waitForToast(string(R.string.delete_favourites_success));
        assertTrue(rows(list).isEmpty());
        assertTrue(favouriteLanguages(100002).isEmpty());
    }

    private void push(String type, String english) {
        // Uses the signed-in number, as a real push addressed to this user would.
        push(SessionManager.getInstance(context).getPreferences().getMsisdn(), type, english);
    }

    private void push(String msisdn, String type, String english) {
        Map<String, String> data = new HashMap<>();
        data.put("msisdn", msisdn);
        data.put("type", type);
        data.put("imageURL", "http://127.0.0.1:" + backend.getPort() + "/img.png");
        // Each push carries an English and a Burmese message with search key "Golden";
        // tappingSearchNotificationSearchesItsKey relies on that key.
        data.put("messages", "[{\"message\":\"" + english + "\",\"language\":\"English\",\"searchKey\":\"Golden\"},"
                + "{\"message\":\"my\",\"language\":\"Burmese\",\"searchKey\":\"Golden\"}]");
        // The service is created through Robolectric and the message is handed to it; idling runs
        // the UI updates it posts.
        Robolectric.setupService(MyFirebaseMessagingService.class).a(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int unread() {
        // The unread count comes back in the position field of the returned item.
        return new NotificationsApi(context).getUnreadCount(new NotificationItem()).getPosition();
    }

    @Test
    public void pushIsStoredCountedAndAnnounced() throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        TextView badge = main.findViewById(R.id.notificationCount);
        push("1", "Hello");
        waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(1, unread());
        assertEquals("1", badge.getText().toString());
        // While the app is in the foreground, the push only updates the badge and posts no system
        // notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // In the background the push is also posted as a system notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), null);
        // Marking the app's process as cached makes it count as in the background, so pushes are
        // also posted as system notifications.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        for (int i = 0; i < 30; i++) {
            push("0", "More " + i);
        }
        // Thirty background pushes leave a single system notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(30, unread());
        assertEquals(30, SessionManager.getInstance(context).getPreferences().getCachedMessages().size());
    }

    @Test
    public void pushWithoutItsOwnNumberIsCountedForTheSignedInUser() throws Exception {
        // An empty msisdn in the push still raises the signed-in user's unread count.
        push("", "0", "Hello");
        assertEquals(1, unread());
    }

    @Test
    public void removedMainScreenNoLongerHearsPushes() throws Exception {
        TextView badge = main.findViewById(R.id.notificationCount);
        // Once the hosting fragment is removed, a push no longer updates the badge.
        main.getSupportFragmentManager().beginTransaction().remove(JobsSupport.host(main)).commitNow();
        push("0", "Hello");
        assertEquals("", badge.getText().toString());
    }

    @Test
    public void bellListsNewestFirstAndMarksAllRead() throws Exception {
        push("0", "Old news");
        push("0", "New news");
        main.findViewById(R.id.header_notification_ll).performClick();
        waitFor(() -> screen() instanceof NotificationScreenFragment && ((ListView) main.findViewById(R.id.mytune_listview)).getAdapter().getCount() > 1);
        NotificationScreenFragment list = (NotificationScreenFragment) screen();
        NotificationItem first = (NotificationItem) ((ListView) main.findViewById(R.id.mytune_listview)).getAdapter().getItem(0);
        // The newest push is listed first.
        assertEquals("New news", first.getTitle());
        // Opening the list marks every notification read and clears the badge.
        assertEquals(0, unread());
        assertEquals("", ((TextView) main.findViewById(R.id.notificationCount)).getText().toString());
        // Opened from the bell, back is not consumed by the list and returns false.
        assertFalse(list.onBackPressed());

        MainActivity fromSystem = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("FEATURE", RequestType.NOTIFICATION)).setup().get();
        waitFor(() -> fromSystem.getSupportFragmentManager().findFragmentById(R.id.my_tone_view) instanceof NotificationScreenFragment);
        assertTrue(((NotificationScreenFragment) fromSystem.getSupportFragmentManager().findFragmentById(R.id.my_tone_view)).onBackPressed());
    }

    private List<?> foundSongs() {
        // Empty until the search screen and its first tab exist, so waitFor can poll this while
        // the search loads.
        if (!(screen() instanceof SearchFragment)) {
            return new ArrayList<>();
        }
        TuneTabView tabs = (TuneTabView) ((SearchViewBase) screen().getView()).getMyTuneTabFragment().getBaseView();
        return tabs == null || tabs.getFragmentCount() < 1 ? new ArrayList<>()
                : ((MyTuneListView) ((MyTuneListFragment) tabs.getFragment(0)).getBaseView()).getDataList();
    }

    @Test
    public void tappingSearchNotificationSearchesItsKey() throws Exception {
        push("1", "Try Golden Morning");
        main.findViewById(R.id.header_notification_ll).performClick();
        waitFor(() -> screen() instanceof NotificationScreenFragment && ((ListView) main.findViewById(R.id.mytune_listview)).getAdapter().getCount() > 0);
        ListView listView = main.findViewById(R.id.mytune_listview);
        // Tapping the notification searches its searchKey and shows the matching songs on the
        // first tab.
        listView.performItemClick(null, 0, 0);
        waitFor(() -> !foundSongs().isEmpty());
        assertEquals("Golden Morning", ((SearchedTone) foundSongs().get(0)).getSearchedToneName());
    }

    @Test
    public void dismissingSystemNotificationClearsCachedMessages() throws Exception {
        push("0", "Hello");
        // The delete-intent receiver runs when a system notification is dismissed and clears the
        // cached messages.
        new DeleteIntentServiceReceiver().onReceive(context, new Intent());
        assertTrue(SessionManager.getInstance(context).getPreferences().getCachedMessages().isEmpty());
    }
}
