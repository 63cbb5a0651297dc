/*
 * Performs the two startup requests, configuration and login, and reports each outcome to its
 * DataCallback. A CONFIGURATION request stores the returned push token, settings map and language
 * priority in the session preferences, picks the app language from the first priority entry and
 * saves the preferences. A LOGIN request exchanges an auth code for tokens, a device id and a
 * phone number, saves them, then starts profile and device registration. The request's feature
 * selects the branch, and any other feature does nothing.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivityModel extends AbstractPresenter<AppSettings> {
    private static final Logger log = Logger.getLogger(MainActivityModel.class);

    public MainActivityModel(DataCallback<AppSettings> dataSource, Context context) {
        super(dataSource);
        log.debug("MainActivityModel() invoked");
        this.context = context;
    }

    @Override
    public void getData(final AppSettings dataObject) {
        log.debug("getData() invoked: "+dataObject.getFeature());
        if(dataObject.getFeature() == RequestType.CONFIGURATION) {
            // Queued with a fresh request id, while the LOGIN task below is queued without one.
            MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                    new SettingsApiTask(context, dataObject, new ApiCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            log.error("onFailureResponse() invoked");
                            log.error(t);
                            // An interruption yields a non-null AppSettings with feature
                            // CONFIGURATION. Every other failure passes null, so the caller must
                            // handle a null argument.
                            if ((t != null) && ("thread interrupted".equals(t.getMessage()))) {
                                AppSettings configuration = new AppSettings();
                                configuration.setFeature(RequestType.CONFIGURATION);
                                getDataSource().onFailure(configuration);
                            } else {
                                getDataSource().onFailure(null);
                            }
                        }

                        @Override
                        public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse responseBody) {
                            log.debug("onSuccessResponse() invoked");
                            // This branch does not check the HTTP status code; any response that
                            // reaches onSuccess is parsed as settings.
                            AppSettings configuration = ((AccountDataResponse)responseBody.getResponseMap()).getSettings();
                            configuration.setFeature(RequestType.CONFIGURATION);
                            // The push token from the settings is stored as the access token.
                            SessionManager.getInstance(context).getPreferences().setAccessToken(configuration.getPushToken());
                            SessionManager.getInstance(context).getPreferences().setConfigurations(configuration.getSettingsMap());
                            // AppLanguagePriority is read from the settings map just stored,
                            // trimmed as a whole and split on commas. So "Burmese, English" gives
                            // "Burmese" and " English", and any spaces after the commas stay in
                            // the entries.
                            List<String> assignedLanguage = Arrays.asList(SessionManager.getInstance(context).getPreferences().getValue("AppLanguagePriority").trim().split(","));
                            SessionManager.getInstance(context).getPreferences().setLanguageList(assignedLanguage);


                            // Only the first entry decides the language, and it must match
                            // exactly, case included. A name that matches nothing leaves the
                            // stored language unchanged.
                            if(SessionManager.getInstance(context).getPreferences().getLanguageList().get(0).equals("Burmese")) {
                                SessionManager.getInstance(context).getPreferences().setLanguage(Language.BURMESE);
                            }
                            else if(SessionManager.getInstance(context).getPreferences().getLanguageList().get(0).equals("English")) {
                                SessionManager.getInstance(context).getPreferences().setLanguage(Language.ENGLISH);
                            }
                            else if(SessionManager.getInstance(context).getPreferences().getLanguageList().get(0).equals("Zawgyi")) {
                                SessionManager.getInstance(context).getPreferences().setLanguage(Language.ZAWGYI);
                            }
                            // Stored so that the next launch, which skips the network, has the settings.
                            SessionManager.getInstance(context).savePreferences(SessionManager.getInstance(context).getPreferences());

                            // The feature here is CONFIGURATION, so SplashFragment passes this
                            // object straight to its result callback.
                            getDataSource().onSuccess(configuration);

                        }
                    }));
        } else if(dataObject.getFeature() == RequestType.LOGIN) {
            MyToneProcessor.getInstance(context).execute(
                    new ConnectIdApiTask(context, dataObject, new ApiCallback<ApiResponse>(){

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            log.error("onFailureResponse() invoked: "+t.fillInStackTrace());
                            // Every login failure, interruption included, is shown as the generic
                            // failure string.
                            dataObject.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                            getDataSource().onFailure(dataObject);
                        }

                        @Override
                        public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse responseBody) {
                            log.debug("onSuccessResponse() invoked");
                            if(response.code() == HttpURLConnection.HTTP_OK) {
                                AccountDataResponse responseObject = (AccountDataResponse)responseBody.getResponseMap();
                                // Only whether each token is present is logged, never its value.
                                log.info("Access token received: "+(responseObject.getAccessToken() != null));
                                log.info("Refresh token received: "+(responseObject.getRefreshToken() != null));
                                log.info("Device ID: "+responseObject.getDeviceId());

                                UserSettings preferences = SessionManager.getInstance(context).getPreferences();
                                preferences.setAccessToken(responseObject.getAccessToken());
                                preferences.setRefreshToken(responseObject.getRefreshToken());
                                preferences.setDeviceId(responseObject.getDeviceId());
                                // These setters change the preferences in memory only;
                                // savePreferences below writes all of them at once.
                                preferences.setLoggedIn(true);
                                // Drops the first two characters (the country code). For example,
                                // "959123456789" becomes "9123456789" and "95912345678" "912345678".
                                preferences.setMsisdn(responseObject.getMsisdn().substring(2));
                                preferences.setRegistered(true);
                                // The new session starts with an empty tone selection.
                                preferences.setSelectedTones(new ArrayList<>());
                                SessionManager.getInstance(context).savePreferences(preferences);
                                // Both start only after the new tokens have been saved.
                                new ProfileApi(context).insert();
                                new DeviceRegistrar(context).register();

                                // Returns the original LOGIN request object, which SplashFragment
                                // then turns into a CONFIGURATION request.
                                getDataSource().onSuccess(dataObject);
                            } else {
                                // A non-200 status reports the server's message from the body.
                                dataObject.setDescription(responseBody.getMessage());
                                getDataSource().onFailure(dataObject);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void init(Context context, AppSettings dataObject) {

    }

    @Override
    public void setData(AppSettings dataObject) {

    }

    private Context context;
}
