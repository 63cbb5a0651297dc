/*
 * Sends a tone assignment to the server and reports the outcome. `setData` builds a
 * `SpecialCaller` from the tone's B-number and tone id. For feature `ASSIGN_TONE` or `GET_GROUP`
 * it submits an `AddSpecialCallerApiTask` through the `MyToneProcessor` singleton. Each result
 * becomes a new `Tone` carrying only a description, passed to the `DataCallback` given in the
 * constructor. Any other feature sends nothing and calls no callback; `init` and `getData` do
 * nothing.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class AssignToneModel extends AbstractPresenter<Tone>
{
    private static final Logger log = Logger.getLogger(AssignToneModel.class);
    /**
     * Used to reach the processor, to build the task and to load the failure text.
     */
    private Context context;

    public AssignToneModel(Context context, DataCallback<Tone> callback)
    {
        super(callback);
        log.debug("AssignToneModel() invoked");
        this.context = context;
    }

    @Override
    public void init(Context context, Tone tone)
    {

    }

    @Override
    public void getData(Tone tone)
    {

    }

    @Override
    public void setData(Tone tone)
    {
        log.debug("setData() invoked.");
        log.debug("myTuneInfoDto ID :" + tone.getToneId());
        // Built for every call, but only the `ASSIGN_TONE` branch sends it.
        SpecialCaller assignData = new SpecialCaller();
        assignData.setMsisdnB(tone.getMsisdnB());
        assignData.setToneId(tone.getToneId());

        // The feature is compared by reference with the `RequestType` constants.
        if (tone.getFeature() == RequestType.ASSIGN_TONE)
        {
            MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                    new AddSpecialCallerApiTask(context, assignData, new ApiCallback<ApiResponse>()
                    {
                        @Override
                        public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse body)
                        {
                            log.debug("onSuccessResponse() invoked");
                            // Only status 200 counts as success; a 201 or 404, for example, goes
                            // to `onFailure`, still carrying the body's message.
                            if (response.code() == HttpURLConnection.HTTP_OK)
                            {
                                // A fresh `Tone` is sent back, not the caller's, so the callback
                                // sees only the message in its description.
                                Tone tune = new Tone();
                                tune.setDescription(body.getMessage());
                                getDataSource().onSuccess(tune);
                            }
                            else
                            {
                                Tone tune = new Tone();
                                tune.setDescription(body.getMessage());
                                getDataSource().onFailure(tune);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable throwable)
                        {
                            log.error("onFailureResponse() invoked: "+throwable.fillInStackTrace());
                            Tone tune = new Tone();
                            // No response body exists here, so the text comes from the
                            // `FAILURE_MESSAGE` resource.
                            tune.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                            getDataSource().onFailure(tune);
                        }
                    }));
        }
        else if (tone.getFeature() == RequestType.GET_GROUP)
        {
            // This branch passes null as the task data; its response handling matches the
            // `ASSIGN_TONE` branch line for line.
            MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                    new AddSpecialCallerApiTask(context, null, new ApiCallback<ApiResponse>()
                    {
                        @Override
                        public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse body)
                        {
                            log.debug("onSuccessResponse() invoked");
                            if (response.code() == HttpURLConnection.HTTP_OK)
                            {
                                Tone tune = new Tone();
                                tune.setDescription(body.getMessage());
                                getDataSource().onSuccess(tune);
                            }
                            else
                            {
                                Tone tune = new Tone();
                                tune.setDescription(body.getMessage());
                                getDataSource().onFailure(tune);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable throwable)
                        {
                            log.error("onFailureResponse() invoked: "+throwable.fillInStackTrace());
                            Tone tune = new Tone();
                            tune.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                            getDataSource().onFailure(tune);
                        }
                    }));
        }

    }
}
