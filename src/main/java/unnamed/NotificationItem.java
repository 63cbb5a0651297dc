/*
 * Notification model decoded by Gson: localized messages, an image and a type, plus nested
 * notifications of the same type. It serves as a ListItem, with the first message as its title and
 * no subtitle.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationItem extends BaseModel implements ListItem {

    private ResultCode resultCode;

    private long id;

    private String msisdnB;

    @SerializedName("imageURL")
    private String imageUrl;

    @SerializedName("type")
    private String type;

    @SerializedName("messages")
    private List<LocalizedMessage> messages;

    /**
     * Each entry is itself a NotificationItem and may nest further notifications.
     */
    @SerializedName("notifications")
    private List<NotificationItem> notifications;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsisdnB() {
        return msisdnB;
    }

    public void setMsisdnB(String msisdnB) {
        this.msisdnB = msisdnB;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessages(List<LocalizedMessage> messages) {
        this.messages = messages;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNotifications(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }

    @Override
    public String getTitle() {
        // Requires a non-null, non-empty messages list; otherwise this throws NullPointerException
        // or IndexOutOfBoundsException.
        return messages.get(0).getMessage();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    public List<LocalizedMessage> getMessages() {
        return messages;
    }

    /**
     * Returns the same value as getImageUrl; both come from the imageURL key.
     */
    public String getImageLink() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public List<NotificationItem> getNotifications() {
        return notifications;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
