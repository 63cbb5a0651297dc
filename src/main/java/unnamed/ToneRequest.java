package unnamed;

import java.util.List;

/**
 * A request or result of the special-user screens. A GET_CRBT result lists one entry per caller
 * setting in tones: its type (1 special caller, 2 group), id, B number or group key, group name
 * (the setting's type, e.g. "AllCaller"), title, tones and members.
 */
public class ToneRequest extends BaseModel implements ToneRecord {

    private long id;
    private int type;
    private String msisdnB;
    private String groupKey;
    private String groupName;
    private List<ToneRequest> tones;
    private List<Tone> toneItems;
    private List<GroupMember> members;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getMsisdnB() {
        return msisdnB;
    }

    /**
     * The B number; the same field as getMsisdnB.
     */
    public String getMsisdn() {
        return msisdnB;
    }

    public void setMsisdnB(String msisdnB) {
        this.msisdnB = msisdnB;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ToneRequest> getTones() {
        return tones;
    }

    public void setTones(List<ToneRequest> tones) {
        this.tones = tones;
    }

    public List<Tone> getToneItems() {
        return toneItems;
    }

    public void setToneItems(List<Tone> toneItems) {
        this.toneItems = toneItems;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }
}
