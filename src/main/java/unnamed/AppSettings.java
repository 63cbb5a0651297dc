/*
 * Gson model that serves as the login request body and also holds the settings part of a server
 * reply. The client fields are set by the app, and the settings fields are filled from JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Login request data (auth code, client id, push token) and the server settings reply
 * (responseMap.settings: accessToken, settingsMap).
 */
public class AppSettings extends BaseModel {

    /**
     * These two have no SerializedName, so Gson uses the field names as JSON keys.
     */
    private String authCode;
    private String clientId;

    /**
     * The JSON key accessToken maps to this field, so the push token is sent and read under that
     * name.
     */
    @SerializedName("accessToken")
    private String pushToken;

    /**
     * settingsMap has only a getter and is filled solely by deserialization, so it stays null on
     * locally built instances.
     */
    @SerializedName("settingsMap")
    private Map<String, ConfigurationValue> settingsMap;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public Map<String, ConfigurationValue> getSettingsMap() {
        return settingsMap;
    }
}
