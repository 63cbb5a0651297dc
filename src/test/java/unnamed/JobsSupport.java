package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a fresh backend stand-in and session per test, sign-in, waiting, screens, rows and toasts. */
final class JobsSupport {

    /** The activities a test launched through this class: destroyed after it, so their screens' timers stop. */
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    private JobsSupport() {
    }

    static <A extends Activity> A launch(ActivityController<A> controller) {
        launched.add(controller);
        return controller.setup().get();
    }

    /** For @Before: a new backend stand-in on a free port, the app's settings pointing at it, and a new process's session. */
    static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        String url = "http://127.0.0.1:" + backend.getPort() + "/";
        AppProperties.getInstance(RuntimeEnvironment.getApplication()).setProperty("MiddleWareURL", url);
        AppProperties.getInstance(RuntimeEnvironment.getApplication()).setProperty("FAQURL", url);
        resetSession();
        return backend;
    }

    /** For @After: releases the processor and stops the backend stand-in. */
    static void stopBackend(BackendServer backend) {
        for (ActivityController<? extends Activity> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        launched.clear();
        MyToneProcessor.getInstance(RuntimeEnvironment.getApplication()).release();
        backend.stop();
    }

    /** A new process: the session is read again from the stored preferences. */
    static void resetSession() throws Exception {
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Launch without session -> sign-in screen -> Connect button -> code -> the main screen (not yet loaded). */
    static MainActivity signIn(String code) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectIDActivity signIn = Robolectric.buildActivity(ConnectIDActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.login_button).performClick();
        ShadowActivity shadow = shadowOf(signIn);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("code", code));
        return launch(Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()));
    }

    /** MainActivity as the sign-in screen starts it (FEATURE=LOGIN with the Connect code), not yet loaded. */
    static MainActivity login(String code) {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("FEATURE", RequestType.LOGIN).putExtra("authCode", code);
        return launch(Robolectric.buildActivity(MainActivity.class, login));
    }

    /** Runs the main looper while the backend answers, until the condition holds (at most about 15 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        run(300, condition);
    }

    /** Runs the main looper for about 5 s while replies arrive. */
    static void settle() throws InterruptedException {
        run(100, () -> false);
    }

    private static void run(int rounds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first added fragment of this type, searched through the child fragments too. */
    static <F> F find(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            F child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The main screen (header, content area, footer), null while it is not shown. */
    static MyTuneFragment<?> host(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyTuneFragment) {
                return (MyTuneFragment<?>) fragment;
            }
        }
        return null;
    }

    /** The data rows of a list, without its header and footer views. */
    static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** My Account's My tunes rows, null while that tab is not shown. */
    static ListView myTunes(FragmentActivity activity) {
        ActivatedMyTunesFragment myTunes = find(activity.getSupportFragmentManager(), ActivatedMyTunesFragment.class);
        return myTunes == null ? null
                : ((MyTuneListView) ((ActivatedMyTunesView) myTunes.getBaseView()).getMyTuneListFragment().getBaseView()).getListView();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A row of the list is laid out with room on the screen, not in a list of 0 px. */
    static void assertRowShown(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue("a row has room on the screen", row != null && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
    }

    /** The dialog has the screen's width, so its texts and buttons are not cut. */
    static void assertFullWidth(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getContext().getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getDecorView().getWidth());
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
