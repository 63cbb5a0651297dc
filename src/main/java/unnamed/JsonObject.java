package unnamed;

import java.util.LinkedHashMap;

/**
 * A parsed JSON object (member name to Gson-parsed value).
 */
public class JsonObject extends LinkedHashMap<String, Object> {
}
