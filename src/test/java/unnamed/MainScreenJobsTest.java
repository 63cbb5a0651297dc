package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.login;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.waitFor;

/**
 * Launch, footer and header navigation, and back at the root of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    private BackendServer backend;

    @Before
    public void newProcess() throws Exception {
        // Each test starts like a fresh process: the session is read again from (empty) storage.
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.my_tone_view);
    }

    @Test
    public void launchWithoutSessionOpensSignIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The splash finds no session, asks for a login and relaunches the (single-task) activity.
        Intent relaunch = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        controller.newIntent(relaunch);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ConnectIDActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void footerAndHeaderNavigateAndBackStopsAtHome() throws Exception {
        final MainActivity main = login("connect-code-1");
        waitFor(() -> screen(main) instanceof HomeFragment);
        assertTrue(screen(main) instanceof HomeFragment);
        // The header has its height and its buttons can be seen.
        assertEquals(Math.round(56 * main.getResources().getDisplayMetrics().density), ((View) main.findViewById(R.id.header_faq).getParent()).getHeight());
        for (int button : new int[] {R.id.header_faq, R.id.notificationsImage, R.id.search}) {
            assertNotNull(((ImageView) main.findViewById(button)).getDrawable());
        }

        main.findViewById(R.id.footer_categories).performClick();
        waitFor(() -> screen(main) instanceof CategoriesFragment);
        assertTrue(screen(main) instanceof CategoriesFragment);
        assertEquals(ContextCompat.getColor(main, R.color.footer_selected), ((TextView) main.findViewById(R.id.categoriestext)).getCurrentTextColor());

        main.findViewById(R.id.header_faq).performClick();
        waitFor(() -> screen(main) instanceof FaqFragment);
        assertTrue(screen(main) instanceof FaqFragment);

        // Back on the FAQ's loading overlay (its key down and up) goes back one screen.
        Dialog overlay = ((FaqFragment) screen(main)).getBaseView().getProgressBar();
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> screen(main) instanceof CategoriesFragment);
        assertTrue(screen(main) instanceof CategoriesFragment);
        main.onBackPressed();
        waitFor(() -> screen(main) instanceof HomeFragment);
        assertTrue(screen(main) instanceof HomeFragment);

        // Home is the root: back leaves the app to the launcher instead of emptying the screen.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof HomeFragment);
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }
}
