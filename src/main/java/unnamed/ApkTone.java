package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of the list-tones reply (listToneApk): its id, name, type, member numbers and tones.
 * It is also the request model of CrbtGetApiTask, whose description carries the rbtMode.
 */
public class ApkTone extends BaseModel implements ListItem {
    @SerializedName("groupId")
    private long groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("groupType")
    private String groupType;
    @SerializedName("msisdnB")
    private List<GroupMember> msisdnB;
    @SerializedName("tones")
    private List<Tone> tones;

    @Override
    public long getId() {
        return groupId;
    }

    @Override
    public String getTitle() {
        return groupName;
    }

    @Override
    public String getSubtitle() {
        return groupType;
    }

    /**
     * A group has no picture of its own; the first tone's image stands for it.
     */
    @Override
    public String getImageUrl() {
        return tones != null && !tones.isEmpty() ? tones.get(0).getImageUrl() : null;
    }

    @Override
    public String getName() {
        return groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<GroupMember> getMsisdnB() {
        return msisdnB;
    }

    public List<Tone> getTones() {
        return tones;
    }
}
