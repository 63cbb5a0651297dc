/*
 * setData queues a SendGiftTask with this model as its ApiCallback, so the two callback methods
 * below receive the response. Every outcome builds a fresh Tone carrying only a description:
 * FAILURE_MESSAGE for transport errors, the server message otherwise. The tone that was sent is
 * therefore never returned to the receiver.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Model for sending a gift. It is also the task's ApiCallback, and the request is sent from
 * setData(Tone).
 */
public class SendGiftModel extends AbstractPresenter<Tone> implements ApiCallback<ApiMessageResponse> {

    private static final Logger log = Logger.getLogger(SendGiftModel.class);
    private Context context;

    public SendGiftModel(Context context, DataCallback<Tone> callback) {
        super(callback);
        log.info("SendGiftModel() invoked");
        this.context = context;
    }

    @Override
    public void getData(final Tone tone) {
    }

    @Override
    public void init(Context context, Tone data) {

    }

    @Override
    public void setData(final Tone data) {
        log.info("setData() invoked");
        MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new SendGiftTask(context, data, this));
    }

    @Override
    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
        log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
        Tone tone = new Tone();
        tone.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
        getDataSource().onFailure(tone);
    }

    @Override
    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response,
                          ApiMessageResponse apiResponse) {
        log.info("onSuccessResponse() invoked");
        // Only HTTP 200 counts as success; any other status reaches onFailure with the server's
        // message, so apiResponse is read in both branches.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            Tone t = new Tone();
            t.setDescription(apiResponse.getMessage());
            getDataSource().onSuccess(t);
        } else {
            Tone t = new Tone();
            t.setDescription(apiResponse.getMessage());
            getDataSource().onFailure(t);
        }
    }
}
