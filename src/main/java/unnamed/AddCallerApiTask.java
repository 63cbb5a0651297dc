package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the add caller setting POST call to the crbt/add-callerSettings API.
 */

public class AddCallerApiTask extends BaseApiTask<TuneInfoDto> {

    private static final Logger logger = Logger.getLogger(AddCallerApiTask.class);

    public AddCallerApiTask(Context context, TuneInfoDto tuneInfoDto, ResponseCallback listener) {
        super(context, tuneInfoDto, listener);

        logger.info("AddAllCallerAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(TuneInfoDto tuneInfoDto, ServiceFactory serviceFactory) {
        // Pack name is fixed to CRBT_WEEKLY. The tone id is narrowed to int for the form field, so
        // ids outside int range don't survive the cast.
        return serviceFactory.create(getMiddlewareUrl(), CallerSettingsApi.class)
                .addCallerSetting(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getSession().getDeviceId(),
                        SessionManager.getInstance(context).getSession().getMsisdn(),
                        "CRBT_WEEKLY", (int) tuneInfoDto.getToneId(), tuneInfoDto.getTitle(), SessionManager.getInstance(context).getSession().getLanguage());
    }
}
