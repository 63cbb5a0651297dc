package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Class - Method and function
 * LogoutTask - Returns message which determine success or failure of the logout request
 */
public class LogoutTask extends MyToneTask<BaseModel> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(LogoutTask.class);

    /**
     * Hides the inherited context field; both are set from the same constructor argument.
     */
    private Context context = null;

    //endregion

    //region Constructor

    public LogoutTask(Context context, BaseModel model, ApiCallback listener) {
        super(context, model, listener);
        LOG.debug("LogoutAPITask() invoked");
        this.context = context;
     }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(BaseModel model, ServiceFactory requester) {

        LOG.info("getRetrofitCall() invoked");

        LogoutApi service = requester.createService(getMiddlewareUrl(), LogoutApi.class);
        // Token values come from ApiHeaders when the call is built, not when the task is created.
        return service.logout(SessionManager.getInstance(context).getPreferences().getDeviceId(), ApiHeaders.getAccessToken(), ApiHeaders.getRefreshToken());
    }

    //endregion
}
