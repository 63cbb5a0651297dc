package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import mm.com.telenor.mytune.R;

/**
 * Splash screen view. It only inflates the layout and collects no data.
 */
public class SplashView extends MyTuneCommonView<Configuration2> {
    private static final Logger log = Logger.forClass(SplashView.class);

    public SplashView(Context context) {
        super(context);
        log.info("SplashView() invoked");
    }

    @Override
    public Configuration2 getData(Configuration2 dataObject) {
        log.info("getData() invoked");
        // This view returns no data.
        return null;
    }

    @Override
    public void addHandler(ListHandler handler) {

    }

    @Override
    protected void initView(Context context) {
        // Delegates to init2 with no data object.
        init2(context, null);
    }

    @Override
    public void init2(Context context, Configuration2 dataObject) {
        log.info("init() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LayoutInflater.LAYOUT_INFLATER_SERVICE);
        // fragmentView is assigned before super.init2 runs, so getFragmentView is non-null from
        // that point on.
        fragmentView = inflater.inflate(R.layout.activity_splashscreen, null);
        super.init2(context, dataObject);
    }

    @Override
    public View getFragmentView() {
        return fragmentView;
    }

    @Override
    public void setData(Configuration2 dataObject) {
        log.info("setData() invoked");
    }

    private View fragmentView;
}
