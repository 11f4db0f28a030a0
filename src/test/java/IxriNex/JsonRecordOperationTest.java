/*
 * Tests JsonRecordOperation against a StandInStore server that is started on a free port before
 * each test and stopped after it, loading the same seed file each time. Each test builds a
 * RestConnection with the helper connect, opens an operation with open, and then reads pages,
 * builds a request body or sends rows. Results are checked by reading the table back through read.
 * The expected counts come from the seed data, so every test relies on starting from that state
 * rather than on writes made by another test.
 */
package IxriNex;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import wcstore.StandInStore;

class JsonRecordOperationTest {
    private StandInStore store;
    private String url;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, so the base url has to be built from getPort
        // after the server is up, not from a fixed number.
        store = StandInStore.start(0, "ck_test", "cs_test", Path.of("stubs/wcstore/seed.json"));
        url = "http://127.0.0.1:" + store.getPort() + "/";
    }

    @AfterEach
    void stop() {
        store.stop();
    }

    /**
     * The secret is a parameter so that a test can pass a wrong one and get the store's refusal.
     * The key is always ck_test, which matches what the server was started with.
     */
    private static RestConnection connect(String url, String secret) throws ApiException {
        PropertyRow properties = new PropertyRow();
        properties.put("Url", url);
        properties.put("ConsumerKey", "ck_test");
        properties.put("ConsumerSecret", secret);
        return new RestConnection(properties);
    }

    /**
     * The tests touch op.query, op.columns and the request methods only after this sequence of
     * setContext, initialize and setParameters(null). The table name goes both into the
     * StatementInfo and into setContext.
     */
    private static JsonRecordOperation open(RestConnection connection, String table, RequestType type) throws ApiException {
        StatementInfo statement = new StatementInfo();
        statement.type = type;
        statement.table = new TableInfo(table);
        JsonRecordOperation op = new JsonRecordOperation();
        op.setContext(connection, table, statement);
        op.initialize();
        op.setParameters(null);
        return op;
    }

    private List<Object[]> read(String table) throws ApiException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Each page uses a fresh operation with the offset set, and paging continues while the
        // list has grown by a full page of 100. For example, with 3 rows, offset 0 and size 0
        // match, so one page is read, then offset 100 and size 3 differ and the loop stops. With
        // exactly 100 rows, a second page at offset 100 is read, returns nothing, and ends the
        // loop.
        for (int offset = 0; rows.size() == offset; offset += 100) {
            JsonRecordOperation op = open(connect(url, "cs_test"), table, RequestType.SELECT);
            op.query.setOffset(String.valueOf(offset));
            op.readPage(null, rows);
        }
        return rows;
    }

    @Test
    void apiRootComesFromTheLinkHeaderAndIsCached() throws Exception {
        RestConnection connection = connect(url, "cs_test");
        JsonRecordOperation op = open(connection, "Orders", RequestType.SELECT);
        // The resolved root ends with a slash here. The connection cache keeps it under
        // resolvedBaseUrl, so other operations on the same connection can reuse it.
        assertEquals(url + "wp-json/", ((WcApiQuery) op.query).getApiRoot());
        assertEquals(url + "wp-json/", connection.getCache().get("resolvedBaseUrl"));
        // This second server answers 200 with no body and no Link header. Against it, the root
        // falls back to the Url plus wp-json, with no trailing slash.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        plain.start();
        try {
            String plainUrl = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
            assertEquals(plainUrl + "wp-json", ((WcApiQuery) open(connect(plainUrl, "cs_test"), "Orders", RequestType.SELECT).query).getApiRoot());
        } finally {
            plain.stop(0);
        }
    }

    @Test
    void readsATablesRowsAndASubRowTablesRows() throws Exception {
        List<Object[]> orders = read("Orders");
        assertEquals(3, orders.size());
        ColumnSet orderColumns = MetadataUtil.getColumnSet(connect(url, "cs_test"), "Orders");
        Object[] first = orders.get(0);
        // Values in a row follow the order of getColumns, so a column's index in that list locates
        // its value. The Id comes back as a Long.
        assertEquals(1L, first[orderColumns.getColumns().indexOf(orderColumns.getColumn("Id"))]);
        assertNotNull(first[orderColumns.getColumns().indexOf(orderColumns.getColumn("BillingFirstName"))]);
        // LineItems is kept as the JSON array text of the order's items, hence the leading "[{".
        assertTrue(first[orderColumns.getColumns().indexOf(orderColumns.getColumn("LineItems"))].toString().startsWith("[{"));
        List<Object[]> lineItems = read("OrderLineItems");
        JSONObject seed = new JSONObject(new String(java.nio.file.Files.readAllBytes(Path.of("stubs/wcstore/seed.json"))));
        // The expected row count adds up the line_items of every seed order, because
        // OrderLineItems yields one row per item across all orders.
        int expected = 0;
        for (Object order : seed.getJSONArray("orders")) {
            expected += ((JSONObject) order).getJSONArray("line_items").length();
        }
        assertEquals(expected, lineItems.size());
        JSONObject firstItem = seed.getJSONArray("orders").getJSONObject(0).getJSONArray("line_items").getJSONObject(0);
        // The first three values of a line-item row are the parent order's id (1 for the first
        // order), the item id and the item name.
        assertArrayEquals(new Object[] {1L, (long) firstItem.getInt("id"), firstItem.getString("name")},
                new Object[] {lineItems.get(0)[0], lineItems.get(0)[1], lineItems.get(0)[2]});
    }

    @Test
    void insertBodyNestsFieldsAndMetadataAndRefusesReadOnlyColumns() throws ApiException {
        JsonRecordOperation op = open(connect(url, "cs_test"), "Customers", RequestType.INSERT);
        // Params are keyed by the lower-cased column name. The Metadata text holds two key:value
        // pairs, and the quotes keep the comma inside the second value, which gives keys tier and
        // tags with value a,b for tags.
        for (String[] pair : new String[][] {{"Email", "ann@example.com"}, {"BillingFirstName", "Ann"}, {"Metadata", "tier:gold, tags:'a,b'"}}) {
            ColumnInfo column = op.columns.getColumn(pair[0]);
            op.query.getParams().put(pair[0].toLowerCase(), new FilterParam(column.getName(), pair[1], FilterOperator.EQUAL, column));
        }
        JSONObject body = new JSONObject(op.buildJsonBody());
        assertEquals("ann@example.com", body.getString("email"));
        // Columns whose internal name is a path, such as BillingFirstName, are nested under an
        // object, here billing.first_name.
        assertEquals("Ann", body.getJSONObject("billing").getString("first_name"));
        assertEquals("tier", body.getJSONArray("meta_data").getJSONObject(0).getString("key"));
        assertEquals("a,b", body.getJSONArray("meta_data").getJSONObject(1).getString("value"));
        ColumnInfo created = op.columns.getColumn("DateCreated");
        // Adding one read-only column is enough to make buildJsonBody throw, even though the other
        // params are valid.
        op.query.getParams().put("datecreated", new FilterParam("DateCreated", "2024-01-01", FilterOperator.EQUAL, created));
        ApiException e = assertThrows(ApiException.class, op::buildJsonBody);
        assertEquals("DateCreated are read-only columns that can not be inserted.", e.getMessage());
    }

    @Test
    void sendRowsSendsOneRequestPerRow() throws ApiException {
        JsonRecordOperation op = open(connect(url, "cs_test"), "Coupons", RequestType.INSERT);
        // sendRows uses op.url, so the url has to be set from buildRequestUrl before rows are
        // sent.
        op.url = op.query.buildRequestUrl();
        List<String[]> rows = List.of(new String[] {"spring", "5", "percent"}, new String[] {"summer", "7.5", "fixed_cart"});
        // With the last argument false, each row goes as its own request. Two rows added to the
        // seed coupons give the 4 read back, and the last row read is the second one sent.
        op.sendRows(new RowReader(new String[] {"Code", "Amount", "DiscountType"}, rows), "create", null, false);
        List<Object[]> coupons = read("Coupons");
        assertEquals(4, coupons.size());
        assertEquals("summer", coupons.get(3)[MetadataUtil.getColumnSet(op.connection, "Coupons").getColumns()
                .indexOf(op.columns.getColumn("Code"))]);
    }

    @Test
    void sendRowsBatchesAHundredAndLeavesTheRestForTheCaller() throws ApiException {
        JsonRecordOperation op = open(connect(url, "cs_test"), "TaxRates", RequestType.INSERT);
        // Batch mode posts to the /batch address of the taxes endpoint, so both the method and the
        // url are set by hand here.
        op.method = "POST";
        op.url = op.query.buildRequestUrl() + "/batch";
        List<String[]> rows = new ArrayList<String[]>();
        for (int i = 0; i < 150; i++) {
            rows.add(new String[] {"US", String.valueOf(i % 10), "Rate " + i});
        }
        // With batching on, sendRows sends the first 100 of the 150 rows and leaves the remaining
        // 50 as the create array in settings' body. The caller then sends that body with
        // executeRequest, which takes the store from 102 rows to 152.
        op.sendRows(new RowReader(new String[] {"Country", "Rate", "Name"}, rows), "create", null, true);
        assertEquals(102, read("TaxRates").size());
        assertEquals(50, new JSONObject(op.settings.getBody()).getJSONArray("create").length());
        op.executeRequest(null);
        assertEquals(152, read("TaxRates").size());
    }

    @Test
    void wrongSecretOrNoAuthGivesTheStoresMessage() throws ApiException {
        // A wrong secret makes the request fail, and the store's own error text becomes the
        // ApiException message.
        JsonRecordOperation op = open(connect(url, "wrong"), "Orders", RequestType.SELECT);
        ApiException e = assertThrows(ApiException.class, () -> op.readPage(null, new ArrayList<Object[]>()));
        assertEquals("Invalid signature - provided signature does not match.", e.getMessage());
        RestConnection none = connect(url, "cs_test");
        // AuthScheme None sends the request without credentials, and the store then refuses to
        // list orders.
        none.getProperties().put("AuthScheme", "None");
        JsonRecordOperation anonymous = open(none, "Orders", RequestType.SELECT);
        e = assertThrows(ApiException.class, () -> anonymous.readPage(null, new ArrayList<Object[]>()));
        assertEquals("Sorry, you cannot list resources.", e.getMessage());
    }
}
