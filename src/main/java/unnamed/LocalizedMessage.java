/*
 * Serializable Gson model of one message text with its language and a search key. NotificationItem
 * keeps a list of these and shows the first one's message as its title, whatever its language.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalizedMessage implements Serializable {

    @SerializedName("message")
    private String message;

    @SerializedName("language")
    private String language;

    @SerializedName("searchKey")
    private String searchKey;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
