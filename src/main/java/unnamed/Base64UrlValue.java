package unnamed;

/**
 * Represents a Base64URL-encoded value.
 */
public class Base64UrlValue extends Base64Value {


        /**
         * Creates a new Base64URL-encoded value. It wraps the specified string
         * representation.
         *
         * @param value The Base64URL-encoded value as string. Must not be
         *              {@code null}.
         */
        public Base64UrlValue(final String value) {

                // The string is stored as given. Decoding accepts the URL-safe alphabet because
                // '-' and '_' are remapped.
                super(value);
        }


        /**
         * Checks if the specified object is equal to this Base64URL-encoded
         * value, i.e. if it has the same string representation.
         *
         * @param o The object to check. May be {@code null}.
         *
         * @return {@code true} if the objects are equal, else
         *         {@code false}.
         */
        @Override
        public boolean equals(final Object o) {

                // Only another Base64UrlValue with the same text is equal. The inherited hashCode
                // stays consistent with this.
                return o != null && o instanceof Base64UrlValue && toString().equals(o.toString());
        }
}
