package unnamed;

/**
 * Login request data of the ConnectID screens (auth code, client id) and the failure message
 * they show; the same carrier as {@link Configuration2}.
 */
public class ErrorData extends Configuration2 {
}
