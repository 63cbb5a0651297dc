package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every screen. A screen builds its view in init (run from onCreateView unless a parent
 * already did), tells its parent about events through notifyParent, and announces itself to the
 * parent when shown.
 */
public abstract class BaseFragment<T> extends Fragment implements ClickHandler<T>, ChildListener {

    private static final Logger LOG = Logger.getLogger(BaseFragment.class);

    protected Context context;

    protected FragmentActivity activity;

    private ChildListener childListener;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void init(Context context, T data) {
        LOG.debug("init() invoked");
        this.context = context;
        // A parent that builds this screen itself (a tab host) may start its load before onAttach.
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }
    }

    public abstract BaseView<T> getBaseView();

    @Override
    public BaseView<T> getView() {
        return getBaseView();
    }

    public void setChildListener(ChildListener childListener) {
        this.childListener = childListener;
    }

    public ChildListener getChildListener() {
        return childListener;
    }

    /**
     * Sends an event to the parent screen, or to the activity when no parent listens.
     */
    public void notifyParent(Object... args) {
        if (childListener != null) {
            childListener.onChildNotify(args);
        } else if (activity instanceof ChildListener) {
            ((ChildListener) activity).onChildNotify(args);
        }
    }

    @Override
    public void onFragmentCreated(ClickHandler fragment) {
    }

    @Override
    public void onChildNotify(Object... args) {
    }

    /**
     * @return true when this screen handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean shouldShowFooter() {
        return true;
    }

    public boolean shouldShowToolbar() {
        return true;
    }

    /**
     * Screens that keep their instance across configuration changes return true.
     */
    public boolean isRetainable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(isRetainable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.debug("onCreateView() invoked");
        if (getBaseView() == null) {
            init(activity, null);
            getBaseView().addHandler(this);
        }
        View view = getBaseView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A screen shown by the activity's manager (not a nested child) is the current screen.
        if (getParentFragment() == null) {
            notifyParent("CURRENT_SELECTED_FRAGMENT", this);
        }
        if (childListener != null) {
            childListener.onFragmentCreated(this);
        }
    }
}
