package unnamed;

import java.io.Serializable;

/**
 * Base of the request/list models: a position in its list, an optional search key, and the list
 * item texts (not serialized; list item classes override the getters with their own fields).
 */
public class BaseModel extends ApiResponse implements Serializable, ListItem {

    private int position;
    private String searchKey;
    private transient long id;
    private transient String title;
    private transient String subtitle;
    private transient String imageUrl;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
