/*
 * Mutable holder for one request's parts, starting as GET with a JSON body format, while url,
 * headers and body stay null until set. readPage fills in the URL and method, and execute hands
 * the whole object to the connection as its OpSettings attribute before sending.
 */
package IxriNex;

import java.util.Map;

/**
 * What one HTTP request is made of: URL, method, body format, extra headers and body.
 */
public class RestSettings {
    private String url;
    private String method = "GET";
    private ContentType format = ContentType.JSON;
    private Map<String, String> headers;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public ContentType getFormat() {
        return format;
    }

    public void setFormat(ContentType format) {
        this.format = format;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
