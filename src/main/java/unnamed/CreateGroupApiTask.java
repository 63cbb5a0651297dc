/*
 * Creates a group. buildCall turns the group's member and tone lists into JSON text with Gson and
 * passes them, along with the group name and the session values, to GroupApi.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

/**
 * Sends the create group POST call, with the member and number lists as JSON.
 */

public class CreateGroupApiTask extends BaseApiTask<ConfigurationInfo> {

    private static final Logger logger = Logger.getLogger(CreateGroupApiTask.class);

    public CreateGroupApiTask(Context context, ConfigurationInfo groupData, ApiCallback listener) {
        super(context, groupData, listener);

        logger.info("CreateGroupAPITask");
    }

    @Override
    public Call<ApiMessageResponse> buildCall(ConfigurationInfo groupData, ServiceFactory serviceFactory) {

        Gson gson = new Gson();

        // Each list becomes one JSON array string. For example, two members give text shaped like
        // [{...},{...}], which is passed as a single plain string.
        String memberDetails = gson.toJson(groupData.getMembers(),List.class);
        String toneDetails = gson.toJson(groupData.getTones(),List.class);

        // The access token comes from ApiHeaders, and the device ID, MSISDN and language come from
        // the SessionManager preferences.
        return serviceFactory.createService(getMiddlewareUrl(), GroupApi.class)
                .createGroup(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(), groupData.getName(), memberDetails, toneDetails, SessionManager.getInstance(context).getPreferences().getLanguageId());
    }

}
