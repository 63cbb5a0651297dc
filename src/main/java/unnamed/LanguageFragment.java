/*
 * Lets the user pick the app language and restarts the app to apply it. init builds a LanguageView
 * and calls setData, which ticks the stored language. Clicks on the three radio buttons reach
 * onClick, which maps the view ID to a Language value, sets it in the session preferences and
 * calls restartApp.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

public class LanguageFragment extends MyTuneCommonFragment<EmptyResponse> implements View.OnClickListener {
    private final static Logger LOG = Logger.getLogger(LanguageFragment.class);

    private BaseView<EmptyResponse> languageView;

    @Override
    public void init(Context context, EmptyResponse data) {
        LOG.info("init() invoked");
        super.init(context, data);
        languageView = new LanguageView(context);
        // LanguageView.setData ignores its argument and reads the language from preferences, so
        // null is enough here.
        getBaseView().setData(null);
    }

    @Override
    public void onClick(View view) {
        onLanguageClick(view);
    }

    /**
     * A click on any view other than the three language buttons changes nothing and does not
     * restart.
     */
    protected void onLanguageClick(View view) {
        if (view.getId() == R.id.english) {
            LOG.info("English Language Selected");
            SessionManager.getInstance(context).getPreferences().setLanguage(Language.ENGLISH);
            restartApp();
        } else if (view.getId() == R.id.burmese) {
            LOG.info("Burmese Language Selected");
            SessionManager.getInstance(context).getPreferences().setLanguage(Language.BURMESE);
            restartApp();
        } else if (view.getId() == R.id.zwagyi) {
            LOG.info("Zawgyi Language Selected");
            SessionManager.getInstance(context).getPreferences().setLanguage(Language.ZAWGYI);
            restartApp();
        }
    }

    @Override
    public boolean isRetainable() {
        return true;
    }


    @Override
    public BaseView<EmptyResponse> getBaseView() {
        return languageView;
    }

    protected void restartApp() {
        // Writes out the preferences object that the click handler changed, before the activity is
        // torn down.
        SessionManager.getInstance(context).savePreferences(SessionManager.getInstance(context).getPreferences());
        // Pending requests are cancelled before the fragments are removed and the activity
        // finishes.
        MyToneProcessor.getInstance(context).cancelRequests();
        ((MainActivity) context).removeAllFragments(context);
        ((MainActivity) context).finish();

        Intent i = ((MainActivity) context).getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(((MainActivity) context).getBaseContext().getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above the launched one in the task, so the
        // app comes back from its launch screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
