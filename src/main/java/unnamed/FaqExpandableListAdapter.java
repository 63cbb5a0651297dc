/*
 * Adapts a list of Faq entries to an ExpandableListView. Each entry is one group that shows its
 * question, with exactly one child that shows its answer. Group and child rows are inflated from
 * their layouts only when no recycled convertView is offered. The items list is held by reference,
 * so its owner can add entries and then call notifyDataSetChanged to refresh the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mm.com.telenor.mytune.R;

public class FaqExpandableListAdapter extends BaseExpandableListAdapter {
    private static final Logger logger = Logger.getLogger(FaqExpandableListAdapter.class);
    private Context context;
    /**
     * Shared with the caller, and group positions index straight into it.
     */
    private ArrayList<Faq> items;

    public FaqExpandableListAdapter(Context context, ArrayList<Faq> items) {
        logger.debug("FAQExpandableListAdapter() invoked");
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        logger.debug("childPosititon :" + childPosition);
        // childPosition is ignored and the group's own Faq is returned, because each group's
        // single child shows the answer of that same entry.
        return this.items.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Each group has one child, so this is always 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        logger.debug("getChildView() invoked");
        String answer = ((Faq) getChild(groupPosition, childPosition)).getAnswer();
        if (convertView == null)
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_faq_child_adapter, null);
        TextView faqDescriptionTextView = (TextView) convertView.findViewById(R.id.faq_child_textview);
        View faqChildView = convertView.findViewById(R.id.faq_child_view);
        // The separator view is hidden under the last group's answer and shown for every other
        // group. Both branches are needed because a recycled view keeps its earlier visibility.
        // Example: with 5 items, group 4 hides it and groups 0 to 3 show it.
        if (groupPosition + 1 == getGroupCount())
            faqChildView.setVisibility(View.GONE);
        else
            faqChildView.setVisibility(View.VISIBLE);
        faqDescriptionTextView.setText(answer);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at 1, since the answer is the only child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        logger.debug("getGroup() invoked");
        return this.items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        logger.debug("getGroupCount() invoked");
        return this.items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        logger.debug("getGroupId() invoked");
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        logger.debug("getGroupView() invoked");

        String question = ((Faq) getGroup(groupPosition)).getQuestion();

        if (convertView == null)
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_faq_group_adapter, null);

        TextView questionTextView = (TextView) convertView.findViewById(R.id.faq_group_textview);
        ImageView indicator = ((ImageView) convertView.findViewById(R.id.group_arrow_indicator));
        // The arrow is up for an expanded group and down for a collapsed one. Both cases are set
        // because convertView may still carry the other image.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.up);
        } else {
            indicator.setImageResource(R.drawable.down);
        }
        questionTextView.setText(question);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        logger.debug("hasStableIds() invoked");
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        logger.debug("isChildSelectable() invoked");
        return true;
    }
}
