/*
 * Sends the logout request for MyAccountFragmentBase and reports the outcome through the
 * DataCallback passed to the constructor; init and setData only log.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class MyAccountModel extends AbstractPresenter<LayoutConfig> {

    private static final Logger LOG = Logger.getLogger(MyAccountModel.class);
    private Context context;

    public MyAccountModel(DataCallback<LayoutConfig> listener, Context context) {
        super(listener);
        this.context = context;
        LOG.info("MyAccountModel() invoked");
    }

    @Override
    public void init(Context context, LayoutConfig data) {
        LOG.info("init() invoked");
    }

    @Override
    public void setData(LayoutConfig data) {
        LOG.info("setData() invoked");
    }

    @Override
    public void getData(final LayoutConfig l) {
        LOG.info("getData() invoked");
        // The feature in l is not checked: each call queues a LogoutTask on the shared
        // MyToneProcessor.
        MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new LogoutTask(context, l, new ApiCallback<ApiMessageResponse>() {
			@Override
			public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
				LOG.info("onFailureResponse() invoked");
				// A new object is sent, so the request's feature is not carried into onFailure.
				LayoutConfig failure = new LayoutConfig();
                failure.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                getDataSource().onFailure(failure);
            }

			@Override
			public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiResponse) {
				LOG.info("onSuccessResponse() invoked");
				// On HTTP 200 the caller's own LayoutConfig is returned, so its LOGOUT feature
				// reaches onSuccess. Other codes send a fresh LayoutConfig holding only the
				// NO_DATA_AVAILABLE description.
				if(response.code() == HttpURLConnection.HTTP_OK) {
					getDataSource().onSuccess(l);
				} else {
					LayoutConfig failure = new LayoutConfig();
					failure.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
					getDataSource().onFailure(failure);
				}
			}
		}));
    }
}
