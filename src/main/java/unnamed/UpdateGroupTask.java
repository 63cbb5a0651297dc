/*
 * Sends an edited group to the edit endpoint. Its members and tones are turned into JSON array
 * text, and the owner number, device id and language come from the session.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

/**
 * Class - Method and function
 * UpdateGroupTask - Sends the edited group details with its members and tones
 */
public class UpdateGroupTask extends MyToneTask<ConfigurationInfo> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(UpdateGroupTask.class);

    //endregion

    //region Constructor

    public UpdateGroupTask(Context context, ConfigurationInfo model, ApiCallback callback) {
        super(context, model, callback);
        LOG.debug("UpdateGroupAPITask");
    }

    //endregion

    //region Methods

    @Override
    public Call<ApiMessageResponse> buildCall(ConfigurationInfo model, ServiceFactory requester) {

        Gson gson = new Gson();

        // Serializing with List.class writes each list as a JSON array, so two members give
        // "[{...},{...}]". A null list gives the text "null".
        String groupMembersListString = gson.toJson(model.getMembers(), List.class);
        String groupToneListString = gson.toJson(model.getTones(), List.class);

        GroupApi service = requester.createService(getMiddlewareUrl(), GroupApi.class);
        // The group description is always sent empty. The id is turned into text because the edit
        // endpoint takes it as a string.
        return service.editGroup(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(), SessionManager.getInstance(context).getPreferences().getMsisdn(), model.getName(), String.valueOf(model.getId()),  "" , groupMembersListString, groupToneListString, SessionManager.getInstance(context).getPreferences().getLanguageId());
    }
    //endregion

}
