/*
 * Saves a configuration in two stages through MyToneProcessor. First it runs a DeleteCallerApiTask
 * with a Tone that holds only the configuration title. When that request answers, it runs one
 * AddCallerApiTask per tone and reports to the callback once every tone has answered. The shared
 * pendingCount counts the outstanding tone responses, and the response that brings it to zero
 * produces the success result. With no tones, the first response alone decides success or failure,
 * and execute is the only public entry point.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class ConfigurationApiTask {
    private static final Logger logger = Logger.getLogger(ConfigurationApiTask.class);

    /**
     * Receives the single final outcome; it is assigned once, in the constructor.
     */
    private DataCallback<ConfigurationInfo> callback;
    /**
     * Number of tone responses still outstanding. It is set to the full tone count before any tone
     * is sent and decremented by onRequestFinished, so three tones start it at 3.
     */
    int pendingCount = 0;

    public ConfigurationApiTask(DataCallback<ConfigurationInfo> dataCallback) {
        logger.debug("ConfigurationModelAPITask() invoked");
        callback = dataCallback;
    }

    /**
     * Runs once per tone response, whether that request failed or succeeded, so a failed tone
     * still counts toward completion. Only the call that brings the count to zero reports success;
     * with two tones, the second response calls onSuccess.
     */
    private void onRequestFinished(final Context context) {
        pendingCount--;
        logger.debug("API count: " + pendingCount);
        if (pendingCount == 0) {
            // The reported object is newly built with id 0 and null for its other constructor
            // arguments; only its description is filled in.
            ConfigurationInfo configurationInfo = new ConfigurationInfo(0L, null, null, null);
            configurationInfo.setDescription(context.getResources().getString(R.string.configuration_save));
            callback.onSuccess(configurationInfo);
        }
    }

    /**
     * Queues an AddCallerApiTask for one tone. Both of its callback paths end in
     * onRequestFinished, so the result of a single tone is only logged and never reaches the
     * caller.
     */
    private void sendTone(final Context context, Tone tone) {
        ApiCallback<ApiMessageResponse> messageCallback = new ApiCallback<ApiMessageResponse>() {
            @Override
            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                logger.error("onFailureResponse() invoked: " + t.fillInStackTrace());
                onRequestFinished(context);
            }

            @Override
            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse bean) {
                logger.debug("onSuccessResponse() invoked");
                onRequestFinished(context);
            }
        };
        // Each queued request takes a fresh id from getRequestId.
        MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new AddCallerApiTask(context, tone, messageCallback));
    }

    /**
     * The tone requests are sent only from this request's success callback, so they always follow
     * its response.
     */
    private void saveConfiguration(final Context context, final ConfigurationInfo configurationInfo) {
        Tone tone = new Tone();
        tone.setTitle(configurationInfo.getTitle());

        ApiCallback<ApiMessageResponse> messageCallback = new ApiCallback<ApiMessageResponse>() {
            @Override
            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                logger.error("onFailureResponse() invoked: " + t.fillInStackTrace());
                // A transport failure here ends the flow: no tone is sent, and the caller gets the
                // original object carrying the failure message.
                configurationInfo.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                callback.onFailure(configurationInfo);
            }

            @Override
            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse bean) {
                logger.debug("onSuccessResponse() invoked");
                // A non-200 status still sends the tones when there are any; the status only
                // changes the outcome when the tone list is empty.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (configurationInfo.getTones().size() > 0) {
                        // The total is set before the loop so that every response counts down from
                        // the same number; two tones set it to 2, and the second response brings
                        // it to 0.
                        pendingCount = configurationInfo.getTones().size();
                        for (Tone selectedTone : configurationInfo.getTones()) {
                            // Each tone is stamped with the configuration title, which changes the
                            // Tone objects held inside configurationInfo itself.
                            selectedTone.setTitle(configurationInfo.getTitle());
                            sendTone(context, selectedTone);
                        }
                    } else {
                        // On a 200 with no tones, success is reported at once with the original
                        // object.
                        configurationInfo.setDescription(context.getResources().getString(R.string.configuration_save));
                        callback.onSuccess(configurationInfo);
                    }
                } else {
                    if (configurationInfo.getTones().size() > 0) {
                        pendingCount = configurationInfo.getTones().size();
                        for (Tone selectedTone : configurationInfo.getTones()) {
                            selectedTone.setTitle(configurationInfo.getTitle());
                            sendTone(context, selectedTone);
                        }
                    } else {
                        // On a non-200 with no tones, failure is reported with the save-failure
                        // message.
                        configurationInfo.setDescription(context.getResources().getString(R.string.configuration_save_failure));
                        callback.onFailure(configurationInfo);
                    }
                }
            }
        };
        MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new DeleteCallerApiTask(context, tone, messageCallback));
    }

    /**
     * Starts the delete-then-add sequence. The context is used both for string resources and for
     * getting the processor.
     */
    public void execute(final Context context, final ConfigurationInfo configurationInfo) {
        logger.debug("getResponse() invoked");
        saveConfiguration(context, configurationInfo);
    }
}
