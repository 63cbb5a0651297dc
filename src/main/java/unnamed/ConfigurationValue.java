package unnamed;

import java.io.Serializable;

/**
 * One server setting, JSON {"value": "..."}.
 */
public class ConfigurationValue implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }
}
