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
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites (add, open, delete) and push notifications (arrival, list, search, dismiss) from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesNotificationsJobsTest {

    private static BackendServer backend;
    private Context context;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(8089);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A new process: no session kept from an earlier test.
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Intent login = new Intent(context, MainActivity.class)
                .putExtra("FEATURE", RequestType.LOGIN).putExtra("authCode", "connect-code-1");
        main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        waitFor(() -> screen() instanceof HomeFragment);
    }

    @After
    public void tearDown() {
        ServiceLocator.getInstance(context).release();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.my_tone_view);
    }

    private static <F> F find(Fragment f, Class<F> type) {
        if (type.isInstance(f)) {
            return type.cast(f);
        }
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            F found = find(c, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean toastIs(int text) {
        return context.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private SQLiteDatabase db() {
        return new ProfileDao(context).getWritableDatabase();
    }

    private List<String> favouriteLanguages(long toneId) {
        List<String> languages = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT language FROM favorites WHERE id = ? ORDER BY language", new String[]{String.valueOf(toneId)});
        while (c.moveToNext()) {
            languages.add(c.getString(0));
        }
        c.close();
        return languages;
    }

    private void storeFavourite(long toneId, String language) {
        db().execSQL("INSERT INTO favorites(id, song_name, language, profile_id) SELECT ?, 'Stored', ?, id FROM user_profile",
                new Object[]{toneId, language});
    }

    private List<?> rows(NotificationListFragment2 list) {
        return ((TunePlayListView) list.getBaseView()).getDataList();
    }

    /** Favourite button of the song-details popup of a home tune row. */
    private void addFirstHomeTone() throws Exception {
        waitFor(() -> find(screen(), NotificationListFragment2.class) != null && !rows(find(screen(), NotificationListFragment2.class)).isEmpty());
        ShadowToast.reset();
        find(screen(), NotificationListFragment2.class).onItemClick(null, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.player_favourite_imageview).performClick();
    }

    @Test
    public void addFavouriteStoresEveryLanguageThenRefusesDuplicateAndLimit() throws Exception {
        addFirstHomeTone();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toastIs(R.string.add_favourites_success));
        long toneId = ((Tone) rows(find(screen(), NotificationListFragment2.class)).get(0)).getToneId();
        assertEquals(3, favouriteLanguages(toneId).size());

        addFirstHomeTone();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toastIs(R.string.add_favourites_duplicate));

        db().execSQL("DELETE FROM favorites");
        for (int i = 1; i <= 30; i++) {
            storeFavourite(i, "English");
        }
        addFirstHomeTone();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(toastIs(R.string.add_favourites_limit_exceed));
        assertTrue(favouriteLanguages(toneId).isEmpty());
    }

    @Test
    public void favouritesFooterListsCurrentLanguageOrSaysEmpty() throws Exception {
        main.findViewById(R.id.footer_favorites).performClick();
        waitFor(() -> toastIs(R.string.favourites_empty));
        assertTrue(screen() instanceof FavouritesFragment);
        assertTrue(toastIs(R.string.favourites_empty));

        storeFavourite(100002, "English");
        storeFavourite(100003, "Burmese");
        main.findViewById(R.id.footer_home_ll).performClick();
        waitFor(() -> screen() instanceof HomeFragment);
        main.findViewById(R.id.footer_favorites).performClick();
        waitFor(() -> screen() instanceof FavouritesFragment);
        List<?> shown = rows(find(screen(), NotificationListFragment2.class));
        assertEquals(1, shown.size());
        assertEquals(100002, ((Tone) shown.get(0)).getToneId());
    }

    @Test
    public void deleteFavouriteRemovesEveryLanguageAndTheRow() throws Exception {
        storeFavourite(100002, "English");
        storeFavourite(100002, "Burmese");
        main.findViewById(R.id.footer_favorites).performClick();
        waitFor(() -> screen() instanceof FavouritesFragment);
        NotificationListFragment2 list = find(screen(), NotificationListFragment2.class);
        list.onDelete(0, (ToneItem) rows(list).get(0));
        waitFor(() -> toastIs(R.string.delete_favourites_success));
        assertTrue(toastIs(R.string.delete_favourites_success));
        assertTrue(rows(list).isEmpty());
        assertTrue(favouriteLanguages(100002).isEmpty());
    }

    private void push(String type, String english) {
        Map<String, String> data = new HashMap<>();
        data.put("msisdn", SessionManager.getInstance(context).getPreferences().getMsisdn());
        data.put("type", type);
        data.put("imageURL", "http://127.0.0.1:8089/img.png");
        data.put("messages", "[{\"message\":\"" + english + "\",\"language\":\"English\",\"searchKey\":\"Golden\"},"
                + "{\"message\":\"my\",\"language\":\"Burmese\",\"searchKey\":\"Golden\"}]");
        Robolectric.setupService(MyFirebaseMessagingService.class).a(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int unread() {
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
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // In the background the push is also posted as a system notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        for (int i = 0; i < 30; i++) {
            push("0", "More " + i);
        }
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(30, unread());
        assertEquals(30, SessionManager.getInstance(context).getPreferences().getCachedMessages().size());
    }

    @Test
    public void bellListsNewestFirstAndMarksAllRead() throws Exception {
        push("0", "Old news");
        push("0", "New news");
        main.findViewById(R.id.header_notification_ll).performClick();
        waitFor(() -> screen() instanceof ToneListFragment && ((ListView) main.findViewById(R.id.mytune_listview)).getAdapter().getCount() > 1);
        ToneListFragment list = (ToneListFragment) screen();
        NotificationItem first = (NotificationItem) ((ListView) main.findViewById(R.id.mytune_listview)).getAdapter().getItem(0);
        assertEquals("New news", first.getTitle());
        assertEquals(0, unread());
        assertEquals("", ((TextView) main.findViewById(R.id.notificationCount)).getText().toString());
        assertFalse(list.onBackPressed());

        MainActivity fromSystem = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("FEATURE", RequestType.NOTIFICATION)).setup().get();
        waitFor(() -> fromSystem.getSupportFragmentManager().findFragmentById(R.id.my_tone_view) instanceof NotificationsFragment);
        assertTrue(((NotificationsFragment) fromSystem.getSupportFragmentManager().findFragmentById(R.id.my_tone_view)).onBackPressed());
    }

    private List<?> foundSongs() {
        if (!(screen() instanceof SearchFragment)) {
            return new ArrayList<>();
        }
        TuneTabView tabs = (TuneTabView) ((SearchView2) screen().getView()).getMyTuneTabFragment().getBaseView();
        return tabs == null || tabs.getFragmentCount() < 1 ? new ArrayList<>()
                : ((MyTuneListView) ((MyTuneListFragment) tabs.getFragment(0)).getBaseView()).getDataList();
    }

    @Test
    public void tappingSearchNotificationSearchesItsKey() throws Exception {
        push("1", "Try Golden Morning");
        main.findViewById(R.id.header_notification_ll).performClick();
        waitFor(() -> screen() instanceof ToneListFragment && ((ListView) main.findViewById(R.id.mytune_listview)).getAdapter().getCount() > 0);
        ListView listView = main.findViewById(R.id.mytune_listview);
        listView.performItemClick(null, 0, 0);
        waitFor(() -> !foundSongs().isEmpty());
        assertEquals("Golden Morning", ((SearchedTone) foundSongs().get(0)).getSearchedToneName());
    }

    @Test
    public void dismissingSystemNotificationClearsCachedMessages() throws Exception {
        push("0", "Hello");
        new DeleteIntentServiceReceiver().onReceive(context, new Intent());
        assertTrue(SessionManager.getInstance(context).getPreferences().getCachedMessages().isEmpty());
    }
}
