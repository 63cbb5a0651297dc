/*
 * Supplies the splash screen layout for SplashFragment and uses no data: setData only logs,
 * transform returns null and no click handlers are attached.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import mm.com.telenor.mytune.R;

public class SplashView extends MyTuneCommonView<AppSettings> {
    private static final Logger log = Logger.getLogger(SplashView.class);

    public SplashView(Context context) {
        super(context);
        log.info("SplashView() invoked");
    }

    @Override
    public AppSettings transform(AppSettings dataObject) {
        log.info("getData() invoked");
        return null;
    }

    @Override
    public void addHandler(ClickHandler handler) {

    }

    @Override
    protected void initView(Context context) {
        // Delegates to init with no data object.
        init(context, null);
    }

    @Override
    public void init(Context context, AppSettings dataObject) {
        log.info("init() invoked");
        // Each call to init inflates a fresh layout and replaces any view inflated before.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // fragmentView is assigned before super.init runs, so getFragmentView is non-null from
        // that point on.
        fragmentView = inflater.inflate(R.layout.activity_splashscreen, null);
        super.init(context, dataObject);
    }

    @Override
    public View getFragmentView() {
        // Null until init has inflated the splash layout, which initView triggers.
        return fragmentView;
    }

    @Override
    public void setData(AppSettings dataObject) {
        log.info("setData() invoked");
    }

    private View fragmentView;
}
