/*
 * Activation is asynchronous: getData hands a ServiceSubscriptionTask to the shared
 * MyToneProcessor and returns at once. The task's ApiCallback later writes a localized description
 * into the same PackStatus the caller passed and forwards that object, so the receiver gets back
 * its own instance. A successful activation also stores the current time, in whole seconds, in the
 * session preferences.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Model for CRBT activation. getData is the entry point that sends the request, and the result
 * goes back through the DataCallback given to the constructor.
 */
public class ActivateCrbtModel extends AbstractPresenter<PackStatus> {

    private static final Logger log = Logger.getLogger(ActivateCrbtModel.class);
    /**
     * Kept because the async callbacks need it after getData has returned, for string resources
     * and the session manager.
     */
    private Context context;

    public ActivateCrbtModel(Context context, DataCallback<PackStatus>
            callback) {
        super(callback);
        this.context = context;
    }

    @Override
    public void getData(final PackStatus packStatus) {
        log.info("getData() invoked");

        // Any feature other than the activate case sends nothing and never calls back.
        switch (packStatus.getFeature()) {

            case SERVICE_SUBSCRPTION_CRBT_ACTIVATE:

                // execute only queues the task under a fresh request id; the outcome arrives
                // solely through the callback below, never as a return value.
                MyToneProcessor.getInstance(context).execute(
                        MyToneProcessor.getRequestId(),
                        new ServiceSubscriptionTask(context,packStatus,
                                new ApiCallback<ApiMessageResponse>() {
                                    @Override
                                    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                                        log.error("onFailureResponse() " +
                                                "invoked :" + t
                                                .fillInStackTrace());
                                        // Transport failures replace whatever description the
                                        // PackStatus carried with the generic FAILURE_MESSAGE
                                        // text.
                                        packStatus.setDescription(context
                                                .getResources().getString(R
                                                        .string.FAILURE_MESSAGE
                                                ));
                                        getDataSource()
                                                .onFailure(packStatus);
                                    }

                                    @Override
                                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiResponse) {
                                        log.info("onSuccessResponse() invoked");
                                            // A response that arrives with any status other than
                                            // HTTP 200 is still a failure and takes the
                                            // crbt_activate_failure text.
                                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                                // Integer division truncates to whole seconds, e.g.
                                                // 5,999 ms becomes 5.
                                                SessionManager.getInstance(context).getPreferences
                                                        ().setTimestamp(System.currentTimeMillis() / 1000);
                                                packStatus.setDescription(context
                                                        .getResources().getString
                                                                (R.string.crbt_activate));
                                                getDataSource().onSuccess(packStatus);
                                            } else {
                                                packStatus.setDescription(context
                                                        .getResources().getString(R
                                                                .string.crbt_activate_failure));
                                                getDataSource().onFailure(packStatus);
                                            }
                                    }
                                }
                        )
                );

                break;

            default:
                break;
        }

    }

    /**
     * Does nothing. Activation is started only through getData.
     */
    @Override
    public void setData(final PackStatus packStatus) {
    }

    /**
     * Empty; the context this model needs comes through the constructor instead.
     */
    @Override
    public void init(Context context, PackStatus data) {

    }
}
