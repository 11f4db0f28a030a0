/*
 * Checks how MetadataUtil builds tables and column sets from a MetadataSource that supplies only a
 * ConnectionCache, so no server is involved. Tables are found by name in any case. A column set
 * that has already been loaded comes back as the same object for any spelling of the name. The
 * tests cover column flags, types and the other: properties that tell the query how a column maps
 * onto the API.
 */
package IxriNex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import org.junit.jupiter.api.Test;

class MetadataUtilTest {
    private final ConnectionCache cache = new ConnectionCache();
    /**
     * MetadataSource is given as a lambda that only returns the cache. Each test gets its own
     * cache, because JUnit creates a new test instance for each test method by default.
     */
    private final MetadataSource source = () -> cache;

    @Test
    void ordersLoadTheirNestedAndAggregateColumns() throws ApiException {
        TableInfo orders = MetadataUtil.getTable(source, "orders", true);
        assertEquals("Orders", orders.getName());
        assertEquals("TABLE", orders.getType());
        assertEquals("orders", orders.getProperty("other:apiPath"));
        ColumnSet columns = MetadataUtil.getColumnSet(source, "Orders");
        ColumnInfo id = columns.getColumn("id");
        assertTrue(id.isKey());
        assertTrue(id.isReadOnly());
        assertEquals(Types.INTEGER, id.getTypeCode());
        // A nested field's internal name is its path with slashes, billing then first_name.
        assertEquals("billing/first_name", columns.getColumnProperty("BillingFirstName", "other:internalname"));
        assertEquals(Types.VARCHAR, columns.getDataType("BillingFirstName"));
        assertEquals(Types.TIMESTAMP, columns.getDataType("DateCreated"));
        // The filter name lists operator:parameter pairs separated by "|", here both = and IN map
        // onto status.
        assertEquals("=:status|IN:status", columns.getColumnProperty("Status", "other:filtername"));
        assertEquals("array", columns.getColumnProperty("LineItems", "other:aggregate"));
        // The upper-case spelling returns the very same ColumnSet, which shows the set is kept
        // after the first load rather than rebuilt.
        assertSame(columns, MetadataUtil.getColumnSet(source, "ORDERS"));
        assertEquals("products", MetadataUtil.getTable(source, "Products", true).getProperty("other:apiPath"));
    }

    @Test
    void subRowTableReadsItsParentKeyFromTheParentItem() throws ApiException {
        TableInfo lineItems = MetadataUtil.getTable(source, "OrderLineItems", true);
        // The repeat path marks OrderLineItems as rows taken from each order's line_items array.
        assertEquals("/line_items", lineItems.getProperty("other:subrepeatXPath"));
        ColumnSet columns = MetadataUtil.getColumnSet(source, "OrderLineItems");
        assertEquals("OrderId", columns.getColumns().get(0).getName());
        // OrderId comes first and reads the parent order's id, while the item's own fields are
        // read through paths under line_items.
        assertEquals("id", columns.getColumnProperty("OrderId", "other:internalname"));
        assertTrue(columns.getColumn("OrderId").isKey());
        assertEquals("line_items/quantity", columns.getColumnProperty("Quantity", "other:internalname"));
        assertTrue(columns.getColumn("Id").isKey());
        // In this sub-row table, Id is a key but not read-only.
        assertFalse(columns.getColumn("Id").isReadOnly());
    }

    @Test
    void unknownTableIsAnError() throws ApiException {
        ApiException e = assertThrows(ApiException.class, () -> MetadataUtil.getTable(source, "Invoices", true));
        assertEquals("The table Invoices does not exist.", e.getMessage());
        assertThrows(ApiException.class, () -> MetadataUtil.getColumnSet(source, "Invoices"));
        // With the last argument false, a missing table gives null instead of the exception.
        assertNull(MetadataUtil.getTable(source, "Invoices", false));
    }
}
