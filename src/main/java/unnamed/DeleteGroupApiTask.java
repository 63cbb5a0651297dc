package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the delete group POST call.
 */

public class DeleteGroupApiTask extends BaseApiTask<ConfigurationInfo> {

    private static final Logger logger = Logger.getLogger(DeleteGroupApiTask.class);

    public DeleteGroupApiTask(Context context, ConfigurationInfo configurationInfo, ResponseCallback listener) {
        super(context, configurationInfo, listener);

        logger.info("DeleteGroupAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(ConfigurationInfo configurationInfo, ServiceFactory serviceFactory) {
        // The group is identified by both id and name. The id is narrowed to int, and msisdn,
        // device id and language come from the session.
        return serviceFactory.create(getMiddlewareUrl(), GroupApi.class)
                .deleteGroup(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getSession().getDeviceId(),
                        SessionManager.getInstance(context).getSession().getMsisdn(), (int) configurationInfo.getGroupId(), configurationInfo.getGroupName(), SessionManager.getInstance(context).getSession().getLanguage());
    }
}
