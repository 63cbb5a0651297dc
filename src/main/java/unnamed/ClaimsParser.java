/*
 * Wraps a JSON object in a JwtClaims view whose getters read the same object on every call, so
 * later changes to it show through.
 */
package unnamed;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reads the registered JWT claims (iss, sub, aud, exp, iat) of a payload.
 */
public class ClaimsParser {

    public static JwtClaims parseClaims(final JsonObject json) {
        return new JwtClaims() {
            public String getIssuer() { return (String) json.get("iss"); }
            public String getSubject() { return (String) json.get("sub"); }
            public Object getClaim(String claimName) { return json.get(claimName); }
            public List<String> getAudience() {
                Object aud = json.get("aud");
                // A list is returned as is, one string becomes a one-element list and a missing
                // value an empty list; any other type throws ClassCastException.
                return aud instanceof List ? (List<String>) aud
                        : aud == null ? Collections.<String>emptyList() : Collections.singletonList((String) aud);
            }
            public Date getExpirationTime() { return toDate(json.get("exp")); }
            public Date getIssuedAt() { return toDate(json.get("iat")); }
            // A read-only view of the same object, not a copy; toJsonObject still hands out the
            // writable one.
            public Map<String, Object> getClaimsMap() { return Collections.unmodifiableMap(json); }
            public JsonObject toJsonObject() { return json; }
        };
    }

    private static Date toDate(Object seconds) {
        // Seconds become milliseconds: 1000 gives a Date of 1,000,000 ms; a non-number, including
        // null, gives null.
        return seconds instanceof Number ? new Date(((Number) seconds).longValue() * 1000L) : null;
    }
}
