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

/**
 * Each FAQ is a group whose header is the question, with exactly one child that shows the answer.
 */
public class FaqExpandableListAdapter extends BaseExpandableListAdapter {
    private static final Logger logger = Logger.getLogger(FaqExpandableListAdapter.class);
    private Context context;
    private ArrayList<Faq> items;

    public FaqExpandableListAdapter(Context paramContext, ArrayList<Faq> paramArrayList) {
        logger.debug("FAQExpandableListAdapter() invoked");
        this.context = paramContext;
        this.items = paramArrayList;
    }

    @Override
    public Object getChild(int grouPosition, int childPosition) {
        logger.debug("childPosititon :" + childPosition);
        // childPosition is ignored. A group's only child is the group's own Faq.
        return this.items.get(grouPosition);
    }

    @Override
    public long getChildId(int paramInt1, int paramInt2) {
        // Ids are raw positions, so child 0 of every group has id 0.
        return paramInt2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean paramBoolean, View meView, ViewGroup paramViewGroup) {
        logger.debug("getChildView() invoked");
        String faqDescritpion = ((Faq) getChild(groupPosition, childPosition)).getAnswer();
        // A recycled view is reused, and a new one is inflated only when none is given.
        if (meView == null)
            meView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_faq_child_adapter, null);
        TextView faqDescriptionTextView = (TextView) meView.findViewById(R.id.faq_child_textview);
        View faqChildView = (View) meView.findViewById(R.id.faq_child_view);
        // The divider under the answer is hidden only for the last group. Both branches set
        // visibility because recycled views keep their previous state.
        if (groupPosition + 1 == getGroupCount())
            faqChildView.setVisibility(View.GONE);
        else
            faqChildView.setVisibility(View.VISIBLE);
        faqDescriptionTextView.setText(faqDescritpion);
        return meView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always exactly one child per group.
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
    public long getGroupId(int groupPostion) {
        logger.debug("getGroupId() invoked");
        return groupPostion;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertedView, ViewGroup parent) {
        logger.debug("getGroupView() invoked");

        String faqQuestionTextView = ((Faq) getGroup(groupPosition)).getQuestion();

        if (convertedView == null)
            convertedView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_faq_group_adapter, null);

        TextView faqQuestionTextView2 = (TextView) convertedView.findViewById(R.id.faq_group_textview);
        ImageView indicator = ((ImageView) convertedView.findViewById(R.id.group_arrow_indicator));
        // The arrow follows the expanded state. It is set on every bind because views are
        // recycled.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.up);
        } else {
            indicator.setImageResource(R.drawable.down);
        }
        faqQuestionTextView2.setText(faqQuestionTextView);
        return convertedView;
    }

    @Override
    public boolean hasStableIds() {
        logger.debug("hasStableIds() invoked");
        // Ids are positions, which shift when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        logger.debug("isChildSelectable() invoked");
        return true;
    }
}
