/*
 * Sends a tone as a gift from the session's number to another number. The sender number and
 * language come from the session, and the recipient and tone come from the model.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Class -Method and function
 * SendGiftTask-Returns message which determine success or failure of the request.
 */
public class SendGiftTask extends MyToneTask<Tone> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(SendGiftTask.class);

    private Context context = null;

    //endregion

    //region Constructor

    public SendGiftTask(Context context, Tone model, ApiCallback callback) {
        super(context, model, callback);
        LOG.debug("SendGiftAPITask() invoked");
        this.context = context;
    }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(Tone model, ServiceFactory requester) {

        LOG.info("getRetrofitCall() invoked");

        SendGiftApi service = requester.createService(getMiddlewareUrl(), SendGiftApi.class);

        // Every - and + is stripped from the recipient number, so "+12-345" becomes "12345". A
        // null getMsisdnB throws NullPointerException here.
        return service.sendGift(
                ApiHeaders.getAccessToken(),
                SessionManager.getInstance(context).getPreferences().getDeviceId(),
                SessionManager.getInstance(context).getPreferences().getMsisdn(),
                model.getMsisdnB().replace("-", "").replace("+", ""),
                SessionManager.getInstance(context).getPreferences().getLanguageId(),
                model.getToneId(),
                model.getToneName());
    }

    //endregion

}
