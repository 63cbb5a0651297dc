/*
 * Hosts the home screen. init builds a HomeView, creates a HomeModel with this fragment as its
 * callback, places the banner and tab child fragments, and sends the HOME, CONFIGURATION and
 * SERVICE_SUBSCRPTION_STATUS requests. Model answers arrive in onSuccess and onFailure, which post
 * to the MainActivity UI thread and route by feature: search results open a custom playlist, the
 * subscription check may offer a CRBT purchase, configuration hands control to the activity, and
 * the rest go to the view. Child events come in through onChildNotify, and app bar offsets toggle
 * the search bar in onOffsetChanged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.util.nestedscroll.MyTuneNestedScrollView;

import java.io.Serializable;

import mm.com.telenor.mytune.R;

public class HomeFragmentBase extends MyTuneCommonFragment<HomeData> implements
        DataCallback<HomeData>, AppBarLayout.OnOffsetChangedListener {

    private static final Logger LOG = Logger.getLogger(HomeFragmentBase.class);
    protected BaseView<HomeData> view;
    /**
     * The HomeModel built in init; getModel returns it, so getData calls need init to have run.
     */
    private DataListener<HomeData> modelHolder;
    /**
     * Starts true, so the first fully expanded offset shows search and the first full collapse
     * after that hides it.
     */
    private boolean collapsed = true;
    /**
     * Set when a non-search failure is shown, and nothing in this class resets it, so
     * onOffsetChanged stops notifying the parent from then on.
     */
    private boolean failed = false;
    /**
     * Non-search failures of this screen.
     */
    private int failureCount = 0;

    public HomeFragmentBase() {
        LOG.debug("HomeFragmentTest() invoked");
    }

    @Override
    public BaseView<HomeData> getBaseView() {
        return view;
    }

    @Override
    public synchronized void onSuccess(final HomeData dataObject) {
        LOG.debug("onSuccess() invoked");

        ((MainActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each answer dismisses the progress dialog first, whatever its feature.
                getBaseView().getProgressBar().dismiss();

                if(dataObject.getFeature() == RequestType.SEARCHED_DATA){
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", dataObject.getTitle());
                    bundle.putString("SearchKey", dataObject.getTitle());
                    bundle.putBoolean("IsDynamicLoadinRequired", true);
                    bundle.putBoolean("IsSearchBasedOnSearchKey", true);
                    // The cast throws ClassCastException if the returned tone list does not
                    // implement Serializable.
                    bundle.putSerializable("Data", (Serializable) dataObject.getToneList().getTones());
                    bundle.putSerializable("LangSearch", false);

                    openCustomPlayList(bundle);
                }else if(dataObject.getFeature() == RequestType.SERVICE_SUBSCRPTION_STATUS){

                    // The purchase prompt appears only for a logged-in, unsubscribed user whose
                    // CRBT status is the string "0".
                    if((SessionManager.getInstance(HomeFragmentBase.this.context).getPreferences().isLoggedIn())
                            && (!SessionManager.getInstance(context).getPreferences().isSubscribed())
                            && SessionManager.getInstance(context).getPreferences().getCrbtStatus().equals("0")){

                        PackStatus packStatus = new PackStatus();
                        packStatus.setFeature(RequestType.SERVICE_SUBSCRPTION_CRBT_ACTIVATE);
                        // The $PRICE$ placeholder in the new-user text is replaced with the stored
                        // WeeklyPrice preference.
                        packStatus.setDescription(HomeFragmentBase.this.context.getResources().getString(R.string.new_user_text).
                                replace("$PRICE$", SessionManager.getInstance(context).getPreferences().getValue("WeeklyPrice")));
                        new NewUserCrbtBuyPresenter(context, packStatus).show();
                    }
                    // The subscribed flag is cleared after the check, whether or not the prompt
                    // was shown.
                    SessionManager.getInstance(HomeFragmentBase.this.context).getPreferences().setSubscribed(false);
                } else if(dataObject.getFeature() == RequestType.CONFIGURATION){
                    ((MainActivity)context).onLoadSuccess(null);
                }else {
                    // Remaining features, such as FEATURED_CATEGORY and BANNER from HomeModel, go
                    // to HomeView.setData.
                    getBaseView().setData(dataObject);
                }

            }
        });
    }

    @Override
    public synchronized void onFailure(final HomeData dataObject) {
        LOG.error("onFailure() invoked");
        ((MainActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();

                // Search failures only show a toast. Other failures raise this screen's count
                // and update HomeView unless the count is exactly 2. For example, counts 1, 3 and
                // 4 show failure data but count 2 does not. Setting failed stops onOffsetChanged
                // from toggling search.
                if(dataObject.getFeature() == RequestType.SEARCHED_DATA){
                    ToastHelper.showToast(getBaseView(), dataObject.getDescription(), Toast.LENGTH_SHORT);
                }else if(++failureCount != 2){
                    ((HomeView) getBaseView()).setFailureData(dataObject);
                    failed = true;
                }

            }
        });
    }

    @Override
    public void onChildNotify(Object... dataObjects) {
        LOG.debug("onChildNotify() invoked");
        LOG.debug("dataObject[0] :"+dataObjects[0]);
        // The first element is compared by identity against RequestType constants. For a list
        // click, the second element must be a ListItemEvent.
        if(dataObjects[0] == RequestType.ON_LIST_ITEM_CLICK){
            ListItemEvent item = (ListItemEvent) dataObjects[1];

            // The clicked item's name becomes the title, which HomeModel uses as the search key,
            // and the result comes back to onSuccess as SEARCHED_DATA.
            final HomeData dataObject = new HomeData();
            dataObject.setTitle(item.getName());
            dataObject.setFeature(RequestType.SEARCHED_DATA);
            getBaseView().getProgressBar().show(1);
            getModel().getData(dataObject);
        }else if(dataObjects[0] == RequestType.COLLASPING_TOOLBAR_SCROLL){
            // A toolbar scroll re-enables touch handling on the nested scroll view; any other tag
            // is passed up unchanged through notifyParent.
            LOG.debug("Listview scrolling");
            ((MyTuneNestedScrollView)getBaseView().getFragmentView().findViewById(R.id.nestedscrollview))
                    .setOnTouchRequired(true);
        }else
            notifyParent(dataObjects);
    }


    @Override
    public void init(Context context, HomeData dataObject) {
        LOG.debug("init() invoked");
        super.init(context, dataObject);
        // The view must exist before setUpChildFragments, which casts it to HomeView and reads its
        // fragments.
        createView();
        // The model is created before any getData call below, with this fragment receiving its
        // answers.
        modelHolder = new HomeModel(this, context);

        setUpChildFragments();
        HomeData request = new HomeData();
        request.setFeature(RequestType.HOME);
        getBaseView().getProgressBar().show(2);
        getModel().getData(request);
        // One request object is reused for all three calls. getData switches on the feature at
        // call time, so changing it afterwards selects the next branch.
        request.setFeature(RequestType.CONFIGURATION);

        getModel().getData(request);

        request.setFeature(RequestType.SERVICE_SUBSCRPTION_STATUS);
        getModel().getData(request);
    }

    /**
     * Hands the bundle to the parent under CUSTOM_PLAY_LIST with the fixed argument "7";
     * subclasses can override how the playlist is opened.
     */
    protected void openCustomPlayList(Bundle bundle){
        notifyParent(RequestType.CUSTOM_PLAY_LIST, "7", bundle);
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    /**
     * Overridable factory, but setUpChildFragments, onFailure, onPause and onResume cast the
     * result to HomeView.
     */
    protected void createView() {
        view = new HomeView(context);
    }

    protected void setUpChildFragments() {
        // FragmentTransaction.commit is asynchronous, so the banner and tab fragments are attached
        // later, not when this method returns.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.banner_fragment,
                        ((HomeView)view).getBannerFragment()).commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.featured_category_tab,
                        ((HomeView)view).getMyTuneTabFragment()).commit();

        ((HomeView)view).getBannerFragment().setChildListener(this);
        ((HomeView)view).getMyTuneTabFragment().setChildListener(new ChildListener() {
            @Override
            public void onFragmentCreated(ClickHandler handler) {
                // Tabs are attached only when the layout does not already hold three, so a
                // recreated tab fragment does not get duplicates. The order Top Ten, Top Artists,
                // Recommended gives positions 0, 1 and 2, which HomeView.setData and the category
                // order in HomeModel rely on.
                if(((TuneTabView)
                        ((HomeView)view).getMyTuneTabFragment().getBaseView()).
                                getTabLayout().getTabCount() != 3)
                {
                    ((HomeView)view).getMyTuneTabFragment().attachPresenter(
                            new ToneListFragment(),
                            context.getResources().getString(R.string.topTen));

                    ((HomeView)view).getMyTuneTabFragment().attachPresenter(
                            new MyTuneListFragment(),
                            context.getResources().getString(R.string.topArtists));

                    ((HomeView)view).getMyTuneTabFragment().attachPresenter(
                            new ToneListFragment(),
                            context.getResources().getString(R.string.recommended));

                    ((HomeView)view).getMyTuneTabFragment().setupTabs();
                }
            }

            @Override
            public void onChildNotify(Object... dataObjects) {
                // Events from the tab fragment go through this fragment's own handler.
                HomeFragmentBase.this.onChildNotify(dataObjects);
            }
        });
    }

    public DataListener<HomeData> getModel() {
        return modelHolder;
    }

    @Override
    public void onDestroyView() {
        LOG.debug("onDestroyView() invoked");
        super.onDestroyView();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LOG.debug("onOffsetChanged() invoked");
        // The bar is fully collapsed when the offset's magnitude equals the total scroll range.
        // For example, with a range of 300, an offset of -300 hides search, 0 shows it, and -150
        // changes nothing.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // The collapsed flag makes each transition notify the parent once, not on every offset
            // callback.
            if(!collapsed && !failed) {
                // Below Lollipop, touch handling on the nested scroll view is switched off when
                // collapsed and back on when expanded.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ((MyTuneNestedScrollView)getBaseView().getFragmentView()
                        .findViewById(R.id.nestedscrollview)).setOnTouchRequired(false);

                notifyParent(RequestType.SHOW_SEARCH, false);
                collapsed = true;
            }
        } else if (verticalOffset == 0){
            if(collapsed && !failed) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ((MyTuneNestedScrollView)getBaseView().getFragmentView()
                        .findViewById(R.id.nestedscrollview)).setOnTouchRequired(true);

                notifyParent(RequestType.SHOW_SEARCH, true);
                collapsed = false;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The banner child's onPause and onResume are called directly after this fragment's own.
        LOG.info("onPause() invoked");
        ((HomeView)getBaseView()).getBannerFragment().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.info("onResume() invoked");
       ((HomeView)getBaseView()).getBannerFragment().onResume();
    }

}
