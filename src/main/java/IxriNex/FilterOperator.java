package IxriNex;

/**
 * The comparison of a filter offered to a query.
 */
public enum FilterOperator {
    EQUAL, NOT_EQUAL, SMALLER, BIGGER, SMALLER_EQUAL, BIGGER_EQUAL, IN, NOT_IN
}
