/*
 * Immutable HTTP header name/value pair whose equality and hash are based on both fields, so equal
 * headers work as map keys and in lists. equals uses TextUtils.equals, which treats two null
 * strings as equal.
 */
package app.net.volley;

import android.text.TextUtils;

public final class Header {

    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || o.getClass() != Header.class) {
            return false;
        }

        Header header = (Header) o;
        return TextUtils.equals(header.getName(), getName()) && TextUtils.equals(header.getValue(), getValue());
    }

    @Override
    public int hashCode() {
        // Hash is name hash × 31 + value hash, using the same two fields that equals compares.
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return "QfqHeader[name=" + name + ",value=" + value + "]";
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
