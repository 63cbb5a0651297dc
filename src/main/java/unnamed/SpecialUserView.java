/*
 * Builds the caller-tone settings screen from a list of ToneRequest entries. setData sorts each
 * entry: the one whose group name is "AllCaller" fills the default id, title and tones, type 1
 * entries go into records as they are, and type 2 entries go in wrapped as ConfigurationInfo.
 * Every entry whose group name is not "GroupCallerSetting" adds its tones to allTones. showRecords
 * rebuilds one row per record and sends edit and delete taps to the ToneListener set by
 * addHandler, so addHandler must run before any row is tapped. reset, removeData and updateItem
 * change records and then redraw, and transform packs the default back into a request.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import mm.com.telenor.mytune.R;

/**
 * The CRBT tab: the default configuration ("AllCaller") and one row per special caller (type 1) and
 * caller group (type 2), each with edit and delete icons.
 */
public class SpecialUserView extends MyTuneCommonView<ToneRequest> {

    private static final Logger logger = Logger.getLogger(SpecialUserView.class);

    protected View contentView;
    /**
     * Tones of every setting except groups, offered when a tone is chosen; the default's tones.
     */
    protected LinkedHashSet<Tone> allTones;
    protected LinkedHashSet<Tone> defaultTones;
    private List<ToneRecord> records;
    private long defaultId;
    private String defaultTitle;
    private ToneListener listener;

