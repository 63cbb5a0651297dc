/*
 * Sets a tone by submitting a SetToneTask, with this class as its callback. A transport failure or
 * any non-200 reply reports onFailure with a new Tone carrying a message. A 200 reply goes to
 * getData with a new Tone holding the server message. If the CRBT and RBT statuses are both not
 * "0", getData reports success at once. Otherwise it first sends a service subscription status
 * request and reports success whether that request succeeds or fails.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class SetToneInteractor extends AbstractPresenter<Tone> implements
        ApiCallback<ApiMessageResponse> {

    private static final Logger logger = Logger
            .getLogger(SetToneInteractor.class);
    private Context context;

    public SetToneInteractor(Context context, DataCallback<Tone> callback) {
        super(callback);
        logger.debug("SetToneModel() invoked");
        this.context = context;
    }

    @Override
    public void getData(final Tone tone) {
        // Counts as purchased only when both statuses differ from "0"; e.g. CRBT "1" with RBT "0"
        // still triggers the status request. A null status throws NullPointerException.
        boolean isCallerTunePurchased = false;
        if (!SessionManager.getInstance(context).getPreferences().getCrbtStatus().equalsIgnoreCase("0") && !SessionManager.getInstance(context).getPreferences().getRrbtStatus().equalsIgnoreCase("0")) {
            isCallerTunePurchased = true;
        }

        if (!isCallerTunePurchased) {
        /* SERVICE SUBSCRIPTION */
            PackStatus data = new PackStatus();
            data.setFeature(RequestType.SERVICE_SUBSCRPTION_STATUS);
            MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new ServiceSubscriptionTask(this.context, data, new ApiCallback<ApiMessageResponse>() {

                @Override
                public void onFailure(Call<ApiMessageResponse> call, Throwable t) {

                    logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());
                    // The status request's outcome is ignored and the tone is reported either way.
                    getDataSource().onSuccess(tone);
                }

                @Override
                public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse model) {
                    logger.debug("onSuccessResponse() invoked");
                    getDataSource().onSuccess(tone);
                }

            }));
        } else {
            getDataSource().onSuccess(tone);
        }
    }

    @Override
    public void init(Context context, Tone dto) {

    }

    @Override
    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
        logger.error("onFailureResponse() invoked: " + t.fillInStackTrace());

        // A new Tone carrying only the failure message goes to the data source's onFailure.
        Tone tone = new Tone();

        tone.setDescription(context.getResources().getString(
                R.string.FAILURE_MESSAGE));

        getDataSource().onFailure(tone);
    }

    @Override
    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse model) {
        logger.debug("onSuccessResponse() invoked");

        Tone data;

        // Both branches create a new Tone, and the server message becomes its description for any
        // response code. Only 200 goes on to getData; any other code is a failure.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            data = new Tone();
        } else {
            data = new Tone();
        }

        data.setDescription(model.getMessage());
        if (response.code() == HttpURLConnection.HTTP_OK) getData(data); else getDataSource().onFailure(data);
    }

    @Override
    public void setData(Tone data) {
        logger.debug("setData() invoked");
        // Passing this as the callback routes the reply to onSuccess or onFailure below.
        MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new SetToneTask(this.context, data, this));
    }
}
