package IxriNex;

import java.util.Hashtable;

/**
 * One exchange with the store; RestConnection.send fills its response.
 */
public class HttpRequest {
    public Response response;

    public static class Response {
        private final int status;
        private final Hashtable<String, String> headers;
        private final String body;

        Response(int status, Hashtable<String, String> headers, String body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Keyed by the header's name in lower case; repeated headers are joined with ", ".
         */
        public Hashtable<String, String> getHeaders() {
            return headers;
        }

        public String getBody() {
            return body;
        }
    }
}
