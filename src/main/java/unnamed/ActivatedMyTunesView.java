/*
 * Holds the layout and the embedded tone list fragment for the activated-tunes screen, and pushes
 * a loaded ToneList into that list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class ActivatedMyTunesView extends MyTuneCommonView<ToneList> {

	private static final Logger LOG = Logger.getLogger(ActivatedMyTunesView.class);

	private View rootView;
	private ToneListFragment playlistFragment;

	public ActivatedMyTunesView(Context context) {
		super(context);
		LOG.info("ActivatedMyTunesView() invoked");
	}

	@Override
	public ToneList transform(ToneList data) {
		return null;
	}

	@Override
	public void addHandler(ClickHandler<ToneList> listener) {}

	@Override
	public void init(Context context, ToneList data) {
		LOG.info("init() invoked");
		// The layout and list fragment are built here, so getFragmentView and
		// getMyTuneListFragment return null until init has run.
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_custom_mytune_playlist, null);
		playlistFragment = new ToneListFragment();
		super.init(context, data);
	}

	@Override
	public void setData(ToneList data) {
		LOG.info("setData() invoked");
		((TunePlayListView) playlistFragment.getBaseView()).clearData();
		// The list is always cleared first. A non-empty tone list then shows the list controls,
		// with the second one hidden, and fills the list, while an empty one only toasts
		// NO_DATA_AVAILABLE. getTones() must not be null.
		if (data.getTones().size() > 0) {
			((TunePlayListView) playlistFragment.getBaseView()).setControlVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
			((TunePlayListView) playlistFragment.getBaseView()).setDataList(data.getTones());
		} else {
			showToast(context.getResources().getString(R.string.NO_DATA_AVAILABLE), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public View getFragmentView() {
		return rootView;
	}

	@Override
	protected void reset() {}

	public ToneListFragment getMyTuneListFragment() {
		return this.playlistFragment;
	}
}
