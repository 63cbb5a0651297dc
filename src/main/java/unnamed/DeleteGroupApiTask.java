/*
 * Builds the GroupApi call that deletes a group, naming the group by both its ID and its name. It
 * sends these with the access token and the session values for device, MSISDN and language.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the delete group POST call.
 */

public class DeleteGroupApiTask extends BaseApiTask<ConfigurationInfo> {

    private static final Logger logger = Logger.getLogger(DeleteGroupApiTask.class);

    public DeleteGroupApiTask(Context context, ConfigurationInfo configurationInfo, ApiCallback listener) {
        super(context, configurationInfo, listener);

        logger.info("DeleteGroupAPITask");
    }

    @Override
    public Call<ApiMessageResponse> buildCall(ConfigurationInfo configurationInfo, ServiceFactory serviceFactory) {
        // The group's ID is cast to int before it is sent.
        return serviceFactory.createService(getMiddlewareUrl(), GroupApi.class)
                .deleteGroup(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(), (int) configurationInfo.getId(), configurationInfo.getName(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }
}
