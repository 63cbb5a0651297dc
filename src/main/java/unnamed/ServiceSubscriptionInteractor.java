/*
 * Sends pack activation or deactivation requests and reports the outcome to the DataCallback given
 * at construction. getData picks the request from the PackStatus feature and submits a
 * ServiceSubscriptionTask through MyToneProcessor. A 200 reply stores a timestamp in preferences,
 * sets a success description and calls setData. setData sends a follow-up status request on the
 * same PackStatus and reports success whatever that request returns. A transport failure or any
 * other code sets a failure description and reports onFailure.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class ServiceSubscriptionInteractor extends AbstractPresenter<PackStatus> {

    private static final Logger logger = Logger.getLogger(ServiceSubscriptionInteractor.class);
    /**
     * Used for string resources, preferences and the request processor in every callback.
     */
    private Context context;

    public ServiceSubscriptionInteractor(Context context, DataCallback<PackStatus> dataCallback) {
        super(dataCallback);
        this.context = context;
    }

    @Override
    public void getData(final PackStatus data) {
        logger.debug("getData() invoked");

        // Only the three cases below send anything; any other feature sends no request and fires
        // no callback. A null feature throws NullPointerException in this switch.
        switch (data.getFeature()) {

            case SERVICE_SUBSCRPTION_RBT_ACTIVATE:

                MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(),
                        new ServiceSubscriptionTask(this.context, data, new ApiCallback<ApiMessageResponse>() {
                            @Override
                            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                                // Reached when no HTTP response arrived at all.
                                logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());
                                data.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                                getDataSource().onFailure(data);
                            }

                            @Override
                            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse model) {
                                logger.debug("onSuccessResponse() invoked");
                                // Only 200 counts as success; any other code, e.g. 400, takes the
                                // failure branch with its own message.
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // Stored in seconds, e.g. 1700000000123 ms becomes 1700000000.
                                    SessionManager.getInstance(context).getPreferences().setRrbtTime(System.currentTimeMillis() / 1000L);
                                    data.setDescription(context.getResources().getString(R.string.rrbt_activate));
                                    // Success is not reported here; setData reports it after the
                                    // status request.
                                    setData(data);
                                } else {
                                    data.setDescription(context.getResources().getString(R.string.rrbt_activate_failure));
                                    getDataSource().onFailure(data);
                                }
                            }
                        }));

                break;

            case SERVICE_SUBSCRPTION_CRBT_ACTIVATE:

                MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(),
                        new ServiceSubscriptionTask(this.context, data, new ApiCallback<ApiMessageResponse>() {
                            @Override
                            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                                logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());
                                data.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                                getDataSource().onFailure(data);
                            }

                            @Override
                            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse model) {
                                logger.debug("onSuccessResponse() invoked");
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // The CRBT activation time is kept apart from the RRBT time
                                    // set by the other cases.
                                    SessionManager.getInstance(context).getPreferences().setCrbtTime(System.currentTimeMillis() / 1000L);
                                    data.setDescription(context.getResources().getString(R.string.crbt_activate));
                                    setData(data);
                                } else {
                                    data.setDescription(context.getResources().getString(R.string.crbt_activate_failure));
                                    getDataSource().onFailure(data);
                                }
                            }
                        }));


                break;

            case SERVICE_SUBSCRPTION_RBT_DEACTIVATE:

                MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(),
                        new ServiceSubscriptionTask(this.context, data, new ApiCallback<ApiMessageResponse>() {
                            @Override
                            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                                logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());
                                data.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                                getDataSource().onFailure(data);
                            }

                            @Override
                            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse model) {
                                logger.debug("onSuccessResponse() invoked");
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // Deactivation also writes the RRBT time, just as activation
                                    // does.
                                    SessionManager.getInstance(context).getPreferences().setRrbtTime(System.currentTimeMillis() / 1000L);
                                    data.setDescription(context.getResources().getString(R.string.rrbt_deactivate));
                                    setData(data);
                                } else {
                                    data.setDescription(context.getResources().getString(R.string.rrbt_deactivate_failure));
                                    getDataSource().onFailure(data);
                                }
                            }
                        }));
                break;
        }
    }

    /**
     * Nothing to set up; the context comes from the constructor.
     */
    @Override
    public void init(Context context, PackStatus dto) {

    }

    @Override
    public void setData(PackStatus data) {

        logger.debug("setData() invoked");
        // Overwrites the feature, so after success the caller's PackStatus no longer names the
        // original activate or deactivate action.
        data.setFeature(RequestType.SERVICE_SUBSCRPTION_STATUS);
        MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(),
                new ServiceSubscriptionTask(this.context, data, new ApiCallback<ApiMessageResponse>() {
                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                        // The pack change itself succeeded, so a failed status request still reports it.
                        logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());
                        getDataSource().onSuccess(data);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response,ApiMessageResponse model) {
                        logger.debug("onSuccessResponse() invoked");
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_OK:

                                break;

                            case HttpURLConnection.HTTP_BAD_METHOD:

                                break;

                        }
                        // Success is reported for any response code, with the description set
                        // earlier by getData.
                        getDataSource().onSuccess(data);
                    }
                }));
    }
}
