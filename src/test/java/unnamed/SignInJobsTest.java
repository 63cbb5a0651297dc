/*
 * Checks sign-in, the saved session and the failure paths against a local BackendServer.
 * signInWith walks from a launch without a session to the sign-in screen. There it clicks the
 * connect button and answers the resulting request with a code, returning the MainActivity intent
 * the sign-in screen starts. Most tests build MainActivity from that intent and then inspect the
 * session kept by SessionManager and the token held in ApiHeaders. A second launch in the same
 * test is preceded by MyToneProcessor.release() and resetSession(), so that launch has to read the
 * session again rather than reuse the one in memory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.widget.ListView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;
import com.talvemex.mytune.telenor.mvp.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.assertFullWidth;
import static unnamed.JobsSupport.count;
import static unnamed.JobsSupport.find;
import static unnamed.JobsSupport.host;
import static unnamed.JobsSupport.login;
import static unnamed.JobsSupport.myTunes;
import static unnamed.JobsSupport.resetSession;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.waitFor;

/**
 * Sign-in, saved session and known failures (401) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * A non-null host(...) result is taken to mean the main screen is showing.
     */
    private static boolean showsMainScreen(MainActivity activity) {
        return host(activity) != null;
    }

    /** Launch without session -> sign-in screen -> Connect button -> code -> MainActivity intent for the splash. */
    private Intent signInWith(String code) {
        // setup() runs the activity through create, start and resume, so the splash has already
        // acted when get() returns.
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        // No session: the splash marks login as required and starts MainActivity again, which opens the sign-in screen.
        launch.newIntent(shadowOf(launch.get()).getNextStartedActivity());
        Intent toSignIn = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(ConnectIDActivity.class.getName(), toSignIn.getComponent().getClassName());

        ConnectIDActivity signIn = Robolectric.buildActivity(ConnectIDActivity.class, toSignIn).setup().get();
        signIn.findViewById(R.id.login_button).performClick();
        ShadowActivity shadow = shadowOf(signIn);
        // The login button starts an activity for a result; receiveResult answers it with OK and
        // the given "code" extra, and the sign-in screen then starts MainActivity.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("code", code));
        Intent toMain = shadow.getNextStartedActivity();
        // The FEATURE extra marks this start as a login request, which the main screen then
        // carries out with the code.
        assertEquals(RequestType.LOGIN, toMain.getSerializableExtra("FEATURE"));
        return toMain;
    }

    @Test
    public void signInStoresSessionAndOpensMainScreen() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, signInWith("connect-code-1")).setup().get();
        waitFor(() -> showsMainScreen(main));

        UserSettings session = SessionManager.getInstance(context).getPreferences();
        assertTrue(showsMainScreen(main));
        assertTrue(session.isLoggedIn());
        // Code 1 maps to this number on the server; the key used later with expireAccessTokens is
        // the same number with "95" in front.
        assertEquals("9790000001", session.getMsisdn());
        assertNotNull(session.getDeviceId());
        // The token in ApiHeaders must match the stored one, or later requests would go out with
        // another token.
        assertEquals(session.getAccessToken(), ApiHeaders.getAccessToken());
        assertNotNull(session.getValue("AppLanguagePriority"));
        assertTrue(new ProfileDao(context).isExist());

        // Next start of the app: the stored session opens the main screen without signing in.
        MyToneProcessor.getInstance(context).release();
        resetSession();
        // Clears the pending started intents, so the null check below sees only what the second
        // launch starts.
        shadowOf(main).clearNextStartedActivities();
        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> showsMainScreen(again));
        assertTrue(showsMainScreen(again));
        // Null means the stored session was accepted and no sign-in screen was opened.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(session.getAccessToken(), ApiHeaders.getAccessToken());
    }

    @Test
    public void refusedCodeShowsServerMessageAndReturnsToSignIn() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, signInWith("unknown-code")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The server's refusal text is shown as the toast unchanged.
        assertEquals("Login failed: unknown authorization code", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.getInstance(context).getPreferences().isLoggedIn());
        // The login-required flag plus a MainActivity relaunch send the user back through the
        // sign-in screen.
        assertTrue(SessionManager.getInstance(context).getPreferences().isLoginRequired());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unauthorisedReplyClearsSessionAndRelaunches() throws Exception {
        final MainActivity first = Robolectric.buildActivity(MainActivity.class, signInWith("connect-code-1")).setup().get();
        waitFor(() -> showsMainScreen(first));
        // The server knows neither stored token: the next start gets 401 and no new tokens.
        UserSettings stored = SessionManager.getInstance(context).getPreferences();
        // Both tokens are replaced by values the server does not know and saved, so the refresh
        // attempt also fails.
        stored.setAccessToken("expired-token");
        stored.setRefreshToken("expired-refresh-token");
        SessionManager.getInstance(context).savePreferences(stored);
        MyToneProcessor.getInstance(context).release();
        resetSession();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !SessionManager.getInstance(context).getPreferences().isLoggedIn());

        assertFalse(SessionManager.getInstance(context).getPreferences().isLoggedIn());
        // Logging out also clears the token in ApiHeaders.
        assertNull(ApiHeaders.getAccessToken());
        assertTrue(main.isFinishing());
        // The activity finishes and starts MainActivity again, which leads back to sign-in.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredAccessTokenIsRegeneratedAndTheScreenLoads() throws Exception {
        final MainActivity main = login("connect-code-1");
        waitFor(() -> find(main.getSupportFragmentManager(), HomeFragment.class) != null);
        String expired = ApiHeaders.getAccessToken();
        // Expires the tokens for this number's server key, "95" followed by the stored
        // "9790000001".
        backend.expireAccessTokens("959790000001");

        main.findViewById(R.id.footer_myaccount).performClick();
        // Opening My Account needs an authorised request; three rows appear only once a new access
        // token has been obtained.
        waitFor(() -> myTunes(main) != null && count(myTunes(main)) == 3);
        assertEquals(3, count(myTunes(main)));
        UserSettings session = SessionManager.getInstance(context).getPreferences();
        assertNotEquals(expired, session.getAccessToken());
        assertEquals(session.getAccessToken(), ApiHeaders.getAccessToken());
        assertTrue(session.isLoggedIn());
        // Unlike the case where both tokens are unknown, a regenerated token keeps the activity
        // running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void noSettingsShowsFailureAndClosesTheAppAfterFiveSeconds() throws Exception {
        // Signed in but without an access token: the splash fetches the settings, and the server is down.
        UserSettings stored = SessionManager.getInstance(context).getPreferences();
        // Logged in with no access token, so the splash has to fetch the settings first.
        stored.setLoggedIn(true);
        SessionManager.getInstance(context).savePreferences(stored);
        // Points the settings request at a local port with no server, so the request fails.
        AppProperties.getInstance(context).setProperty("MiddleWareURL", "http://127.0.0.1:1/");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.FAILURE_MESSAGE), ShadowToast.getTextOfLatestToast());
        // The failure toast appears while the activity is still open.
        assertFalse(main.isFinishing());
        // Runs main-looper tasks due within the next 5 seconds; a delayed finish of up to 5000 ms
        // fires during this idle.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginActivitySignsInWithCodeOrReturnsToSignIn() throws Exception {
        // Code 2 belongs to another account than code 1 and signs in through LoginActivity
        // directly.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context, LoginActivity.class).putExtra("authCode", "connect-code-2")).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(SessionManager.getInstance(context).getPreferences().isLoggedIn());
        // Home opens with the settings fetched and the profile made.
        final MainActivity main = JobsSupport.launch(Robolectric.buildActivity(MainActivity.class, toMain));
        // Home counts as loaded once a PlayableToneListFragment exists and its list has at least
        // one row.
        waitFor(() -> find(main.getSupportFragmentManager(), PlayableToneListFragment.class) != null
                && count(((MyTuneListView) find(main.getSupportFragmentManager(), PlayableToneListFragment.class).getBaseView()).getListView()) > 0);
        // FETCH_LIMIT is one of the values that only appear after the settings were fetched.
        assertNotNull(SessionManager.getInstance(context).getPreferences().getValue("FETCH_LIMIT"));
        assertTrue(new ProfileDao(context).isExist());

        final LoginActivity refused = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context, LoginActivity.class).putExtra("authCode", "unknown-code")).setup().get();
        waitFor(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals("Login failed: unknown authorization code", ShadowToast.getTextOfLatestToast());
        // A refused code here goes back to ConnectIDActivity, not to a MainActivity relaunch as on
        // the splash path.
        assertEquals(ConnectIDActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberShorterThanTwelveDigitsSignsInFromSplashAndLoginActivity() throws Exception {
        final MainActivity main = login("connect-code-3");
        waitFor(() -> showsMainScreen(main));
        assertTrue(showsMainScreen(main));
        // Code 3 maps to a 9-digit number, which is stored without change.
        assertEquals("979000004", SessionManager.getInstance(context).getPreferences().getMsisdn());

        // Clearing the number first shows that the LoginActivity sign-in below stores it again.
        SessionManager.getInstance(context).getPreferences().setMsisdn(null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context, LoginActivity.class).putExtra("authCode", "connect-code-3")).setup().get();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("979000004", SessionManager.getInstance(context).getPreferences().getMsisdn());
    }

    @Test
    public void outdatedAppGetsForceUpdateDialogThatOpensTheDownload() throws Exception {
        // Raising the server's minimum version to 14 makes this app count as outdated; finally
        // restores 13 so the setting does not outlive the test.
        backend.setMinVersionCode(14);
        try {
            final MainActivity main = login("connect-code-1");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The update dialog must span the screen's width.
            assertFullWidth(dialog);
            dialog.findViewById(R.id.forceupdate_continue_button).performClick();

            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download link is built from the running server's port with the path
            // /download/mytune.apk.
            assertEquals(Uri.parse("http://127.0.0.1:" + backend.getPort() + "/download/mytune.apk"), download.getData());
            // The app finishes after handing the download to the viewer.
            assertTrue(main.isFinishing());
        } finally {
            backend.setMinVersionCode(13);
        }
    }
}
