package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FragmentHolderView<T extends ApiResponse> extends CommonView<T> implements ActivityViewContract<T> {
        private static final Logger LOG = Logger.getLogger(FragmentHolderView.class);

        private FrameLayout holderLayout; // The holder for fragments

        public FragmentHolderView(Context context) {

                super(context);
                LOG.debug("CommonActivityView() invoked");
                // Runs after CommonView has set context and the progress bar, which init relies
                // on for the holder.
                init(context, null);
        }

        @Override
        public T transform(T result) {

                // Always returns null, whatever the input.
                return null;
        }

        // Initializes fragment holder
        @Override
        public void init(Context context, T initData) {

                LOG.debug("init() invoked");

                holderLayout = new FrameLayout(context);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                // Fills this vertical layout in both directions.
                holderLayout.setLayoutParams(layoutParams);

                // The holder always gets the ID 1000
                holderLayout.setId(1000);

                addView(holderLayout);
        }


        public View getActivityView() {

                return null;

        }

        /**
         * Returns the id of the fragment holder.
         *
         * @return The id of the holder
         */

        public int getFragmentHolderID () {

                LOG.debug("getFragmentHolderID() invoked");

                // init runs in the constructor, so the holder is set before this can be called.
                return holderLayout.getId();
        }

        public void setAccessPrivilege(T initData) {

        }

        @Override
        public void setData(T data) {

        }
}
