package IxriNex;

/**
 * The format of a request's body.
 */
public enum ContentType {
    JSON
}
