package IxriNex;

/**
 * Makes the driver's ApiExceptions. Messages take {0}, {1}, ... placeholders, filled by
 * TextUtil.format.
 */
public class ErrorFactory {
    public static ApiException create(int code, ErrorCategory category, String message, Object... args) {
        return new ApiException(TextUtil.format(message, args));
    }

    /**
     * An error about one column, such as a required column that has no value.
     */
    public static ApiException forColumn(String message, String column, Object[] args) {
        return new ApiException(TextUtil.format(message, args));
    }

    /**
     * An ApiException is returned as it is; anything else is wrapped with its message.
     */
    public static ApiException wrap(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(String.valueOf(e.getMessage()), e);
    }
}
