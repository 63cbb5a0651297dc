package unnamed;

/**
 * Tokens sent in the accessToken/refreshToken headers. The session stores them on every load and
 * save ({@link SessionManager}); a login or regeneration reply sets them at once.
 */
public class ApiHeaders {

    private static String accessToken;
    private static String refreshToken;

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void saveCredentials(String accessToken, String refreshToken) {
        ApiHeaders.accessToken = accessToken;
        ApiHeaders.refreshToken = refreshToken;
    }
}
