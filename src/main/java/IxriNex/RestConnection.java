/*
 * Represents one connection to a store. It holds the connection's properties, a cache used for
 * metadata, temporary tables, and named attributes. send reads the RestSettings stored under the
 * OpSettings attribute, so that attribute must be set before each send. It makes the HTTP exchange
 * with HttpURLConnection and stores the status, headers and body in the request's response field.
 * I/O failures surface as ApiException.
 */
package IxriNex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A connection to one store: its properties, its cache and temporary tables, and the HTTP client
 * that its operations send their requests through.
 */
public class RestConnection implements MetadataSource {
    private final PropertyRow properties;
    private final ConnectionCache cache = new ConnectionCache();
    private final TempTableStore tempTables = new TempTableStore();
    /**
     * Named values set by operations; send reads only OpSettings.
     */
    private final Hashtable<String, Object> attributes = new Hashtable<String, Object>();

    public RestConnection(PropertyRow properties) throws ApiException {
        // Properties are read in any case, so url, Url and URL all satisfy this check.
        if (TextUtil.isNullOrEmpty(properties.get("url"))) {
            throw new ApiException("The connection property Url is required.");
        }
        this.properties = properties;
    }

    public PropertyRow getProperties() {
        return properties;
    }

    @Override
    public ConnectionCache getCache() {
        return cache;
    }

    public TempTableStore getTempTables() {
        return tempTables;
    }

    /**
     * A new, empty request config.
     */
    public PropertyRow createConfig() {
        return new PropertyRow();
    }

    /**
     * "OpSettings" holds the RestSettings of the next request.
     */
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    /**
     * Sends the request that the OpSettings attribute describes, with the authentication that the
     * config gives.
     */
    public void send(HttpRequest request, PropertyRow config) throws ApiException {
        // The authentication is read afresh from the config's AuthScheme, ConsumerKey and
        // ConsumerSecret on every send.
        send(request, new AuthContext(config));
    }

    public void send(HttpRequest request, AuthContext auth) throws ApiException {
        // Whatever was last stored under OpSettings gives the URL, method, headers and body, so an
        // operation must set it before calling send.
        RestSettings settings = (RestSettings) attributes.get("OpSettings");
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(settings.getUrl()).openConnection();
            http.setRequestMethod(settings.getMethod());
            http.setRequestProperty("Accept", "application/json");
            // No Authorization header is sent when the scheme is None or there is no key.
            if (auth.getAuthorization() != null) {
                http.setRequestProperty("Authorization", auth.getAuthorization());
            }
            // Settings headers are set after Accept and Authorization, so a header of the same
            // name replaces them.
            if (settings.getHeaders() != null) {
                for (Map.Entry<String, String> header : settings.getHeaders().entrySet()) {
                    http.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body is written only when non-empty. The Content-Type is set after the settings
            // headers, so it wins over one given there.
            if (!TextUtil.isNullOrEmpty(settings.getBody())) {
                http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(settings.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status is what completes the exchange; the headers and body are read
            // only after it.
            int status = http.getResponseCode();
            Hashtable<String, String> headers = new Hashtable<String, String>();
            for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped.
                if (header.getKey() != null) {
                    headers.put(header.getKey().toLowerCase(), String.join(", ", header.getValue()));
                }
            }
            // For status 400 and above getInputStream would throw, so the error stream is read
            // instead. It may be null, which gives an empty body.
            InputStream in = status >= 400 ? http.getErrorStream() : http.getInputStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            request.response = new HttpRequest.Response(status, headers, body);
        } catch (IOException e) {
            // The message names the URL and the I/O error, and the error is kept as the cause.
            throw new ApiException("The request to " + settings.getUrl() + " failed: " + e, e);
        }
    }
}
