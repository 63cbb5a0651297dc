/*
 * Assigns a tone to the session's number. It combines the tone id and name from the model with the
 * session's device id, number and language.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Class -Method and function
 * SetToneTask-Returns message which determine success or failure of the request.
 */
public class SetToneTask extends MyToneTask<Tone> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(SetToneTask.class);

    /**
     * Context kept for the session lookups in buildCall.
     */
    private Context context = null;

    //endregion

    //region Constructor

    public SetToneTask(Context context, Tone model, ApiCallback callback) {
        super(context, model, callback);
        LOG.debug("SetToneAPITask() invoked");
        this.context = context;
    }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(Tone model, ServiceFactory requester) {
        LOG.info("getRetrofitCall() invoked");

        SetToneApi service = requester.createService(getMiddlewareUrl(), SetToneApi.class);

        // The service id is always the fixed text "1", and the tone id is sent as a numeric form
        // field.
        return service.setTone(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getPreferences().getDeviceId(),
                SessionManager.getInstance(context).getPreferences().getMsisdn(),
                SessionManager.getInstance(context).getPreferences().getLanguageId(),
                model.getToneId(),
                model.getToneName(),
                "1");
    }

    //endregion

}
