/*
 * Shows the user's activated tones in a list fragment embedded in this screen. init creates the
 * view and an ActivatedMyTunesModel that reports back through onSuccess and onFailure. onPostInit
 * then shows the progress bar and requests GET_MY_TONE_LIST. Both callbacks move to the UI thread
 * before touching views and dismiss the progress bar, then either hand the tones to the view or
 * clear the list and toast the description.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

public class ActivatedMyTunesFragment extends MyTuneCommonFragment<ToneList> implements DataCallback<ToneList> {

	private static final Logger LOG = Logger.getLogger(ActivatedMyTunesFragment.class);

	private BaseView<ToneList> view;

	private DataListener<ToneList> model;

	@Override
	public void onSuccess(final ToneList toneListData) {
		LOG.info("onSuccess() invoked");
		((MainActivity) activity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getBaseView().getProgressBar().dismiss();
				// Only results tagged GET_MY_TONE_LIST reach the view; any other feature just
				// closes the progress bar.
				if (toneListData.getFeature() == RequestType.GET_MY_TONE_LIST) {
					getBaseView().setData(toneListData);
				}
			}
		});
	}

	@Override
	public void init(Context context, ToneList data) {
		LOG.info("init() invoked");
		super.init(context, data);
		view = new ActivatedMyTunesView(context);
		model = new ActivatedMyTunesModel(this, context);
	}

	@Override
	public void onFailure(final ToneList toneListData) {
		LOG.info("onFailure() invoked");
		((MainActivity) activity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The list is emptied so tones from an earlier load do not stay on screen under
				// the error toast.
				getBaseView().getProgressBar().dismiss();
				((TunePlayListView) ((ActivatedMyTunesView) view).getMyTuneListFragment().getBaseView()).clearData();
				ToastHelper.showToast(getBaseView(), toneListData.getDescription(), Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public BaseView<ToneList> getBaseView() {
		return this.view;
	}

	public DataListener<ToneList> getModel() {
		return this.model;
	}

	@Override
	public void onPostInit() {
		ToneList data = new ToneList();
		data.setFeature(RequestType.GET_MY_TONE_LIST);
		getBaseView().getProgressBar().show(1);
		getModel().getData(data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list fragment is created by ActivatedMyTunesView.init; clicks on its items are
		// turned off so the list only displays tones.
		addChildFragment(R.id.fragment_mytune_playlist, ((ActivatedMyTunesView) view).getMyTuneListFragment());
		((ActivatedMyTunesView) view).getMyTuneListFragment().setItemClickEnabled(false);
	}
}
