package IxriNex;

/**
 * An error of the driver or of the store's API; it reaches the JDBC caller as an SQLException with
 * the same message.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
