package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import mm.com.telenor.mytune.R;

/**
 * This class is displaying the view of all CRBT tunes
 * <p>
 * Displays default tone
 */
public class CrbtView extends SpecialUserView {

    private static final Logger logger = Logger.getLogger(CrbtView.class);


    public CrbtView(Context context) {
        super(context);

        logger.info("RRBTView() invoked");
    }

    /**
     * Resets the default tone of CRBT and clears the tone lists
     */
    @Override
    public void reset() {
        TextView defaultTone = (TextView) contentView.findViewById(R.id.crbt_default_tone);

        defaultTone.setText(context.getResources().getString(R.string.NA));

        // The sets stay null until the first setData.
        if (allTones != null) {
            allTones.clear();
        }

        if (defaultTones != null) {
            defaultTones.clear();
        }

    }

    @Override
    public ArrayList<Tone> getActivatedTones() {
        // Returns a copy in insertion order, or null rather than an empty list when there are no
        // tones.
        if (allTones != null && allTones.size() > 0) {
            return new ArrayList<Tone>(allTones);
        }
        return null;
    }

    /**
     * Set CRBT data to view
     */
    @Override
    public void setData(ToneRequest result) {

        logger.info("setData() invoked");
        // New sets on every call; reset then shows NA until the groups below are read.
        defaultTones = new LinkedHashSet<>();
        allTones = new LinkedHashSet<>();
        reset();

        // RAllCaller tones count as default; every group except GroupCallerSetting goes into all
        // tones, so RAllCaller tones land in both. The sets drop repeats and keep first-seen
        // order.
        for (ToneRequest entry : result.getTones()) {

            if (entry.getGroupName().equalsIgnoreCase("RAllCaller")) {
                defaultTones.addAll(entry.getToneItems());
            }
            if (!entry.getGroupName().equalsIgnoreCase("GroupCallerSetting")) {
                allTones.addAll(entry.getToneItems());
            }
        }




        TextView defaultTone;

        if (defaultTones.size() > 0) {
            defaultTone = (TextView) contentView.findViewById(R.id.crbt_default_tone);
            // Only the first default tone added is shown.
            defaultTone.setText(defaultTones.iterator().next().getToneName());

        } else {
            defaultTone = (TextView) contentView.findViewById(R.id.crbt_default_tone);

            defaultTone.setText(context.getResources().getString(R.string.NA));
        }
    }


}
