/*
 * Builds a connection's properties from a JDBC URL. After the fixed prefix is checked, the rest is
 * read as semicolon-separated Name=Value pairs, and then every entry of the given Properties is
 * put as well.
 */
package SelleVia;

import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The connection properties: the URL's Name=Value pairs, then the given Properties over them. */
public class pfd extends IxriNex.PropertyRow {
    private static final String PREFIX = "jdbc:woocommerce:";
    /**
     * One segment is an optional Name=Value, then ';' or the end. The value is in double or single
     * quotes, so it may hold ';', or it is bare text with spaces around it dropped. Example: A=1;
     * B='x;y' gives A=1 and B=x;y.
     */
    private static final Pattern PAIR = Pattern.compile("\\s*(?:([^=;]+?)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^;]*?))\\s*)?(?:;|$)");

    public pfd(String url, Properties info) throws SQLException {
        if (url == null || !url.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) {
            throw new SQLException("Invalid URL: " + url);
        }
        Matcher m = PAIR.matcher(url);
        for (int pos = PREFIX.length(); pos < url.length(); pos = m.end()) {
            if (!m.region(pos, url.length()).lookingAt()) {
                throw new SQLException("Invalid connection property: " + url.substring(pos));
            }
            // An empty segment, as in ';;', matches with no name and is skipped. Text with no '='
            // before the next ';' fails the match above.
            if (m.group(1) != null) {
                put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4));
            }
        }
        if (info != null) {
            for (String name : info.stringPropertyNames()) {
                put(name, info.getProperty(name));
            }
        }
    }
}
