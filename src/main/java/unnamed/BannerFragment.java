/*
 * Hosts the banner carousel and turns a banner tap into a playlist. A tap on a banner image reads
 * the page position from the view tag, picks the request type from the banner's type, shows a
 * progress bar and asks the model for tones. The model answers through onSuccess or onFailure, and
 * both switch to the UI thread to dismiss the progress bar, then open the playlist or show a
 * toast. Pausing, resuming and destroying the fragment stop or start the view's automatic paging.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.io.Serializable;

import mm.com.telenor.mytune.R;

public class BannerFragment extends MyTuneCommonFragment<TonePageData> implements DataCallback<TonePageData>, ViewPager.OnPageChangeListener, View.OnClickListener{
    private static final Logger log = Logger.getLogger(BannerFragment.class);

    public BannerFragment() {
        super();
    	log.info("BannerFragment() invoked");
    }

    @Override
    public void onSuccess(final TonePageData data) {
    	log.info("onSuccess() invoked");
        ((MainActivity)activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs inside runOnUiThread because the model's callback may arrive on
                // another thread.
                getBaseView().getProgressBar().dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("Title", data.getTitle());
                bundle.putString("SearchKey", data.getTitle());
                bundle.putBoolean("IsDynamicLoadinRequired", false);
                bundle.putBoolean("IsSearchBasedOnSearchKey", true);
                // Throws ClassCastException if the tones list does not implement Serializable.
                bundle.putSerializable("Data", (Serializable)data.getTones());
                bundle.putSerializable("LangSearch", false);
                openPlayList(bundle);
            }
        });
    }

    @Override
    public void init(Context context, TonePageData data) {
        log.info("init() invoked");
        super.init(context, data);
        // Both are created on each init, and the model reports back to this fragment as its
        // DataCallback.
        bannerView = new BannerView(context);
        model = new BannerModel(this, context);
    }
    protected void openPlayList(Bundle bundle) {
        // Hands the bundle to the parent as a CUSTOM_PLAY_LIST request.
        notifyParent(RequestType.CUSTOM_PLAY_LIST, "7", bundle);
    }

    @Override
    public boolean isRetainable() {
        return false;
    }

    protected void handleClick(View view) {
        if(view.getId() == R.id.banner_image) {
            // BannerAdapter.instantiateItem set this tag to the page position.
            int position = (Integer) view.getTag();
            TonePageData data = ((BannerView) getBaseView()).getBannerList();
            data.setPosition(position);
            log.info("Banner Type: "+data.getBanners().get(data.getPosition()).getType());
            // A type of "manual" in any letter case selects MANUAL_BANNER, and any other type
            // selects BANNER. That choice decides which API task the model runs.
            data.setFeature((data.getBanners().get(data.getPosition()).getType().equalsIgnoreCase("manual"))? RequestType.MANUAL_BANNER: RequestType.BANNER);
            getBaseView().getProgressBar().show(1);
            // The view's shared banner list object is sent as the request and comes back filled in
            // through onSuccess or onFailure.
            getModel().getData(data);
        }
    }

    @Override
    public void onFailure(final TonePageData data) {
        log.error("onFailure() invoked");
        ((MainActivity)activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // The model has set the description to a failure or no-data message.
                ToastHelper.showToast(getBaseView(), data.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
	public BaseView<TonePageData> getBaseView() {
		// Null until init runs, which is why the lifecycle methods check it first.
		return bannerView;
	}

    public DataListener<TonePageData> getModel() {
        return model;
    }

    @Override
    public void onClick(View v) {
    	log.info("onClick() invoked");
        handleClick(v);
    }

    @Override
    public void onDestroy() {
        log.debug("onDestroy() invoked");
        // The view exists only after init has run.
        if(getBaseView() != null) {
            ((BannerView)getBaseView()).stopAutoMovement();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        ((BannerView) getBaseView()).getIndicator().onPageScrolled(((BannerView) getBaseView()).getViewPager().getCurrentItem(), 0, 0);

    }

    @Override
    public void onPause() {
        log.debug("onPause() invoked");
        // Stops the timer so that no scroll tasks are posted while paused; onResume restarts it.
        if(getBaseView() != null) {
            ((BannerView) getBaseView()).stopAutoMovement();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        log.debug("onResume() invoked");
        // startAutoMovement does nothing until bindPager has created the scroll task.
        if(getBaseView() != null) {
            ((BannerView) getBaseView()).startAutoMovement();
        }
        super.onResume();
    }

    private BaseView<TonePageData> bannerView;

    private BannerModel model;

}
