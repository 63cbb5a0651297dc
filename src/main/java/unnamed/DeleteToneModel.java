/*
 * Sends a delete request for a tone through DeleteToneApiTask on the shared MyToneProcessor, and
 * reports through the base class's DataCallback. On HTTP 200 the caller's own Tone comes back with
 * the server message as its description. Transport errors and other status codes produce a fresh
 * Tone that carries only a description.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Model for deleting a tone. The request is sent from setData, and getData does nothing.
 */
public class DeleteToneModel extends AbstractPresenter<Tone> {

	private static final Logger log = Logger.getLogger( DeleteToneModel.class );
	private Context context;

	public DeleteToneModel( Context context, DataCallback<Tone> callback) {
		super( callback);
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
	public void setData(final Tone tone) {
		log.info( "setData() invoked" );

		MyToneProcessor.getInstance(context).execute(
				MyToneProcessor.getRequestId(),
				new DeleteToneApiTask(context, tone,
						new ApiCallback<ApiMessageResponse>() {
							@Override
							public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
								log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
								log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
								Tone failure = new Tone();
								failure.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
								getDataSource().onFailure(failure);
							}

							@Override
							public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response,
							                      ApiMessageResponse apiResponse) {
								log.info("onSuccessResponse() invoked.");
								if (response.code() == HttpURLConnection.HTTP_OK) {
									// Reusing the caller's tone keeps its other fields, such as
									// position, for the receiver.
									tone.setDescription(apiResponse.getMessage());
									getDataSource().onSuccess(tone);
								} else {
									Tone failure = new Tone();
									// Non-200 responses still take their text from the server's
									// message.
									failure.setDescription(apiResponse.getMessage());
									getDataSource().onFailure(failure);
								}
							}
						}));
	}
}
