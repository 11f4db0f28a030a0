/*
 * Sort direction of an ORDER BY item; Asc unless DESC is given.
 */
package IxriNex;

public enum SortOrder {
    Asc, Desc
}
