/*
 * getData picks an API task by the request's feature and runs it through MyToneProcessor. Each
 * task reports to a callback from replyTo, which writes the server message into that same request
 * and passes it on. Only GET_CRBT replies are turned into entries, through toEntries. loadTones
 * issues a fresh GET_CRBT, and init replaces the context that later tasks and string lookups use.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the caller settings of the CRBT tab and sends its special-caller and group changes. Each
 * result goes back to the DataCallback as the request it answers.
 */
public class SpecialUserController extends AbstractPresenter<ToneRequest> {

    private static final Logger logger = Logger.getLogger(SpecialUserController.class);
    private Context context;

    public SpecialUserController(Context context, DataCallback<ToneRequest> dataSource) {
        super(dataSource);
        this.context = context;
    }

    /**
     * One entry per caller setting: type 1 for a special caller (keyed by its number), 2 for a group
     * (keyed by its name).
     */
    private List<ToneRequest> toEntries(List<ApkTone> list) {
        // Returns an empty list, never null, when the reply has no settings.
        List<ToneRequest> entries = new ArrayList<>();
        if (list != null) {
            for (ApkTone dto : list) {
                ToneRequest entry = new ToneRequest();
                entry.setId(dto.getId());
                entry.setTitle(dto.getName());
                entry.setGroupName(dto.getGroupType());
                // A null tone list becomes an empty list, so callers can iterate it.
                entry.setToneItems(dto.getTones() != null ? dto.getTones() : new ArrayList<Tone>());
                entry.setMembers(dto.getMsisdnB());
                // Types are compared ignoring case. Any other type skips setType and setMsisdnB,
                // but the entry is still added.
                if ("SpecialCaller".equalsIgnoreCase(dto.getGroupType())) {
                    entry.setType(1);
                    // The member list must be non-empty here, because the first member's number
                    // keys the entry.
                    entry.setMsisdnB(dto.getMsisdnB().get(0).getMsisdn());
                } else if ("GroupCallerSetting".equalsIgnoreCase(dto.getGroupType())) {
                    entry.setType(2);
                    entry.setMsisdnB(dto.getName());
                }
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Answers the request with the server's message: success on HTTP 200, failure otherwise.
     */
    private ApiCallback<ApiMessageResponse> replyTo(final ToneRequest request) {
        return new ApiCallback<ApiMessageResponse>() {
            @Override
            public void onFailure(Call<ApiMessageResponse> call, Throwable e) {
                logger.error("onFailureResponse() invoked: " + e.fillInStackTrace());
                // The throwable's text is replaced by a generic localized message.
                request.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                getDataSource().onFailure(request);
            }

            @Override
            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse body) {
                logger.info("onSuccessResponse() invoked");
                // The message is set before the code check, so failures also carry the server
                // text.
                request.setDescription(body.getMessage());
                // Only exactly 200 counts as success, and any other code goes to onFailure.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (request.getFeature() == RequestType.GET_CRBT) {
                        // For GET_CRBT the responseMap must be an AccountDataResponse, or this
                        // cast throws.
                        request.setTones(toEntries(((AccountDataResponse) body.getResponseMap()).getApkTones()));
                    }
                    getDataSource().onSuccess(request);
                } else {
                    getDataSource().onFailure(request);
                }
            }
        };
    }

    @Override
    public void getData(final ToneRequest request) {
        logger.info("getData() invoked: " + request.getFeature());
        SpecialCaller caller = new SpecialCaller();
        // A feature not listed here matches no case, so no task runs and the data source gets no
        // reply.
        switch (request.getFeature()) {
            case GET_CRBT:
                ApkTone data = new ApkTone();
                data.setDescription("200");
                MyToneProcessor.getInstance(context).execute(new CrbtGetApiTask(context, data, replyTo(request)));
                break;
            case DELETE_SPECIAL_USER:
                caller.setMsisdnB(request.getMsisdnB());
                caller.setToneId(request.getId());
                MyToneProcessor.getInstance(context).execute(new DeleteSpecialCallerApiTask(context, caller, replyTo(request)));
                break;
            case UPDATE_SPECIAL_USER:
                // Entry 1 of the request holds the number and the chosen tone.
                caller.setMsisdnB(request.getTones().get(1).getMsisdnB());
                caller.setToneId(request.getTones().get(1).getId());
                MyToneProcessor.getInstance(context).execute(new AddSpecialCallerApiTask(context, caller, replyTo(request)));
                break;
            case DELETE_GROUP:
                // Only the id and group key are sent, and the last two fields are null.
                ConfigurationInfo group = new ConfigurationInfo(request.getId(), request.getGroupKey(), null, null);
                MyToneProcessor.getInstance(context).execute(new DeleteGroupApiTask(context, group, replyTo(request)));
                break;
        }
    }

    /**
     * Loads the caller settings again, so that changed tones show.
     */
    public void loadTones(List<ToneUpdate> updates) {
        // The updates are only logged by their size, and the reload does not use their content.
        logger.info("loadTones() invoked: " + updates.size());
        ToneRequest request = new ToneRequest();
        request.setFeature(RequestType.GET_CRBT);
        // Going through getData means the reply arrives via replyTo, like any GET_CRBT request.
        getData(request);
    }

    @Override
    public void setData(ToneRequest request) {
    }

    @Override
    public void init(Context context, ToneRequest request) {
        // This replaces the constructor's context for later tasks and string lookups.
        this.context = context;
    }
}
