/*
 * Fetches caller groups from the server and deletes them, reporting to a DataCallback. getData
 * dispatches on the config's feature: GET_GROUP sends a group request and then an activated-tones
 * request, and DELETE_GROUP sends a delete request. Each request is queued on MyToneProcessor and
 * answered through an ApiCallback. The group and delete handlers write a description into the
 * caller's config and pass it on, while the activated-tones handler reports a new config, or null
 * on failure. getData does not wait for the group reply before it queues the activated-tones
 * request.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class CallerGroupModel extends AbstractPresenter<ConfigurationInfo> {

    private static final Logger log = Logger.getLogger(CallerGroupModel.class);
    /**
     * Used to get the processor instance and to read the failure and no-data strings.
     */
    private Context context;

    public CallerGroupModel(DataCallback<ConfigurationInfo> dataSource, Context context) {
        super(dataSource);
        log.info("CallerGroupModel() invoked");
        this.context = context;
    }


    /**
     * Builds one ConfigurationInfo per ApkTone, in server order. An empty list gives an empty
     * result.
     */
    private List<ConfigurationInfo> convertToGroups(List<ApkTone> list) {
        List<ConfigurationInfo> data = new ArrayList<>();
        for (ApkTone group : list) {
            data.add(new ConfigurationInfo(group.getId(), group.getName(), group.getTones(), group.getMsisdnB()));
        }
        return data;
    }


    /**
     * Merges the tones of every ApkTone into one list, keeping the order in which each tone is
     * first seen and dropping repeats through the LinkedHashSet. For example, [a, b] and [b, c]
     * give [a, b, c]. Whether two tones count as repeats depends on Tone's equals and hashCode.
     */
    private List<Tone> collectActivatedTones(List<ApkTone> list) {
        Set<Tone> activatedTones = new LinkedHashSet<>();
        for (ApkTone dto : list) {
            activatedTones.addAll(dto.getTones());
        }
        return new ArrayList<>(activatedTones);
    }

    @Override
    public void getData(final ConfigurationInfo config) {
        log.info("getData() invoked");

        // Any other feature matches no case, so nothing is sent and no callback fires.
        switch (config.getFeature()) {

            case GET_GROUP:
                ApkTone data = new ApkTone();
                // The description value is what sets this request apart from the activated-tones
                // load, which builds the same task type with a different value.
                data.setDescription("2");

                MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new CrbtGetApiTask(this.context,
                        data, new ApiCallback<ApiMessageResponse>() {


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
                            // The cast requires this request's response map to be an
                            // AccountDataResponse.
                            AccountDataResponse accountData = (AccountDataResponse) body.getResponseMap();
                            // A null or empty group list is reported as a failure with the no-data
                            // message, which makes the fragment clear its list.
                            if (accountData.getApkTones() != null && accountData.getApkTones().size() > 0) {
                                config.setGroups(convertToGroups(accountData.getApkTones()));
                                getDataSource().onSuccess(config);
                                return;
                            } else {
                                config.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                            }
                        } else {
                            // For a non-200 code, the server's own message becomes the failure
                            // description.
                            config.setDescription(body.getMessage());
                        }
                        getDataSource().onFailure(config);
                    }
                }));
                // Queued straight after the group request, whatever that request's outcome.
                loadActivatedTones(config);
                break;

            case DELETE_GROUP:

                MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new DeleteGroupApiTask(this.context, config, new ApiCallback<ApiMessageResponse>() {

                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable e) {
                        log.error("onFailureResponse() invoked :" + e.fillInStackTrace());
                        config.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                        getDataSource().onFailure(config);
                    }

                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse body) {
                        log.info("onSuccessResponse() invoked");
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // The server message becomes the toast text. The config still holds
                            // the row position that the fragment set.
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
        log.info("setData() invoked");
    }

    @Override
    public void init(Context context, ConfigurationInfo config) {
        log.info("init() invoked");
    }


    /**
     * Failures here report null instead of a config, and the fragment's onFailure treats null as
     * nothing to show.
     */
    public void loadActivatedTones(final ConfigurationInfo config) {
        ApkTone data = new ApkTone();
        data.setDescription("200");

        MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new CrbtGetApiTask(this.context,
                data, new ApiCallback<ApiMessageResponse>() {


            @Override
            public void onFailure(Call<ApiMessageResponse> call, Throwable e) {
                log.error("onFailureResponse() invoked: " + e.fillInStackTrace());
                getDataSource().onFailure(null);
            }

            @Override
            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse body) {
                log.info("onSuccessResponse() invoked");
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    AccountDataResponse accountData = (AccountDataResponse) body.getResponseMap();
                    if (accountData.getApkTones() != null && accountData.getApkTones().size() > 0) {
                        // A new config is built, so this reply leaves the caller's GET_GROUP
                        // config unchanged.
                        ConfigurationInfo config = new ConfigurationInfo(0l, null, null, null);
                        config.setFeature(RequestType.ACTIVTAED_TONES);
                        config.setTones(collectActivatedTones(accountData.getApkTones()));
                        getDataSource().onSuccess(config);
                        return;
                    }
                }
                // A non-200 code and an empty tone list both end here as a null failure.
                getDataSource().onFailure(null);
            }
        }));
    }
}
