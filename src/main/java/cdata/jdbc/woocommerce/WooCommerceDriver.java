/*
 * Registers a JDBC Driver with DriverManager when the class is loaded and opens a connection for
 * any URL starting with the prefix, matched without regard to case. connect and getPropertyInfo
 * both parse the URL and Properties into a pfd. connect returns null for other URLs, as the Driver
 * contract expects, so DriverManager can try other drivers.
 */
package cdata.jdbc.woocommerce;

import SelleVia.pfd;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class WooCommerceDriver implements Driver {
    private static final String PREFIX = "jdbc:woocommerce:";

    static {
        try {
            DriverManager.registerDriver(new WooCommerceDriver());
        } catch (SQLException e) {
            // A registration failure aborts class initialization, so the class cannot load without
            // its driver being registered.
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        return acceptsURL(url) ? new WooCommerceConnection(new pfd(url, info)) : null;
    }

    /**
     * Upper- or mixed-case forms of the prefix pass; null or a string shorter than the prefix
     * fails.
     */
    public boolean acceptsURL(String url) { return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length()); }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        // For a URL this driver rejects, properties stays null and every entry is returned with a
        // null value.
        pfd properties = acceptsURL(url) ? new pfd(url, info) : null;
        return new DriverPropertyInfo[] {
            property(properties, "Url", true),
            property(properties, "ConsumerKey", false),
            property(properties, "ConsumerSecret", false),
            property(properties, "AuthScheme", false, "Basic", "None"),
            property(properties, "ResolveUrl", false, "true", "false")
        };
    }

    private static DriverPropertyInfo property(pfd properties, String name, boolean required, String... choices) {
        DriverPropertyInfo property = new DriverPropertyInfo(name, properties == null ? null : properties.get(name));
        property.required = required;
        // An empty varargs array becomes null, so free-text properties advertise no choice list.
        property.choices = choices.length == 0 ? null : choices;
        return property;
    }

    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }
    /**
     * Callers always get SQLFeatureNotSupportedException instead of a logger.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
