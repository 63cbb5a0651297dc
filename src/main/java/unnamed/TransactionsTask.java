/*
 * Requests the subscriber's transaction history for the date range held in the model. The token,
 * device id, number and language come from the session.
 */
package unnamed;

import android.content.Context;

import com.talvemex.mytune.telenor.dto.transactions.TransactionsDto;

import retrofit2.Call;

/**
 * Class - Method and function
 * TransactionsTask-Returns message which determine success or failure of the request.
 */
public class TransactionsTask extends MyToneTask<TransactionsDto> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(TransactionsTask.class);

    //endregion

    //region Constructor

    public TransactionsTask(Context context, TransactionsDto model, ApiCallback callback) {
        // Declares no context field of its own; buildCall uses the context inherited from the base
        // task.
        super(context, model, callback);
    }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(TransactionsDto model, ServiceFactory requester) {
        TransactionsApi service = requester.createService(getMiddlewareUrl(), TransactionsApi.class);
        // The dates are passed through unchanged, so the model must already hold them as the text
        // to send.
        return service.getTransactions(
                ApiHeaders.getAccessToken(),
                SessionManager.getInstance(context).getPreferences().getDeviceId(),
                SessionManager.getInstance(context).getPreferences().getMsisdn(),
                model.getFromDate(),
                model.getToDate(),
                SessionManager.getInstance(context).getPreferences().getLanguageId());
    }

    //endregion

}
