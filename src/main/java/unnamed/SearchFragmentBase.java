/*
 * Runs the search screen as a fragment with three tabs. init creates the SearchViewBase and a
 * SearchModel that reports back here, then calls setupTabs, which places the view's tab fragment
 * in the search_tab container. When the tab fragment is created, songs, artists and albums tabs
 * are attached, and after three PLAY_LIST notices the search data from the fragment arguments is
 * shown. A clicked list item becomes a SEARCHED_DATA request to the model, and a successful reply
 * opens a playlist through the parent. Other child notices are applied to the view or passed up.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.io.Serializable;

import mm.com.telenor.mytune.R;

public class SearchFragmentBase extends MyTuneCommonFragment<SearchResult> implements DataCallback<SearchResult> {
	private static final Logger log = Logger.getLogger(SearchFragmentBase.class);
	protected BaseView<SearchResult> view;
	private DataListener<SearchResult> model;
	/**
	 * Decremented on each PLAY_LIST notice from the tab fragment; it starts at 3, the number of
	 * tabs attached in onFragmentCreated, and setIncomingData runs when it reaches exactly 0.
	 */
	protected int pendingTabCount = 3;
	/**
	 * Starts true, so back presses are consumed until setIncomingData reads the
	 * "isFromDeeplinking" argument.
	 */
	private boolean isFromDeeplinking = true;




	public SearchFragmentBase() {
		log.info("SearchFragment() invoked");
	}

	@Override
	public void onSuccess(final SearchResult result) {
		log.info("onSuccess() invoked");
		((MainActivity) activity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getBaseView().getProgressBar().dismiss();
				// Only SEARCHED_DATA replies open a playlist; any other successful reply just
				// dismisses the progress bar.
				if (result.getFeature() == RequestType.SEARCHED_DATA) {
					// The title follows the selected tab: position 1, the artists tab by attach
					// order, uses the first tone's artist name, and any other position uses its
					// album name. For example, with tab 1 selected and a first tone by artist X,
					// the playlist is titled X.
					int position = ((TuneTabView) ((SearchViewBase) view).getMyTuneTabFragment().getBaseView()).getTabLayout().getSelectedTabPosition();
					Bundle args = new Bundle();
					// SearchModel sets SEARCHED_DATA only when the search list has at least one
					// entry, so index 0 exists for replies from it.
					String title;
					if (position == 1) {
						title = result.getTones().get(0).getArtistName();
					} else {
						title = result.getTones().get(0).getAlbumName();
					}
					args.putString("Title", title);
					args.putString("SearchKey", result.getSearchKey());
					args.putBoolean("IsDynamicLoadinRequired", true);
					args.putBoolean("IsSearchBasedOnSearchKey", true);
					// The tone list is stored as Serializable, so the list the model set must
					// implement it or this cast throws.
					args.putSerializable("Data", (Serializable) result.getTones());
					args.putBoolean("LangSearch",true);

					openPlaylist(args);

				}
			}
		});
	}

	@Override
	public void init(Context context, SearchResult result) {
		log.info("init() invoked");
		super.init(context, result);
		// The view must exist before setupTabs, which casts it to SearchViewBase.
		initView();
		model = new SearchModel(this, context);
		setupTabs();

	}

	protected void openPlaylist(Bundle args) {
		// Sends the parent CUSTOM_PLAY_LIST, the fixed "7" argument and the bundle built in
		// onSuccess.
		notifyParent(RequestType.CUSTOM_PLAY_LIST, "7", args);

	}

	@Override
	public void onChildNotify(Object... params) {
		log.info("onChildNotify() invoked");

		// ON_LIST_ITEM_CLICK carries the clicked ListItem in params[1] and an int position in
		// params[2]. The item's title becomes the search key, the progress bar is shown, and the
		// model is asked for SEARCHED_DATA.
		if (params[0] == RequestType.ON_LIST_ITEM_CLICK) {
			ListItem item = (ListItem) params[1];
			log.info("-----------------------: " + item.getTitle());
			SearchResult result = new SearchResult();
			result.setPosition((int) params[2]);
			result.setSearchKey(item.getTitle());
			result.setTitle("");
			result.setFeature(RequestType.SEARCHED_DATA);
			getBaseView().getProgressBar().show(1);
			getModel().getData(result);

		} else if (params[0] == RequestType.DYNAMIC_LOADING) {
			// The incoming SearchResult is retagged DYNAMIC_LOADING with the position from
			// params[2] and goes straight to the view, which fills the tab at that position.
			SearchResult result = (SearchResult) params[1];
			result.setFeature(RequestType.DYNAMIC_LOADING);
			result.setPosition((int) params[2]);
			getBaseView().setData(result);
		} else {
			// Any other request type goes to this fragment's parent unchanged.
			notifyParent(params);
		}

	}

	@Override
	public boolean isRetainable() {
		return true;
	}

	public DataListener<SearchResult> getModel() {
		return model;
	}

	@Override
	public void onFailure(final SearchResult result) {
		log.error("onFailure() invoked");

		((MainActivity) activity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Failures also run on the UI thread. The progress bar is dismissed and the
				// result's description is shown as a short toast, for example the
				// NO_DATA_AVAILABLE text when a search returned no tones.
				getBaseView().getProgressBar().dismiss();
				getBaseView().showToast(result.getDescription(), Toast.LENGTH_SHORT);
			}
		});

	}

	@Override
	public boolean onBackPressed() {
		log.info("--------------------onBackPressed: " + isFromDeeplinking);
		if (isFromDeeplinking) {
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public BaseView<SearchResult> getBaseView() {
		return view;
	}

	/**
	 * Protected so a subclass can supply another view; setupTabs and onSuccess cast it to
	 * SearchViewBase, so it must be one.
	 */
	protected void initView() {
		view = new SearchViewBase(activity);
	}

	protected void setupTabs() {
		// commit schedules the transaction rather than running it at once; the tabs themselves are
		// attached later, from onFragmentCreated.
		getChildFragmentManager().beginTransaction().replace(R.id.search_tab, ((SearchViewBase) view).getMyTuneTabFragment())
				.commit();
		((SearchViewBase) view).getMyTuneTabFragment().setChildListener(new ChildListener() {

			@Override
			public void onChildNotify(Object... params) {
				log.info("onChildNotify() invoked: " + params[0]);
				if (params[0] == RequestType.PLAY_LIST) {
					// Only PLAY_LIST notifications decrement the counter. All other notifications
					// are forwarded to onChildNotify.
					pendingTabCount--;
					if (pendingTabCount == 0) {

						setIncomingData();
					}
				} else {
					SearchFragmentBase.this.onChildNotify(params);
				}

			}

			@Override
			public void onFragmentCreated(ClickHandler clickHandler) {
				// Tabs are attached only when the layout does not already hold 3. The attach order
				// fixes the positions as songs at 0, artists at 1 and albums at 2, which onSuccess
				// and SearchViewBase.setData rely on.
				if (((TuneTabView) ((SearchViewBase) view).getMyTuneTabFragment().getBaseView()).getTabLayout().getTabCount() != 3) {

					((SearchViewBase) view).getMyTuneTabFragment().attachPresenter(new SearchSongsTabFragment(),
							activity.getResources().getString(R.string.tab_songs));
					((SearchViewBase) view).getMyTuneTabFragment().attachPresenter(new SearchListTabFragment(),
							activity.getResources().getString(R.string.tab_artists));
					((SearchViewBase) view).getMyTuneTabFragment().attachPresenter(new SearchListTabFragment(),
							activity.getResources().getString(R.string.tab_albums));

					((SearchViewBase) view).getMyTuneTabFragment().setupTabs();

				}

			}
		});
	}

	public void setIncomingData() {
		log.info("setIncomingData() invoked");
		if (getArguments() != null) {
			// A Bundle without this key yields false, so back presses then go to the base class.
			isFromDeeplinking = getArguments().getBoolean("isFromDeeplinking");
			SearchResult result = (SearchResult) getArguments().getSerializable("Data");
			// "Data" must be present. SearchViewBase.setData reads its feature without a null check.
			getBaseView().setData(result);
		}
	}

	@Override
	public void onDestroyView() {
		log.info("onDestroyView() invoked");
		super.onDestroyView();
	}
}
