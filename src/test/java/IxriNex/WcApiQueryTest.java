/*
 * Tests how WcApiQuery turns filters, paging and table rules into a request URL, without any
 * server. Each query comes from a JsonRecordOperation set up with ResolveUrl false, so the base is
 * known without a lookup. The helper filter feeds one condition into applyFilter, and
 * buildRequestUrl then shows the path and query string that result from it. Errors for a missing
 * required column or a disallowed value are checked by their messages.
 */
package IxriNex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WcApiQueryTest {
    /**
     * With ResolveUrl false, the base is the Url property with wc/v3/ appended directly, with no
     * wp-json part.
     */
    private static final String API = "http://store.test/wc/v3/";

    /** The query of a JsonRecordOperation set up as the engine sets it up, without resolving the URL. */
    private static WcApiQuery query(String table, RequestType type) throws ApiException {
        PropertyRow properties = new PropertyRow();
        properties.put("Url", "http://store.test/");
        properties.put("ResolveUrl", "false");
        StatementInfo statement = new StatementInfo();
        statement.type = type;
        statement.table = new TableInfo(table);
        JsonRecordOperation op = new JsonRecordOperation();
        op.setContext(new RestConnection(properties), table, statement);
        op.initialize();
        op.setParameters(null);
        return (WcApiQuery) op.query;
    }

    /**
     * The left operand carries the column and its internal name. The right operand carries the
     * values both as one comma-joined string and as an array, so a single value and an IN list go
     * through the same call. The boolean that applyFilter returns is passed straight back.
     */
    private static boolean filter(WcApiQuery query, String name, FilterOperator op, String... values) throws ApiException {
        ColumnInfo column = query.schema.getColumn(name);
        return query.applyFilter(op, new Operand(column, column.getProperty("other:internalname"), null),
                new Operand(null, String.join(",", values), values), false);
    }

    @Test
    void equalityOnIdBecomesThePathSuffix() throws ApiException {
        WcApiQuery query = query("Orders", RequestType.SELECT);
        assertTrue(filter(query, "Id", FilterOperator.EQUAL, "42"));
        // Equality on Id selects a single item, so the value becomes part of the path, and no
        // per_page is added.
        assertEquals(API + "orders/42", query.buildRequestUrl());
    }

    @Test
    void placeholdersAreFilledFromTheParameters() throws ApiException {
        WcApiQuery notes = query("OrderNotes", RequestType.SELECT);
        filter(notes, "OrderId", FilterOperator.EQUAL, "7");
        // The {orderId} placeholder of the path is filled from the OrderId filter. Without that
        // filter, building the URL fails and the message names the placeholder as spelled in the
        // path.
        assertEquals(API + "orders/7/notes", notes.buildRequestUrl());
        ApiException e = assertThrows(ApiException.class, () -> query("OrderNotes", RequestType.SELECT).buildRequestUrl());
        assertEquals("Column orderId is required.", e.getMessage());
    }

    @Test
    void lineItemUpdateWithoutItsIdNamesTheId() throws ApiException {
        WcApiQuery query = query("OrderLineItems", RequestType.UPDATE);
        // An update of a line item needs the item's Id for its path, and a parent order id alone
        // does not supply it.
        query.getParams().put("orderid", new FilterParam("id", "5", FilterOperator.EQUAL, null));
        ApiException e = assertThrows(ApiException.class, query::buildRequestUrl);
        assertEquals("Column Id is required.", e.getMessage());
    }

    @Test
    void inListBecomesACommaList() throws ApiException {
        WcApiQuery query = query("Orders", RequestType.SELECT);
        assertTrue(filter(query, "Id", FilterOperator.IN, "1", "2", "3"));
        // IN on Id becomes a comma list in include, and a list request gets per_page=100 when no
        // limit is set.
        assertEquals(API + "orders?include=1,2,3&per_page=100", query.buildRequestUrl());
    }

    @Test
    void timestampFilterBecomesAfterAndBeforeBounds() throws ApiException {
        WcApiQuery equal = query("Orders", RequestType.SELECT);
        filter(equal, "DateCreated", FilterOperator.EQUAL, "2024-05-01 10:00:00");
        // Equality on a timestamp becomes two open bounds one second either side. For example,
        // 10:00:00 gives after 09:59:59 and before 10:00:01, with the colons URL-encoded as %3A.
        assertEquals(API + "orders?after=2024-05-01T09%3A59%3A59&before=2024-05-01T10%3A00%3A01&per_page=100",
                equal.buildRequestUrl());
        WcApiQuery from = query("Orders", RequestType.SELECT);
        // BIGGER_EQUAL gives only an after bound one second earlier. The +02:00 offset is first
        // converted, so 12:00:00+02:00 is 10:00:00 and after becomes 09:59:59.
        filter(from, "DateCreated", FilterOperator.BIGGER_EQUAL, "2024-05-01T12:00:00+02:00");
        assertEquals(API + "orders?after=2024-05-01T09%3A59%3A59&per_page=100", from.buildRequestUrl());
    }

    @Test
    void priceFilterBecomesMinOrMaxPrice() throws ApiException {
        WcApiQuery above = query("Products", RequestType.SELECT);
        filter(above, "Price", FilterOperator.BIGGER, "10");
        // A strict greater-than on Price adds one cent to the bound, so 10 becomes
        // min_price=10.01. The inclusive SMALLER_EQUAL keeps 19.5 as max_price.
        assertEquals(API + "products?min_price=10.01&per_page=100", above.buildRequestUrl());
        WcApiQuery upTo = query("Products", RequestType.SELECT);
        filter(upTo, "Price", FilterOperator.SMALLER_EQUAL, "19.5");
        assertEquals(API + "products?max_price=19.5&per_page=100", upTo.buildRequestUrl());
    }

    @Test
    void valueOutsideTheAllowedValuesIsRefused() throws ApiException {
        WcApiQuery query = query("Orders", RequestType.SELECT);
        ApiException e = assertThrows(ApiException.class, () -> filter(query, "Status", FilterOperator.EQUAL, "shipped"));
        // applyFilter itself checks the value against the column's allowed values and throws
        // before any URL is built. A listed value such as completed is accepted.
        assertTrue(e.getMessage().startsWith("The data table Orders expects one of the following as a value for the attribute 'Status'."));
        assertTrue(filter(query, "Status", FilterOperator.EQUAL, "completed"));
        // Currency does not become part of the request, and applyFilter returns false for it.
        assertFalse(filter(query, "Currency", FilterOperator.EQUAL, "EUR"));
    }

    @Test
    void pagingSendsPerPageAndOffset() throws ApiException {
        WcApiQuery query = query("Coupons", RequestType.SELECT);
        query.setLimit(25);
        query.setOffset("50");
        // The limit becomes per_page and is capped at 100, so 500 also gives per_page=100. The
        // offset passes through unchanged.
        assertEquals(API + "coupons?offset=50&per_page=25", query.buildRequestUrl());
        query.setLimit(500);
        assertEquals(API + "coupons?offset=50&per_page=100", query.buildRequestUrl());
    }

    @Test
    void customersSelectGetsRoleAll() throws ApiException {
        // A Customers select adds role=all by default, and a Role filter replaces it with its own
        // value.
        assertEquals(API + "customers?per_page=100&role=all", query("Customers", RequestType.SELECT).buildRequestUrl());
        WcApiQuery byRole = query("Customers", RequestType.SELECT);
        filter(byRole, "Role", FilterOperator.EQUAL, "customer");
        assertEquals(API + "customers?per_page=100&role=customer", byRole.buildRequestUrl());
    }
}
