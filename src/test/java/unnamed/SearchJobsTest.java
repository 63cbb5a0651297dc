/*
 * Drives the header search, its result tabs, paging, artist playlists and the search deep link
 * against a local BackendServer. Helpers find the search screen by fragment tag "6" and read each
 * tab's rows from its list view. They return an empty list while that screen or its three tab
 * fragments are missing, so waits can poll without failing. search() types the text, clicks the
 * search button and waits until the songs tab holds the expected count. Each test gets its own
 * server from setUp; the one test that stops it starts a new server on the same port, and tearDown
 * stops that one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.deeplink.DeepLinkingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.assertRowShown;
import static unnamed.JobsSupport.host;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.waitFor;
import static unnamed.JobsSupport.waitForToast;

/**
 * Search from the header, its three result tabs, artist/album playlists, paging and the deep link, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Reassigned when a test restarts the server, so tearDown stops whichever instance is current.
     */
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The application context is handed to SessionManager, MyToneProcessor and
        // LanguageDetector.
        context = RuntimeEnvironment.getApplication();
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /** Signs in with the stand-in's code 1 and returns the main screen once home is shown. */
    private MainActivity signIn() throws Exception {
        final MainActivity main = JobsSupport.signIn("connect-code-1");
        // Waits until a fragment tagged "5" exists before any test types a search.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("5") != null);
        return main;
    }

    private static SearchFragment searchScreen(FragmentActivity activity) {
        // Yields null when no fragment has tag "6"; the empty-search and failure tests assert
        // exactly that.
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("6");
    }

    private static TuneTabView tabs(FragmentActivity activity) {
        // Throws if the search screen is absent, which is why rows() checks searchScreen first.
        return (TuneTabView) ((SearchViewBase) searchScreen(activity).getView()).getMyTuneTabFragment().getBaseView();
    }

    /** The rows of a result tab (0 songs, 1 artists, 2 albums), empty while the screen is not ready. */
    private static List<?> rows(FragmentActivity activity, int tab) {
        // The checks run left to right, so tabs() is only reached once the search screen exists.
        // Fewer than three tab fragments means the tabs are not built yet.
        if (searchScreen(activity) == null || tabs(activity) == null || tabs(activity).getFragmentCount() < 3) {
            return new ArrayList<>();
        }
        return ((MyTuneListView) ((MyTuneListFragment) tabs(activity).getFragment(tab)).getBaseView()).getDataList();
    }

    private static List<String> titles(FragmentActivity activity, int tab) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows(activity, tab)) {
            // Rows in all three tabs are SearchedTone objects; getTitle gives the artist or album
            // name checked in tabs 1 and 2.
            titles.add(((SearchedTone) row).getTitle());
        }
        return titles;
    }

    private void search(final MainActivity main, String text, final int songs) throws Exception {
        ((EditText) main.findViewById(R.id.header_search)).setText(text);
        main.findViewById(R.id.search).performClick();
        // Only the songs tab is waited on. With songs = 0 the wait is met at once whenever no
        // search screen exists, because rows() is then empty, so failure cases check their toast
        // afterwards.
        waitFor(() -> rows(main, 0).size() == songs);
    }

    @Test
    public void headerSearchFillsSongsArtistsAndAlbumsAndRefreshesWhenRepeated() throws Exception {
        MainActivity main = signIn();
        // With the server's data, "o" matches 10 songs, 2 artists and 4 albums, as asserted below.
        search(main, "o", 10);

        SearchFragment screen = searchScreen(main);
        assertEquals(10, rows(main, 0).size());
        assertRowShown(((MyTuneListView) ((MyTuneListFragment) tabs(main).getFragment(0)).getBaseView()).getListView());
        assertEquals("Golden Morning", ((SearchedTone) rows(main, 0).get(0)).getSearchedToneName());
        assertEquals(List.of("Iron Lotus", "Kids Choir"), titles(main, 1));
        // The artist row carries its song count as text; "Iron Lotus" has 4, which matches the 4
        // songs that searching "Iron" returns in the playlist test.
        assertEquals("4 songs", ((SearchedTone) rows(main, 1).get(0)).getSearchedArtistName());
        assertEquals(List.of("Storm", "Downtown", "Monsoon", "Celebrations"), titles(main, 2));
        // A Latin-letter search leaves the secondary language at ENGLISH.
        assertEquals(Language.ENGLISH, SessionManager.getInstance(context).getPreferences().getSecondaryLanguage());

        // Searching again while the screen is open refreshes the same tabs.
        search(main, "Thiri", 3);
        // The same fragment instance is reused, so a repeated search updates the open tabs instead
        // of adding a new screen.
        assertSame(screen, searchScreen(main));
        assertEquals(List.of("Thiri"), titles(main, 1));
        // The albums tab is emptied rather than keeping the 4 rows from the "o" search.
        assertEquals(0, rows(main, 2).size());
    }

    @Test
    public void emptyFieldOrFailedRequestShowsToast() throws Exception {
        MainActivity main = signIn();
        // Whitespace-only text counts as empty: a toast appears and no search screen is opened.
        search(main, "  ", 0);
        assertEquals(main.getString(R.string.SEARCH_EMPTY), ShadowToast.getTextOfLatestToast());
        assertNull(searchScreen(main));

        // The port is kept so the restarted server listens at the same address as before.
        int port = backend.getPort();
        backend.stop();
        try {
            search(main, "o", 0);
            waitForToast(main.getString(R.string.FAILURE_MESSAGE));
            assertNull(searchScreen(main));
        } finally {
            // The new instance replaces the field so tearDown stops it.
            backend = BackendServer.start(port);
        }
    }

    @Test
    public void switchingTabMovesPagerAndSendsScreenName() throws Exception {
        MainActivity main = signIn();
        search(main, "o", 10);
        // Clears earlier log lines so the check below sees only what the tab switch logged.
        ShadowLog.clear();

        tabs(main).getTabLayout().getTabAt(2).select();

        assertEquals(2, tabs(main).getViewPager().getCurrentItem());
        // The English album screen name matches the ENGLISH secondary language left by the Latin
        // search text.
        assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains(AnalyticsScreen.SEARCH_ALBUMS_ENGLISH.toString()));
    }

    @Test
    public void tappingArtistOpensItsPlaylist() throws Exception {
        final MainActivity main = signIn();
        search(main, "Iron", 4);
        tabs(main).getTabLayout().getTabAt(1).select();

        MyTuneListFragment artists = (MyTuneListFragment) tabs(main).getFragment(1);
        ((MyTuneListView) artists.getBaseView()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("14") != null);

        Fragment playlist = main.getSupportFragmentManager().findFragmentByTag("14");
        // All three arguments come from the tapped artist row: its title twice and its 4 songs as
        // the serialized data list.
        assertEquals("Iron Lotus", playlist.getArguments().getString("Title"));
        assertEquals(4, ((List<?>) playlist.getArguments().getSerializable("Data")).size());
        assertEquals("Iron Lotus", playlist.getArguments().getString("SearchKey"));
    }

    @Test
    public void scrollingToEndAppendsNextPage() throws Exception {
        final MainActivity main = signIn();
        search(main, "o", 10);

        MyTuneListView songs = (MyTuneListView) ((MyTuneListFragment) tabs(main).getFragment(0)).getBaseView();
        MyTuneListAdapter<?> adapter = (MyTuneListAdapter<?>) songs.adapter;
        // Scroll callbacks are called directly: first visible 1 plus 10 visible equals the total
        // of 11, so the list counts as scrolled to its end. State 0 is AbsListView's idle state,
        // which triggers the next page load.
        adapter.onScroll(songs.getListView(), 1, 10, 11);
        adapter.onScrollStateChanged(songs.getListView(), 0);
        // The next page adds 3 rows to the first 10, so the count becomes 13 and index 12 is the
        // last appended song.
        waitFor(() -> rows(main, 0).size() == 13);

        assertEquals(13, rows(main, 0).size());
        assertEquals("Night Rider", ((SearchedTone) rows(main, 0).get(12)).getSearchedToneName());
    }

    @Test
    public void deepLinkRunsSearchAndSwallowsBack() throws Exception {
        signIn();
        // Releases the MyToneProcessor instance for this context before the deep-link activity is
        // built.
        MyToneProcessor.getInstance(context).release();
        // The searchKey parameter "Thiri" gives the same 3 songs as the repeated header search.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mytune://search?searchKey=Thiri"));
        final DeepLinkingActivity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class, link).setup().get();
        // The helpers take any FragmentActivity, so they read the search screen hosted by the
        // deep-link activity.
        waitFor(() -> rows(deepLink, 0).size() == 3);
        assertEquals(3, rows(deepLink, 0).size());

        deepLink.onBackPressed();
        // Runs the work posted by the back press before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Back leaves the search screen current and instead starts a launcher intent with the HOME
        // category.
        assertSame(searchScreen(deepLink), host(deepLink).currentFragment);
        assertTrue(shadowOf(deepLink).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void languageDetectorTellsZawgyiUnicodeAndOther() {
        final List<String> found = new ArrayList<>();
        // found::add records each detected language in call order.
        LanguageDetector detector = new LanguageDetector(context, found::add);
        // Latin text is reported as "Undefined"; the next two inputs are percent-encoded and are
        // expected to give "Unicode" and then "Zawgyi".
        detector.detectLanguage("Thiri");
        detector.detectLanguage("%E1%80%99%E1%80%BC%E1%80%94%E1%80%BA%E1%80%99%E1%80%AC");
        detector.detectLanguage("%E1%80%BB%E1%80%99%E1%80%94%E1%80%B9%E1%80%99%E1%80%AC");
        assertEquals(List.of("Undefined", "Unicode", "Zawgyi"), found);
    }
}
