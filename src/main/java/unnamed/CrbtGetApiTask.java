package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the GET call that lists the tones to the crbt/list-tones API.
 */

public class CrbtGetApiTask extends BaseApiTask<ListItem> {

    private static final Logger logger = Logger.getLogger(TransactionsTask.class);


    public CrbtGetApiTask(Context context, ListItem carItem, ApiCallback responseCallback){
        super(context, carItem, responseCallback);
        logger.debug("CRBTGetAPItask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(ListItem carItem, ServiceFactory serviceFactory) {

        logger.debug("Call() invoked");

        // Always asks for indices "0" to "10". The item description is sent as rbtMode, and msisdn
        // and language come from the current session.
        return serviceFactory.createService(getMiddlewareUrl(), CrbtListApi.class)
                .listTones(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "0", "10",SessionManager.getInstance(context).getPreferences().getLanguageId(),carItem.getDescription());
    }

}
