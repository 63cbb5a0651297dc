package unnamed;

import java.nio.charset.Charset;

/**
 * Represents a Base64-encoded value.
 *
 */
public class Base64Value implements JsonSerializable {


        /**
         * The UTF-8 character set for string decoding.
         */
        public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

        /**
         * The encoded value as string.
         */
        private final String value;


        /**
         * Creates a new Base64-encoded value. It wraps the specified string
         * representation.
         *
         * @param value The Base64-encoded value as string. Must not be
         *              {@code null}.
         */
        public Base64Value(final String value) {

                // Rejecting null here lets hashCode and toString use the value without further
                // checks.
                if (value == null) {
                        throw new IllegalArgumentException("The Base64 value must not be null");
                }

                this.value = value;
        }


        /**
         * Decodes this value.
         *
         * @return The decoded bytes.
         */
        public byte[] decodeBytes() {

                return Base64Util.decode(value);
        }


        @Override
        public String toJsonValue() {

                // The encoded text is emitted as a quoted, escaped JSON string; it is never
                // decoded here.
                return '"' + JsonEscaper.escape(value) + '"';
        }


        /**
         * Decodes this Base64-encoded value as UTF-8 string.
         *
         * @return The decoded string.
         */
        public String decodeText() {

                // Invalid input decodes to an empty array, so this then yields an empty string
                // instead of throwing.
                return new String(decodeBytes(), UTF8_CHARSET);
        }


        /**
         * Checks if the specified object is equal to this Base64-encoded value,
         * i.e. if it has the same string representation.
         *
         * @param o The object to check. May be {@code null}.
         *
         * @return {@code true} if the objects are equal, else
         *         {@code false}.
         */
        @Override
        public boolean equals(final Object o) {

                // Values are compared as text. For example "QQ" and "QQ==" decode to the same byte
                // but are not equal.
                return o != null && o instanceof Base64Value && toString().equals(o.toString());
        }


        /**
         * Returns the hash code of this Base64-encoded value.
         *
         * @return The value hash code.
         */
        @Override
        public int hashCode() {

                // Matches equals, since toString returns this same string.
                return value.hashCode();
        }


        /**
         * Returns the string representation of this Base64-encoded value.
         *
         * @return The value as string.
         */
        @Override
        public String toString() {

                return value;
        }
}
