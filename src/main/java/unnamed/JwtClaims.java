package unnamed;

import java.util.Date;
import java.util.List;
import java.util.Map;

/*
The issuer of the JWT.
The subject of the JWT.
The audience(s) that this JWT is intended for.
The expiration time.
The time at which this JWT was issued.
 */

public interface JwtClaims {

        /**
         * Read access to a JWT payload's claims, with any claim also available by name.
         */
        public String getIssuer();
        public String getSubject();
        public Object getClaim(String claimName);
        public List<String> getAudience();
        public Date getExpirationTime();
        public Date getIssuedAt();
        public Map<String, Object> getClaimsMap() ;
        public JsonObject toJsonObject() ;
}
