/*
 * Drives app start-up. On init it either reuses stored settings, sends the user to log in, or asks
 * the model for data, and it forwards the final outcome to a ResultCallback. A successful login is
 * chained into a configuration request, so a fresh login calls the model twice before the callback
 * fires. Configuration results and all failures go straight to the callback, which must therefore
 * be set before init.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

public class SplashFragment extends MyTuneCommonFragment<AppSettings> implements DataCallback<AppSettings>{
    private static final Logger log = Logger.getLogger(SplashFragment.class);

    public SplashFragment() {
        super();
        log.info("SplashFragment() invoked");
    }

    @Override
    public void onSuccess(AppSettings configuration) {
        log.info("onSuccess() invoked");
        // A LOGIN success is not final: the same object is turned into a CONFIGURATION request and
        // sent again.
        if(configuration.getFeature() == RequestType.LOGIN) {
            configuration.setFeature(RequestType.CONFIGURATION);
            getModel().getData(configuration);
        } else {
            resultCallback.onSuccess(configuration);
        }
    }

    @Override
    public void init(Context context, AppSettings configuration) {
        log.info("init() invoked");
        // The base init receives null, and the configuration argument is not used anywhere in this
        // method.
        super.init(context, null);
        splashView = new SplashView(context);
        model = new MainActivityModel(this, context);
        AppSettings settings = new AppSettings();

        log.info("------ isLoggedIn : "+SessionManager.getInstance(context).getPreferences().isLoggedIn());
        // A logged-in user with a stored access token and stored settings skips the network here.
        // A logged-in user without either falls through to a CONFIGURATION request.
        if(SessionManager.getInstance(context).getPreferences().isLoggedIn() == true) {
            settings.setFeature(RequestType.CONFIGURATION);
            if(SessionManager.getInstance(context).getPreferences().getAccessToken() != null
                    && SessionManager.getInstance(context).getPreferences().getConfigurations() != null) {
                // Reaches resultCallback directly, so setResultCallback must be called before init.
                onSuccess(settings);
                return;
            }
        } else if(getArguments() == null) {
            // Not logged in and no arguments: the login flag is set and MainActivity is started,
            // with no request and no callback.
            SessionManager.getInstance(context).getPreferences().setLoginRequired(true);
            startActivity(new Intent(context, MainActivity.class));
            return;
        } else {
            if(FirebaseInstanceId.getInstance() != null){
                // The push token is attached to the login request only when a Firebase instance is
                // available.
                settings.setPushToken(FirebaseInstanceId.getInstance().c());
            }
            settings.setFeature(RequestType.LOGIN);
            // The auth code comes from the fragment arguments under the key "authCode".
            settings.setAuthCode(getArguments().getString("authCode"));
            settings.setClientId(getResources().getString(R.string.connect_client_id));
            log.info("FCM tokenId: "+ FirebaseInstanceId.getInstance().c());
        }
        // Reached by a logged-in user who lacks a stored token or settings, and by a login that
        // carries an auth code.
        getModel().getData(settings);

    }

    public void setResultCallback(ResultCallback<AppSettings> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(AppSettings configuration) {
        log.error("onFailure() invoked");
        // configuration may be null, because MainActivityModel passes null for every configuration
        // failure except an interruption.
        resultCallback.onFailure(configuration);
    }

    @Override
    public BaseView<AppSettings> getBaseView() {
        return splashView;
    }

    public DataListener<AppSettings> getModel() {
        return model;
    }

    private SplashView splashView;

    private MainActivityModel model;

    private ResultCallback<AppSettings> resultCallback;

}
