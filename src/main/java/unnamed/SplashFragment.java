package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

/**
 * Splash step. It logs in with an auth code when needed, then fetches the configuration, and
 * reports the outcome through resultCallback.
 */
public class SplashFragment extends MyTuneCommonFragment<Configuration2> implements DataCallback<Configuration2>{
    private static final Logger log = Logger.getLogger(SplashFragment.class);

    public SplashFragment() {
        super();
        log.info("SplashFragment() invoked");
    }

    @Override
    public void onSuccess(Configuration2 configuration) {
        log.info("onSuccess() invoked");
        // A LOGIN success is chained into a CONFIGURATION fetch that reuses the same object.
        if(configuration.getFeature() == RequestType.LOGIN) {
            configuration.setFeature(RequestType.CONFIGURATION);
            getModel().getData(configuration);
        } else {
            resultCallback.onSuccess(configuration);
        }
    }

    @Override
    public void init(Context context, Configuration2 configuration) {
        log.info("init() invoked");
        super.init(context, null);
        splashView = new SplashView(context);
        model = new MainActivityModel(this, context);
        Configuration2 configuration2 = new Configuration2();

        log.info("------ isLoggedIn : "+SessionManager.getInstance(context).getPreferences().isLoggedIn());
        // A logged-in user with a stored access token and stored settings skips the network here.
        // A logged-in user without either falls through to a CONFIGURATION request.
        if(SessionManager.getInstance(context).getPreferences().isLoggedIn() == true) {
            configuration2.setFeature(RequestType.CONFIGURATION);
            if(SessionManager.getInstance(context).getPreferences().getAccessToken() != null
                    && SessionManager.getInstance(context).getPreferences().getConfigurations() != null) {
                // Reaches resultCallback directly, so setResultCallback must be called before
                // init2.
                onSuccess(configuration2);
                return;
            }
        } else if(getArguments() == null) {
            SessionManager.getInstance(context).getPreferences().setLoginRequired(true);
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            return;
        } else {
            if(FirebaseInstanceId.getInstance() != null){
                configuration2.setPushToken(FirebaseInstanceId.getInstance().c());
            }
            configuration2.setFeature(RequestType.LOGIN);
            // The auth code comes from the "authCode" fragment argument.
            configuration2.setAuthCode(getArguments().getString("authCode"));
            configuration2.setClientId(getResources().getString(R.string.connect_client_id));
            log.info("FCM tokenId: "+ FirebaseInstanceId.getInstance().c());
        }
        getModel().getData(configuration2);

    }

    public void setResultCallback(ResultCallback<Configuration2> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(Configuration2 configuration) {
        log.error("onFailure() invoked");
        resultCallback.onFailure(configuration);
    }

    @Override
    public BaseView<Configuration2> getBaseView() {
        return splashView;
    }

    public DataListener<Configuration2> getModel() {
        return model;
    }

    private SplashView splashView;

    private MainActivityModel model;

    private ResultCallback<Configuration2> resultCallback;

}
