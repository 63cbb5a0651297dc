/*
 * Sends subscription deactivation requests and reports the results to the data source given at
 * construction. getData handles only the CRBT and RBT deactivate features; any other feature
 * matches no case and sends nothing. When the server answers 200, it stores the current time in
 * seconds as that service's last change, which the fragment's wait window reads. It then sets a
 * success text and calls setData, which requests the status and reports success either way. Other
 * outcomes get a failure description and go to onFailure.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class ServiceSubscriptionModel extends AbstractPresenter<PackStatus> {

	private Context context;
	
	private static final Logger logger = Logger.getLogger( ServiceSubscriptionModel.class);

	public ServiceSubscriptionModel(DataCallback<PackStatus> dataSource, Context context) {
		super(dataSource);
		
		this.context = context;
	}

	/**
	 * Requests the current subscription status [CRBT/RRBT]
	 * and reports success to the data source
	 *
	 */
	@Override
    public void setData(final PackStatus object) {

        logger.info("setData() invoked");

        // Overwrites the caller's feature on the same object, so the description set in
        // getData is what onSuccess passes on.
        object.setFeature(RequestType.SERVICE_SUBSCRPTION_STATUS);

        // Each request takes a fresh id from getRequestId and runs through the shared processor
        // instance.
        MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                new ServiceSubscriptionTask(context, object, new ApiCallback<ApiMessageResponse>() {

                    // The pack change itself succeeded, so a failed status request still reports it.
                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable throwable) {

                        logger.error("onFailureResponse() invoked :" + throwable.fillInStackTrace());

                        getDataSource().onSuccess(object);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse messageResponse) {

                        logger.info("onSuccessResponse() invoked");

                        getDataSource().onSuccess(object);
                    }
                }));

    }

	@Override
    public void getData(final PackStatus request) {

        logger.info("getData() invoked");

        MyToneProcessor processor;

        long requestKey;

        ServiceSubscriptionTask task;

        // The switch is over the request's feature enum. Only the two deactivate constants are
        // listed, so activation features fall through without a callback.
        switch (request.getFeature()) {
            case SERVICE_SUBSCRPTION_CRBT_DEACTIVATE:
			/*
			 * Deactivates the CRBT Service
			 */

                processor = MyToneProcessor.getInstance(context);

                requestKey = MyToneProcessor.getRequestId();

                task = new ServiceSubscriptionTask(context, request, new ApiCallback<ApiMessageResponse>() {

                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                        logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());

                        // A transport failure replaces any description with the generic failure
                        // text before reporting.
                        request.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));

                        getDataSource().onFailure(request);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse messageResponse) {
                        logger.info("onSuccessResponse() invoked");

                        // Only HTTP 200 counts as accepted. Any other code reaching this callback
                        // is reported as a deactivation failure with the CRBT failure text.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // Seconds since the epoch, the unit the fragment adds the wait time to
                            // before comparing with the clock.
                            Long crbtTime = (System.currentTimeMillis()) / 1000;

                            SessionManager.getInstance(context).getPreferences().setCrbtTime(crbtTime);


                            request.setDescription(context.getResources().getString(
                                    R.string.crbt_deactivate));

                            // setData reuses this same request object, so the data source gets it
                            // back with the status feature and this success text.
                            setData(request);

                        } else {
                            request.setDescription(context.getResources().getString(R.string.crbt_deactivate_failure));

                            getDataSource().onFailure(request);
                        }
                    }
                });

                processor.execute(requestKey,task);

			break;


            case SERVICE_SUBSCRPTION_RBT_DEACTIVATE:
			/*
			 * Deactivates the RRBT/RBT Service
			 */


                processor = MyToneProcessor.getInstance(context);

                requestKey = MyToneProcessor.getRequestId();

                task = new ServiceSubscriptionTask(context, request, new ApiCallback<ApiMessageResponse>() {
                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {

                        logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());

                        request.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));

                        getDataSource().onFailure(request);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse messageResponse) {
                        logger.info("onSuccessResponse() invoked");

                        if (response.code() == HttpURLConnection.HTTP_OK) {

                            // Stored in seconds, as in the CRBT case; the fragment's RRBT wait
                            // window reads it.
                            SessionManager.getInstance(context).getPreferences().setRrbtTime((System.currentTimeMillis()) / 1000);

                            request.setDescription(context.getResources().getString(
                                    R.string.rrbt_deactivate));

                            setData(request);

                        } else {
                            request.setDescription(context.getResources().getString(R.string.rrbt_deactivate_failure));

                            getDataSource().onFailure(request);
                        }
                    }
                });

                processor.execute(requestKey, task);

			break;

        }
    }

	/**
	 * Does nothing; the constructor alone sets the context and data source.
	 */
	@Override
	public void init(Context context, PackStatus object) {
		
	}

}
