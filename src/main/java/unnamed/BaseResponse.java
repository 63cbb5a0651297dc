/*
 * Gson model for the credential fields that replies carry in responseMap.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of a reply's responseMap: the session credentials.
 */
public class BaseResponse {

    /**
     * There are no setters, so these stay null unless the JSON reply contains the matching keys.
     */
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("deviceId")
    private String deviceId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