    public SpecialUserView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ToneRequest data) {
        logger.debug("init() invoked");
        // contentView and records are created before super.init runs, because setData, reset and
        // showRecords all use them.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_special_user, null);
        records = new ArrayList<>();
        super.init(context, data);
    }

    @Override
    public View getFragmentView() {
        return contentView;
    }

    @Override
    public void addHandler(ClickHandler handler) {
        // The handler is cast both to View.OnClickListener and to ToneListener, so it must
        // implement both: the default row's edit icon goes to its onClick, and the list rows'
        // icons go through listener.
        contentView.findViewById(R.id.default_config_edit).setOnClickListener((View.OnClickListener) handler);
        listener = (ToneListener) handler;
    }

    /**
     * The default configuration: its id, title and tones.
     */
    @Override
    public ToneRequest transform(ToneRequest request) {
        ToneRequest data = new ToneRequest();
        data.setId(defaultId);
        data.setTitle(defaultTitle);
        // The default tones are copied into a new list in their stored order; before setData has
        // run defaultTones is null and an empty list is sent.
        data.setToneItems(defaultTones == null ? new ArrayList<Tone>() : new ArrayList<>(defaultTones));
        return data;
    }

    @Override
    public void setData(ToneRequest result) {
        logger.debug("setData() invoked");
        // New sets are made on each call so tones from earlier data do not carry over;
        // LinkedHashSet drops repeated tones, as judged by Tone equality, and keeps first-seen
        // order.
        defaultTones = new LinkedHashSet<>();
        allTones = new LinkedHashSet<>();
        records.clear();
        for (ToneRequest entry : result.getTones()) {
            // The match ignores case, and a matching entry never goes into records whatever its
            // type. If several entries match, the last one's id and title win while the tones of
            // all of them accumulate.
            if ("AllCaller".equalsIgnoreCase(entry.getGroupName())) {
                defaultId = entry.getId();
                defaultTitle = entry.getTitle();
                defaultTones.addAll(entry.getToneItems());
            } else if (entry.getType() == 1) {
                records.add(entry);
            } else if (entry.getType() == 2) {
                records.add(new ConfigurationInfo(entry.getId(), entry.getTitle(), entry.getToneItems(), entry.getMembers()));
            }
            // This test stands apart from the chain above, so the default and the type 1 and 2
            // entries all add tones; only "GroupCallerSetting" entries are left out. Example: a
            // default with tones A, B and a special caller with B, C give allTones A, B, C.
            if (!"GroupCallerSetting".equalsIgnoreCase(entry.getGroupName())) {
                allTones.addAll(entry.getToneItems());
            }
        }
        ((TextView) contentView.findViewById(R.id.crbt_default_tone)).setText(defaultTones.isEmpty()
                ? context.getResources().getString(R.string.NA) : toneNames(new ArrayList<>(defaultTones)));
        // Rows are redrawn only after records has been refilled from this result.
        showRecords();
    }

    /**
     * The sets are emptied rather than replaced, and the null checks cover a call made before
     * setData. defaultId and defaultTitle are kept, so transform then returns them with an empty
     * tone list.
     */
    public void reset() {
        records.clear();
        if (allTones != null) {
            allTones.clear();
        }
        if (defaultTones != null) {
            defaultTones.clear();
        }
        ((TextView) contentView.findViewById(R.id.crbt_default_tone)).setText(context.getResources().getString(R.string.NA));
        showRecords();
    }

    /**
     * position is an index into records, the same one each row passes to the listener; after the
     * redraw, later rows carry positions one lower.
     */
    public void removeData(int position) {
        records.remove(position);
        showRecords();
    }

    /**
     * Gives the special caller at position its new number and tone.
     */
    public void updateItem(int position, ToneUpdate update) {
        // The cast requires the record at position to be a ToneRequest, that is a type 1 entry.
        // The record is changed in place, and its tones become a list holding only the new tone.
        ToneRequest record = (ToneRequest) records.get(position);
        record.setMsisdnB(update.getMsisdn());
        List<Tone> tones = new ArrayList<>();
        tones.add(update.getTone());
        record.setToneItems(tones);
        showRecords();
    }

    /**
     * The tones a caller can be given, or null when there are none.
     */
    public ArrayList<Tone> getActivatedTones() {
        // A new list is returned, so callers cannot change allTones through it. The result is null
        // both before setData and after reset.
        if (allTones != null && allTones.size() > 0) {
            return new ArrayList<Tone>(allTones);
        }
        return null;
    }

    /**
     * The names of getActivatedTones, in the same order, or null when there are none.
     */
    public ArrayList<String> getActivatedToneNames() {
        ArrayList<Tone> tones = getActivatedTones();
        if (tones == null) {
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (Tone tone : tones) {
            names.add(tone.getToneName());
        }
        return names;
    }

    private String toneNames(List<Tone> tones) {
        StringBuilder names = new StringBuilder();
        for (Tone tone : tones) {
            // The separator is added only once a name is already present: tones A and B give "A,
            // B", and an empty list gives "".
            names.append(names.length() > 0 ? ", " : "").append(tone.getToneName());
        }
        return names.toString();
    }

    private void showRecords() {
        // Every row is removed and then inflated again from records, so the list always matches
        // records in order.
        LinearLayout list = (LinearLayout) contentView.findViewById(R.id.special_user_list);
        list.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < records.size(); i++) {
            // position and record are captured as finals for each row, so each row's click
            // listeners report that row and not the last one.
            final int position = i;
            final ToneRecord record = records.get(i);
            View row = inflater.inflate(R.layout.caller_group_adapter, list, false);
            // Groups show their name over their tones; special callers show their msisdnB number
            // over their tones.
            if (record instanceof ConfigurationInfo) {
                ConfigurationInfo group = (ConfigurationInfo) record;
                ((TextView) row.findViewById(R.id.caller_group_name)).setText(group.getName());
                ((TextView) row.findViewById(R.id.caller_group_members)).setText(toneNames(group.getTones()));
            } else {
                ((TextView) row.findViewById(R.id.caller_group_name)).setText(record.getMsisdnB());
                ((TextView) row.findViewById(R.id.caller_group_members)).setText(toneNames(((ToneRequest) record).getToneItems()));
            }
            row.findViewById(R.id.assign_tone_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEdit(position, record);
                }
            });
            row.findViewById(R.id.delete_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDelete(position, record);
                }
            });
            list.addView(row);
        }
    }
}
