package IxriNex;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values a connection keeps between its operations, such as the resolved API root and the tables
 * whose metadata has been built.
 */
public class ConnectionCache extends ConcurrentHashMap<String, Object> {
}
