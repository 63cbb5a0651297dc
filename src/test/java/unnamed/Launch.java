/*
 * Starts the app's first screen under Robolectric, prints the visible text of every screen it
 * leads to, and signs in along the way. Each started activity intent is built into the next
 * activity. When a screen has a login button, it is clicked and answered with an OK result
 * carrying a code. After the chain ends, pending work is settled and the final screen is printed
 * again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The start command: launches MainActivity under Robolectric against the running backend stand-in and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity);
        // The update step reads from the most recently built activity, because the body reassigns
        // activity. Each getNextStartedActivity call consumes the intent, so the loop ends once
        // the current screen starts nothing.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            // The intent is passed to the builder so its extras reach the new activity; asSubclass
            // rejects any target that is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity);
            View signIn = activity.findViewById(mm.com.telenor.mytune.R.id.login_button);
            if (signIn != null) {
                signIn.performClick();
                Intent connect = shadowOf(activity).getNextStartedActivity();
                // The code comes from the connect.code system property, defaulting to
                // "connect-code-1", so a run can sign in as another account.
                shadowOf(activity).receiveResult(connect, Activity.RESULT_OK, new Intent().putExtra("code", System.getProperty("connect.code", "connect-code-1")));
            }
        }
        JobsSupport.settle();
        show(activity);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons extend TextView, so their labels print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
