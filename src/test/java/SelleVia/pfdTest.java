/*
 * Checks that the pfd constructor reads name=value pairs from a connection URL and merges them
 * with a Properties object, and that it refuses a URL with a different prefix or a pair with no
 * value.
 */
package SelleVia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class pfdTest {
    @Test
    void urlPairsAreReadInAnyCaseAndPropertiesAddToThem() throws SQLException {
        Properties info = new Properties();
        info.setProperty("consumersecret", "cs_given");
        // The prefix and the keys match in any case, and spaces around "=" and ";" are trimmed.
        // Quotes keep the ";" inside ck;1, and the empty segment at the end is skipped.
        pfd properties = new pfd("JDBC:WooCommerce:url=http://shop.test/; ConsumerKey = 'ck;1' ;ConsumerSecret=\"cs\";;", info);
        assertEquals("http://shop.test/", properties.get("Url"));
        assertEquals("ck;1", properties.get("CONSUMERKEY"));
        // The secret given in info replaces the one in the URL, so cs_given wins over cs.
        assertEquals("cs_given", properties.get("ConsumerSecret"));
        // A URL that does not start with the expected prefix is refused, and the whole URL is
        // quoted in the message.
        assertEquals("Invalid URL: jdbc:mysql://x", assertThrows(SQLException.class, () -> new pfd("jdbc:mysql://x", null)).getMessage());
        assertThrows(SQLException.class, () -> new pfd("jdbc:woocommerce:Url", null));
    }
}
