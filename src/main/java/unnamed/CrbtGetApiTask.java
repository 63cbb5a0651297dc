/*
 * Fetches one page of tones for an item. createCall sends the access token, device ID, MSISDN and
 * language through CrbtListApi.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the GET call that lists the tones to the crbt/list-tones API.
 */

public class CrbtGetApiTask extends BaseApiTask<ListItem> {

    private static final Logger logger = Logger.getLogger(CrbtGetApiTask.class);


    public CrbtGetApiTask(Context context, ListItem item, ApiCallback listener){
        super(context, item, listener);
        logger.debug("CRBTGetAPItask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(ListItem item, ServiceFactory serviceFactory) {

        logger.debug("Call() invoked");

        // The range is fixed to start index "0" and end index "10", so only that slice is
        // requested. The item's description is sent as the rbtMode header.
        return serviceFactory.createService(getMiddlewareUrl(), CrbtListApi.class)
                .listTones(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "0", "10",SessionManager.getInstance(context).getPreferences().getLanguageId(),item.getDescription());
    }

}
