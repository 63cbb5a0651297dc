package unnamed;

import java.util.List;

/**
 * A tone configuration or a caller group: id, name, tones and members. As a special-user row it is
 * a group (type 2) whose key is its name.
 */
public class ConfigurationInfo extends BaseModel implements ToneRecord {

    private long id;
    private String name;
    private List<Tone> tones;
    private List<GroupMember> members;
    private List<ConfigurationInfo> groups;

    public ConfigurationInfo(long id, String name, List<Tone> tones, List<GroupMember> members) {
        this.id = id;
        this.name = name;
        this.tones = tones;
        this.members = members;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getMsisdnB() {
        return name;
    }

    public List<Tone> getTones() {
        return tones;
    }

    public void setTones(List<Tone> tones) {
        this.tones = tones;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    public List<ConfigurationInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<ConfigurationInfo> groups) {
        this.groups = groups;
    }
}
