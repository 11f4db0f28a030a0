package IxriNex;

/**
 * The kind of an error made by ErrorFactory.create.
 */
public enum ErrorCategory {
    SQL
}
