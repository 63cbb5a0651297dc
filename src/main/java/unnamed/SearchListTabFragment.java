package unnamed;

import android.content.Context;

public class SearchListTabFragment extends MyTuneListFragment {

	@Override
	public void init(Context context, ApiResponse result) {
		super.init(context, result);
		// Assigned after super.init, so SearchListView is the list view kept.
		listView = new SearchListView(context);
	}
}
