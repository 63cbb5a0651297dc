package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

/**
 * This class is representing view of all CRBT tunes
 * Displays the default tune of the user
 */
public class CrbtFragment extends SpecialUserFragment {

	private static final Logger logger = Logger.getLogger(CrbtFragment.class);
	
	private BaseView<ToneRequest> crbtView;

	/**
	 * This function sets crbt data to corresponding view
	 */
	@Override
	public void onSuccess(final ToneRequest result) {
		((MainActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread and first dismisses the progress shown in onPostInit.
                getBaseView().getProgressBar().dismiss();

                // Only GET_CRBT results touch the view; any other feature just dismisses the
                // progress.
                if (result.getFeature() == RequestType.GET_CRBT) {

                    // An empty group list clears the previous default tone and lists instead of
                    // leaving old data on screen.
                    if (result.getTones().size() > 0) {
                        crbtView.setData(result);
                    } else {

                        ((CrbtView) crbtView).reset();

                        ToastHelper.showToast(getBaseView(), context.getResources().getString(R.string.NO_DATA_AVAILABLE), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
		
	}

	/**
	 * Initialize all CRBT tune a corresponding view-controller and listener
	 */
    @Override
    public void init(Context context, ToneRequest dto) {
        logger.info( "init() invoked");

        this.context = context;

        crbtView = new CrbtView(context);

        controller = new SpecialUserController(context, this);

        isRrbt = true;
    }

	@Override
	public BaseView<ToneRequest> getBaseView() {
		return crbtView;
	}

	/**
	 * Requests the CRBT tunes after init
	 */
	@Override
    public void onPostInit() {
        // Every call sends a new GET_CRBT request; its progress is dismissed in onSuccess.
        ToneRequest toneData = new ToneRequest();

        getBaseView().getProgressBar().show(1);

        toneData.setFeature( RequestType.GET_CRBT);

        getController().getData(toneData);
		
	}

}
