/*
 * Fetches the tones for a tapped banner and reports the outcome to the fragment through its
 * DataCallback. The request's feature picks one of two API tasks, each queued on the shared
 * processor with a fresh request id. Each callback either fills the same request object with a
 * title and HTML-decoded tones and calls onSuccess, or sets a description and calls onFailure. A
 * transport failure, a non-200 status and a missing result each end in onFailure with their own
 * message.
 */
package unnamed;

import android.content.Context;
import android.text.Html;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class BannerModel extends AbstractPresenter<TonePageData> {
    private static final Logger log = Logger.getLogger(BannerModel.class);

    public BannerModel(DataCallback<TonePageData> dataSource, Context context) {
        super(dataSource);
        log.info("BannerModel() invoked");
        this.context = context;
    }

    @Override
    public void getData(final TonePageData dataObject) {
    	log.info("getData() invoked");
        log.info("RequestType: "+dataObject.getFeature());
        // Any feature other than BANNER or MANUAL_BANNER passes through the switch with no request
        // and no callback.
        switch(dataObject.getFeature()) {
            case BANNER:
                MyToneProcessor.getInstance(context).execute(
                        MyToneProcessor.getRequestId(),
                        new BannerSearchApiTask(context, dataObject,
                                new ApiCallback<ApiResponse>() {
                                    @Override
                                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                                        log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
                                        // An interruption keeps its own message, compared ignoring
                                        // case; any other throwable is shown as the generic
                                        // failure string.
                                        dataObject.setDescription("thread interrupted".equalsIgnoreCase(t.getMessage())? t.getMessage(): context.getResources().getString(R.string.FAILURE_MESSAGE));
                                        getDataSource().onFailure(dataObject);
                                    }

                                    @Override
                                    public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse responseBody) {
                                        log.info("onSuccessResponse() invoked");
                                        // Only HTTP 200 is read as data; any other code reports
                                        // the server's message from the body instead.
                                        if (response.code() == HttpURLConnection.HTTP_OK) {
                                            // The response map is expected to be an
                                            // AccountDataResponse; any other type throws
                                            // ClassCastException.
                                            AccountDataResponse responseObject = (AccountDataResponse) responseBody.getResponseMap();
                                            // A null search list counts as no data, but an empty
                                            // list is passed on as a success with no tones.
                                            if (responseObject.getSearchList() != null) {
                                                // The fragment reuses this localized search-results
                                                // string as both the playlist title and the search
                                                // key.
                                                dataObject.setTitle(context.getResources().getString(R.string.search_results));
                                                for(Tone tune: responseObject.getSearchList()) {
                                                    // Decodes HTML in the name to plain text, for
                                                    // example "Rock &amp; Roll" becomes "Rock & Roll".
                                                    // Null fields stay null.
                                                    tune.setToneName((tune.getToneName() != null)? String.valueOf(Html.fromHtml(tune.getToneName())): tune.getToneName());
                                                    tune.setArtistName((tune.getArtistName() != null)? String.valueOf(Html.fromHtml(tune.getArtistName())): tune.getArtistName());
                                                    tune.setAlbumName((tune.getAlbumName() != null)? String.valueOf(Html.fromHtml(tune.getAlbumName())): tune.getAlbumName());
                                                }
                                                // The list holds the same Tone objects that were
                                                // just decoded, so the request now carries
                                                // plain-text names.
                                                dataObject.setTones(responseObject.getSearchList());
                                                getDataSource().onSuccess(dataObject);
                                                // Returning here keeps the success path clear of the
                                                // no-data description and the onFailure call below.
                                                return;
                                            }
                                            dataObject.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                                        } else {
                                            // The non-200 branch reads its message from the parsed
                                            // body.
                                            dataObject.setDescription(responseBody.getMessage());
                                        }
                                        getDataSource().onFailure(dataObject);
                                    }
                                }));
               break;
            case MANUAL_BANNER:
                MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                        new ManualBannerApiTask(context, dataObject, new ApiCallback<ApiResponse>(){
                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
                        dataObject.setDescription("thread interrupted".equalsIgnoreCase(t.getMessage())? t.getMessage(): context.getResources().getString(R.string.FAILURE_MESSAGE));
                        getDataSource().onFailure(dataObject);
                    }

                    @Override
                    public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse responseBody) {
                        log.info("onSuccessResponse() invoked");
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // This branch reads the body through response.body(), while the BANNER
                            // branch uses the responseBody argument.
                            AccountDataResponse responseObject = (AccountDataResponse) response.body().getResponseMap();
                            // Unlike the BANNER branch, an empty manual list is treated the same
                            // as a missing one and reported as no data.
                            if (responseObject.getManualBanners() != null && responseObject.getManualBanners().size() > 0) {
                                dataObject.setTitle(context.getResources().getString(R.string.search_results));
                                for(Tone tune: responseObject.getManualBanners()) {
                                    // Uses the same HTML decoding as the BANNER branch, leaving
                                    // null fields null.
                                    tune.setToneName((tune.getToneName() != null)? String.valueOf(Html.fromHtml(tune.getToneName())): tune.getToneName());
                                    tune.setArtistName((tune.getArtistName() != null)? String.valueOf(Html.fromHtml(tune.getArtistName())): tune.getArtistName());
                                    tune.setAlbumName((tune.getAlbumName() != null)? String.valueOf(Html.fromHtml(tune.getAlbumName())): tune.getAlbumName());
                                }
                                dataObject.setTones(responseObject.getManualBanners());
                                getDataSource().onSuccess(dataObject);
                                return;
                            }
                            dataObject.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                        } else {
                            dataObject.setDescription(responseBody.getMessage());
                        }
                        getDataSource().onFailure(dataObject);
                    }
                }));
                break;
        }
    }

    @Override
    public void init(Context context, TonePageData dataObject) {
    	log.info("init() invoked");
    }

    @Override
    public void setData(TonePageData dataObject) {
    	log.info("setData() invoked");
    }

    private Context context;

}
