package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A screen's view: a toolbar above the subclass's fragment view. The constructor runs init, so a
 * view is ready right after it is made.
 */
public abstract class BaseView<T> extends CommonView<T> {

        private LinearLayout toolbar;

        public BaseView(Context context) {
                super(context);
                toolbar = new LinearLayout(context);
                toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                initView(context);
        }

        protected void initView(Context context) {
                init(context, null);
        }

        /**
         * Adds the toolbar and the fragment view. Subclasses build their views first and call this
         * last.
         */
        @Override
        public void init(Context context, T data) {
                if (toolbar.getParent() == null) {
                        addView(toolbar);
                }
                View fragmentView = getFragmentView();
                if (fragmentView != null && fragmentView.getParent() == null) {
                        addView(fragmentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                }
        }

        public abstract View getFragmentView();

        public abstract void addHandler(ClickHandler<T> handler);

        /**
         * Clears what the view shows; views that hold state override it.
         */
        protected void reset() {
        }

        public LinearLayout getToolbar() {
                return toolbar;
        }
}
