/*
 * View for the search screen. init inflates the search layout and creates the tab fragment before
 * the base init, and setData routes search results into the three tabs that fragment hosts. In a
 * SPECIFIC_SEARCHED_DATA result, each sub-result marks the tab it belongs to. That tab gets
 * loading enabled and the search key, then its list is cleared and refilled, and it is scrolled to
 * the top. A DYNAMIC_LOADING result fills only the tab named by its position, without clearing.
 * refreshTabs asks every tab's list fragment to refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import mm.com.telenor.mytune.R;

public class SearchViewBase extends MyTuneCommonView<SearchResult> {
	private static final Logger log = Logger.getLogger(SearchViewBase.class);
	/**
	 * Assigned in init through initTabFragment, which a subclass can override.
	 */
	protected TuneTabFragment tabFragment;
	/**
	 * Inflated in init and returned by getFragmentView; null before init.
	 */
	private View fragmentView;

	public SearchViewBase(Context context) {
		super(context);
		log.info("SearchView() invoked");
	}

	@Override
	protected void reset() {

	}

	@Override
	public void addHandler(ClickHandler<SearchResult> clickHandler) {

	}

	@Override
	public SearchResult transform(SearchResult result) {

		return result;
	}

	@Override
	public void init(Context context, SearchResult result) {
		log.info("init() invoked");
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated and the tab fragment created before super.init, so both exist during base
		// initialization.
		fragmentView = li.inflate(R.layout.fragment_search, null);
		initTabFragment();
		super.init(context, result);
	}

	protected void initTabFragment() {
		tabFragment = new TuneTabFragment();
	}

	public void refreshTabs() {
		// With zero tabs nothing is refreshed; otherwise each tab's fragment is cast to
		// MyTuneListFragment, so a tab holding any other fragment type throws.
		if (((TuneTabView) tabFragment.getBaseView()).getTabLayout().getTabCount() > 0) {
			for (int pos = 0; pos < ((TuneTabView) tabFragment.getBaseView()).getTabLayout().getTabCount(); pos++) {
				((MyTuneListFragment) ((TuneTabView) tabFragment.getBaseView()).getFragment(pos)).refreshList();
			}
		}
	}

	@Override
	public View getFragmentView() {
		return fragmentView;
	}

	public TuneTabFragment getMyTuneTabFragment() {
		return tabFragment;
	}

	@Override
	public void setData(SearchResult result) {
		log.info("setData() invoked");
		// Sub-result positions are 1-based while tab indexes are 0-based. Position 1 goes to tab 0
		// (songs), 2 to tab 1 and 3 to tab 2, and any other position is skipped.
		if (result.getFeature() == RequestType.SPECIFIC_SEARCHED_DATA) {
			for (int pos = 0; pos < result.getSubResults().size(); pos++) {
				if (result.getSubResults().get(pos).getPosition() == 1) {
					// Tab 0 holds a ToneListFragment with a TunePlayListView, unlike the
					// other two tabs.
					ToneListFragment fragment = (ToneListFragment) ((TuneTabView) tabFragment.getBaseView()).getFragment(0);
					fragment.setLoadingEnabled(true);
					fragment.setSearchParams(result.getSearchKey(), false, true);
					((TunePlayListView) fragment.getBaseView()).clearData();
					((TunePlayListView) fragment.getBaseView()).setControlVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
					((TunePlayListView) fragment.getBaseView()).setDataList(result.getSubResults().get(pos).getSearchedTones());

					((TunePlayListView) fragment.getBaseView()).getListView().setSelection(0);

				} else if (result.getSubResults().get(pos).getPosition() == 2) {
					MyTuneListFragment fragment = (MyTuneListFragment) ((TuneTabView) tabFragment.getBaseView()).getFragment(1);
					fragment.setLoadingEnabled(true);
					fragment.setSearchParams(result.getSearchKey(), false, true);
					((MyTuneListView) fragment.getBaseView()).clearData();
					((MyTuneListView) fragment.getBaseView()).setDataList(result.getSubResults().get(pos).getSearchedTones());
					((MyTuneListView) fragment.getBaseView()).getListView().setSelection(0);

				} else if (result.getSubResults().get(pos).getPosition() == 3) {
					MyTuneListFragment fragment = (MyTuneListFragment) ((TuneTabView) tabFragment.getBaseView()).getFragment(2);
					fragment.setLoadingEnabled(true);
					fragment.setSearchParams(result.getSearchKey(), false, true);
					((MyTuneListView) fragment.getBaseView()).clearData();
					((MyTuneListView) fragment.getBaseView()).setDataList(result.getSubResults().get(pos).getSearchedTones());
					((MyTuneListView) fragment.getBaseView()).getListView().setSelection(0);

				}
			}
		} else if (result.getFeature() == RequestType.DYNAMIC_LOADING) {

			// Position 0 is the songs tab, whose base view is a TunePlayListView; positions 1 and
			// 2 take the MyTuneListView branch.
			if (result.getPosition() == 0) {
				ToneListFragment fragment = (ToneListFragment) ((TuneTabView) tabFragment.getBaseView()).getFragment(result.getPosition());
				((TunePlayListView) fragment.getBaseView()).setDataList(result.getSubResults().get(0).getSearchedTones());
			} else {

				// This branch reads the sub-result at the same index as the tab, while the
				// position-0 branch reads sub-result 0; a result for tab 2 therefore needs at
				// least three sub-results.
				MyTuneListFragment fragment = (MyTuneListFragment) ((TuneTabView) tabFragment.getBaseView()).getFragment(result.getPosition());
				((MyTuneListView) fragment.getBaseView()).setDataList(result.getSubResults().get(result.getPosition()).getSearchedTones());
			}
		}
	}
}
