/*
 * Fetches the account's tone groups from the server and turns them into one flat ToneList for
 * ActivatedMyTunesFragment. getData queues a CrbtGetApiTask on the shared MyToneProcessor. Its
 * callback fills in the same ToneList the caller passed and returns it through getDataSource(),
 * either as onSuccess with the tones or as onFailure with a description.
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

public class ActivatedMyTunesModel extends AbstractPresenter<ToneList> {

	private static final Logger LOG = Logger.getLogger(ActivatedMyTunesModel.class);
	private Context context;

	public ActivatedMyTunesModel(DataCallback<ToneList> listener, Context context) {
		super(listener);
		LOG.info("ActivatedMyTunesModel() invoked");
		this.context = context;
	}

	@Override
	public void init(Context context, ToneList data) { }

	@Override
	public void setData(ToneList data) { }

	@Override
	public void getData(final ToneList toneListData) {
		LOG.info("getData() invoked, RequestType" + toneListData.getFeature());
		// Only GET_MY_TONE_LIST is handled; any other feature returns without calling back.
		switch (toneListData.getFeature()) {
			case GET_MY_TONE_LIST: {
				ApkTone callerGroup = new ApkTone();
				callerGroup.setDescription("200");
				MyToneProcessor processor = MyToneProcessor.getInstance(context);
				processor.execute(MyToneProcessor.getRequestId(), new CrbtGetApiTask(context, callerGroup, new ApiCallback<ApiMessageResponse>() {
					@Override
					public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
						LOG.error("onFailureResponse() invoked: " + t.fillInStackTrace());
						// A "thread interrupted" message, in any case, is passed on as is; every
						// other error shows the generic failure text.
						toneListData.setDescription("thread interrupted".equalsIgnoreCase(t.getMessage()) ? t.getMessage() : context.getResources().getString(R.string.FAILURE_MESSAGE));
						getDataSource().onFailure(toneListData);
					}

					@Override
					public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiResponse) {
						LOG.info("onSuccessResponse() invoked");
						// Three outcomes: HTTP 200 with groups gives the tone list, HTTP 200
						// without groups gives NO_DATA_AVAILABLE, and any other code passes the
						// server's message to onFailure.
						if (response.code() == HttpURLConnection.HTTP_OK) {
							AccountDataResponse accountDataResponse = (AccountDataResponse) apiResponse.getResponseMap();
							if (accountDataResponse.getApkTones() != null) {
								toneListData.setTones((ArrayList<Tone>) collectTones(accountDataResponse.getApkTones()));
								getDataSource().onSuccess(toneListData);
							} else {
								toneListData.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
								getDataSource().onFailure(toneListData);
							}
						} else {
							toneListData.setDescription(apiResponse.getMessage());
							getDataSource().onFailure(toneListData);
						}
					}
				}));
				break;
			}
		}
	}

	/**
	 * Flattens the groups into one list, skipping any group whose type is GroupCallerSetting
	 * (ignoring case) and keeping each tone once in first-seen order. For example, groups A [t1,
	 * t2], GroupCallerSetting [t3] and B [t2, t4] give [t1, t2, t4], where the repeat of t2 is
	 * dropped only if Tone's equals and hashCode treat the two as equal.
	 */
	private List<Tone> collectTones(List<ApkTone> groupList) {
		Set<Tone> toneSet = new LinkedHashSet<>();
		for (ApkTone callerGroup : groupList) {
			if (!callerGroup.getGroupType().equalsIgnoreCase("GroupCallerSetting")) {
				for (Tone tone : callerGroup.getTones()) {
					toneSet.add(tone);
				}
			}
		}
		return new ArrayList<>(toneSet);
	}
}
