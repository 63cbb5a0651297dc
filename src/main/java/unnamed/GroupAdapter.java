/*
 * List adapter for group members whose row views come from GroupMemberAdapter. It also serves as
 * the click listener for each row's remove button, forwarding the click and the row's item to a
 * GroupMemberListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import mm.com.telenor.mytune.R;

public class GroupAdapter extends AdapterBase<ToneItem> implements View.OnClickListener {
    private static final Logger logger = Logger.getLogger(GroupAdapter.class);

    /**
     * Set through setListener; onClick dereferences it, so it must be set before a remove click.
     */
    private GroupMemberListener listener;

    public GroupAdapter(Context context) {
        super(context);
        logger.debug("GroupAdapter() invoked");
    }

    @Override
    public ItemHolder createViewFactory() {
        return new GroupMemberAdapter();
    }

    public void setListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        logger.debug("onClick() invoked");
        if (view.getId() == R.id.remove_group_member) {
            // The tag is the Integer position stored by GroupMemberAdapter, and it indexes items
            // to find the member.
            listener.onDelete((Integer) view.getTag(), items.get((Integer) view.getTag()));
        }
    }
}
