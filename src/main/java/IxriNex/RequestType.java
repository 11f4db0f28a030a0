package IxriNex;

/**
 * The kind of a statement, and so of the requests it makes.
 */
public enum RequestType {
    SELECT, INSERT, UPDATE, DELETE
}
