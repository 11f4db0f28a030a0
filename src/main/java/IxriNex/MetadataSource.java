package IxriNex;

/**
 * What MetadataUtil reads a table's metadata through: the cache where the tables it has built are
 * kept.
 */
public interface MetadataSource {
    ConnectionCache getCache();
}
