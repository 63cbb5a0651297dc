package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.talvemex.mytune.telenor.util.banner.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mm.com.telenor.mytune.R;

/**
 * View holding the banner pager, its circle indicator and the auto-scroll timer.
 */
public class BannerView extends MyTuneCommonView<TonePageData> {
    private static final Logger log = Logger.getLogger(BannerView.class);

    public BannerView(Context context) {
        super(context);
        log.info("BannerView() invoked");
    }

    @Override
    public void addHandler(ClickHandler handler) {
        log.info("addHandler() invoked");
        // handler must implement ViewPager.OnPageChangeListener. This method must run after init
        // has created viewPager and bannerList, and before setData, which needs the adapter.
        viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)handler);
        adapter = new BannerAdapter(context, bannerList, handler);
    }

    /**
     * Inflates the banner layout and looks up the pager and its indicator.
     * It then invokes the init method of the super-class.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param data The data object for the view.
     */
    @Override
    public void init(Context context, TonePageData data) {
        log.info("init() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragmentView = inflater.inflate(R.layout.fragment_banner, null);
        viewPager = (ViewPager) fragmentView.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) fragmentView.findViewById(R.id.indicator);
        // The view owns this list, and setData copies into it, so the adapter keeps the same
        // reference.
        bannerList = new TonePageData();
        bannerList.setBanners(new ArrayList<Banner>());
        super.init(context, data);
    }

    /**
     * Binds the adapter to the ViewPager. This method is called every time
     * the data is set on the view.
     */
    public void bindPager() {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);
        // configurePager creates scrollTask, so this call must come before startAutoMovement,
        // which does nothing while scrollTask is null.
        configurePager(bannerList.getBanners().size());
        adapter.notifyDataSetChanged();
        startAutoMovement();
    }

    /**
     * Returns the banner list model.
     * @return The banner list model.
     */
    public TonePageData getBannerList() {
        return bannerList;
    }

    @Override
    public View getFragmentView() {
        return fragmentView;
    }

    CirclePageIndicator getIndicator() {
        return indicator;
    }

    ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TonePageData transform(TonePageData data) {
        return null;
    }

    @Override
    protected void reset() {

    }

    /**
     * Starts the banner auto-move.
     */
    void startAutoMovement() {
        log.debug("startBannerAutoMovement() invoked");
        // Has no effect until configurePager has run. Any running timer is stopped first, so only
        // one timer runs at a time.
        if(scrollTask != null) {
            if (timer != null) {
                log.warn("Swipe timer is not stopped");
                stopAutoMovement();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                // Created when the task is built, so it is bound to the calling thread's looper.
                // Scrolling then happens on that thread, not on the Timer thread.
                final Handler handler = new Handler();

                @Override
                public void run() {
                    handler.post(scrollTask);
                }
            }, 3000, 3000);
            log.debug("Banner movement auto started: true");
        }
    }

    /**
     * Stops the banner auto-move.
     */
    void stopAutoMovement() {
        log.debug("stopBannerAutoMovement() invoked");
        if(timer != null) {
            timer.cancel();
            timer.purge();
            // Cleared so that startAutoMovement can tell that no timer is running.
            timer = null;
            log.debug("Banner movement auto stopped: true");
        }
    }

    @Override
    public void setData(TonePageData data) {
        log.info("setData() invoked");
        bannerList.getBanners().clear();
        bannerList.getBanners().addAll(data.getBanners());
        bindPager();
    }

    private void configurePager(int pageCount) {
        float density = getResources().getDisplayMetrics().density;
        indicator.setStrokeWidth(0.5f);
        // The radius is 3 dp converted to pixels. For example, density 2 gives 6 px.
        indicator.setRadius(density * 3.0f);
        // currentPage and pageCount are static, so every BannerView instance shares them.
        BannerView.pageCount = pageCount;
        currentPage = 0;

        scrollTask = new Runnable() {
            @Override
            public void run() {
                // Wraps around. With 3 pages, the ticks show 0, 1, 2, 0 and so on.
                if (currentPage >= BannerView.pageCount) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
    }

    private View fragmentView;

    private ViewPager viewPager;

    private CirclePageIndicator indicator;

    /**
     * The banner list shown by the pager.
     */
    private TonePageData bannerList;

    private BannerAdapter adapter;

    private static int currentPage = 0;

    private static int pageCount = 0;

    /**
     * The timer for banner auto-scroll.
     */
    private Timer timer;

    private Runnable scrollTask;

}
