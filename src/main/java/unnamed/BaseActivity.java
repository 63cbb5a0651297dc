/*
 * Activity whose whole screen is a FragmentHolderView, with fragments swapped into that holder.
 * onCreate runs init to build the holder view, then installs it as content. addFragment and
 * getContentView rely on that having happened. Child components report back through onChildNotify,
 * which records the selected ClickHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.List;

public class BaseActivity<T extends ApiResponse> extends AppCompatActivity implements ActivityContract<T>,
        ChildListener{
        private static final Logger LOG = Logger.getLogger(BaseActivity.class);

        /**
         * Null until init runs in onCreate, and addFragment depends on it being set.
         */
        private FragmentHolderView contentView; // Root content view

        protected ClickHandler selectedFragment;

        public ActivityViewContract<T> getContentView() {

                return contentView;
        }


        public void addFragment(BaseFragment targetFragment) {

                LOG.debug("addFragment() invoked");

                // The fragment is given this activity before the transaction is committed.
                targetFragment.setActivity(this);

                // Needs init to have run so contentView exists. replace swaps out whatever the
                // holder shows.
                getSupportFragmentManager().beginTransaction().replace(this.contentView.getFragmentHolderID(),
                        targetFragment).commit();
        }

        @Override
        public void onFragmentCreated(ClickHandler fragment) {

        }


        /**
         * Removes all fragments from the holder.
         *
         * @param   context The current context (activity) containing the holder.
         */

        public void removeAllFragments(Context context) {

                LOG.debug("removeAllFragments() invoked");

                // The context must be a BaseActivity, or this cast throws ClassCastException. Each
                // fragment is removed in its own committed transaction, and null entries are
                // skipped.
                BaseActivity<T> activity =  (BaseActivity<T>) context;
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();

                if (fragments != null) {

                        for (Fragment fragment : fragments) {

                                LOG.debug("Fragment removed: " + fragment);

                                if (fragment != null) {

                                        activity.getSupportFragmentManager().beginTransaction().remove(fragment).
                                                commit();
                                }
                        }
                }
        }


        @Override
        public void init(Context context, T initData){

                LOG.debug("init() invoked");
                contentView = new FragmentHolderView(context);
        }

        @Override
        public void onChildNotify(Object... data) {

                LOG.info("onChildNotify() invoked");

                if (data != null) {

                        // When the first argument is the selection marker, the second replaces the
                        // stored selected ClickHandler.
                        if (data[0] == "CURRENT_SELECTED_FRAGMENT") {
                                this.selectedFragment = (ClickHandler) data[1];
                        }
                }
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {

                super.onCreate(savedInstanceState);

                LOG.debug("onCreate() invoked");

                // There is no initial data here, so init gets null and only builds the holder
                // view.
                init(this, null);

                // The cast succeeds because the content view is a FragmentHolderView, which is a
                // LinearLayout.
                setContentView((View) getContentView());
        }

}
