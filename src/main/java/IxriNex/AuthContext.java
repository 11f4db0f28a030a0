package IxriNex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The authentication a request is sent with, read from the properties AuthScheme (Basic, the
 * default, or None), ConsumerKey and ConsumerSecret.
 */
public class AuthContext {
    private final String scheme;
    private final String key;
    private final String secret;

    public AuthContext(PropertyRow properties) {
        scheme = TextUtil.firstNonEmpty(properties.get("authscheme"), "Basic");
        key = properties.get("consumerkey");
        secret = properties.get("consumersecret");
    }

    /**
     * The Authorization header's value, or null when none is sent.
     */
    public String getAuthorization() {
        if (TextUtil.equalsIgnoreCase(scheme, "none") || key == null) {
            return null;
        }
        String pair = key + ":" + (secret == null ? "" : secret);
        return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }
}
