/*
 * Sends the save requests of the configuration screen and reports the results to its DataCallback.
 * getData dispatches on the config's feature. DEFAULT hands the config and the callback straight
 * to a ConfigurationApiTask, while CREATE_GROUP and EDIT_GROUP queue a create or update task on
 * MyToneProcessor. Both group paths store the server message or a failure string in the same
 * config before calling onSuccess or onFailure, and the fragment shows that text as a toast.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class ConfigurationModel extends AbstractPresenter<ConfigurationInfo> {

    private static final Logger log = Logger.getLogger(ConfigurationModel.class);
    /**
     * Needed for the processor instance and for the failure message string.
     */
    private Context context;

    public ConfigurationModel(Context context, DataCallback<ConfigurationInfo> dataSource) {
        super(dataSource);
        log.info("ConfigurationModel() invoked");
        this.context = context;
    }


    @Override
    public void getData(final ConfigurationInfo config) {
        log.info("getData() invoked");
        // Any other feature matches no case, so nothing is sent and no callback fires.
        switch (config.getFeature()) {

            case DEFAULT:
                // On this path, reporting is left to ConfigurationApiTask, which receives the data
                // source directly.
                new ConfigurationApiTask(getDataSource()).execute(this.context, config);
                break;

            case CREATE_GROUP:

                MyToneProcessor.getInstance(this.context).execute(new CreateGroupApiTask(this.context, config, new ApiCallback<ApiMessageResponse>() {

                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable e) {
                        log.error("onFailureResponse() invoked: " + e.fillInStackTrace());
                        // A transport failure replaces any description with the generic failure
                        // string.
                        config.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                        getDataSource().onFailure(config);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse body) {

                        log.info("onSuccessResponse() invoked");
                        // Only HTTP 200 counts as success; any other code is a failure that
                        // carries the server's message.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            config.setDescription(body.getMessage());
                            getDataSource().onSuccess(config);
                        } else {
                            config.setDescription(body.getMessage());
                            getDataSource().onFailure(config);
                        }
                    }
                }));
                break;

            case EDIT_GROUP:
                // Handled the same way as CREATE_GROUP, with the config carrying the existing
                // group id set by saveGroup.
                MyToneProcessor.getInstance(this.context).execute(new UpdateGroupTask(this.context, config, new ApiCallback<ApiMessageResponse>() {

                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable e) {
                        log.error("onFailureResponse() invoked: " + e.fillInStackTrace());
                        config.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                        getDataSource().onFailure(config);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse body) {

                        log.info("onSuccessResponse() invoked");
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            config.setDescription(body.getMessage());
                            getDataSource().onSuccess(config);
                        } else {
                            config.setDescription(body.getMessage());
                            getDataSource().onFailure(config);
                        }
                    }
                }));
                break;
        }
    }

    @Override
    public void setData(ConfigurationInfo config) {

    }

    @Override
    public void init(Context context, ConfigurationInfo config) {
        log.info("init() invoked");

    }

}
