/*
 * Three scopes a connection can take: DATABASE, USER or NONE.
 */
package IxriNex;

enum ConnectionScope {
    DATABASE,
    USER,
    NONE
}
