/*
 * Builds REST request URLs under apiRoot plus "wc/v3" and turns pushed-down SQL filters and sorts
 * into FilterParam entries in the inherited params table. applyFilter and applySort record entries
 * keyed by lower-case column name or by fixed names such as orderby, order, min_price and
 * max_price. Column properties prefixed "other:" decide which filters and sorts are accepted and
 * under which API names. buildRequestUrl then reads and edits those params: it moves an id
 * equality into the path, adds defaults and paging, and passes the result to buildUrl. Filters and
 * sorts therefore have to be applied before the URL is built.
 */
package IxriNex;

import java.util.Enumeration;
import java.util.Hashtable;

public class WcApiQuery extends QueryBase {
    /**
     * One or more resource paths separated by ";". Each is placed after apiRoot and "wc/v3" in
     * buildRequestUrl.
     */
    private String resourcePath;
    /**
     * Only the value "true", in any case, matters: it keeps an id equality filter in params
     * instead of moving it into the path.
     */
    private String skipFilterRemoval;
    /**
     * Passed as buildUrl's last flag for DELETE requests; for SELECT that flag is always true.
     */
    private boolean supportsTrashing = false;
    private String baseUrl;
    private String apiRoot;
    /**
     * When false, applyPaging sends no per_page, and IN/NOT_IN values go through the single-value
     * branch of applyFilter. buildRequestUrl turns it off for order line items that have an
     * orderid filter.
     */
    private boolean paginate = false;
    
    /**
     * Set by applyFilter to whether an id or line_items/id filter value is non-empty.
     */
    private boolean lineItemChanged;
    
    public WcApiQuery() {
        // The offset is kept as text. "0" means no offset, and applyPaging leaves it out of
        // params.
        offset = "0";
    }
    
    @Override
    public String buildRequestUrl() throws ApiException {
        // Different resources can be handled in the same query, separated by a semicolon
        String[] paths = TextUtil.split(this.resourcePath, ";");
        int x = 0;
        for (String s : paths) {
            // joinPath adds a slash after any part not already ending in one. For example, root
            // "api" and path "orders" give "api/wc/v3/orders".
            paths[x] = joinPath(new String[] {this.apiRoot, "wc/v3", s});
            x++;
        }
        
        // Built from the whole resourcePath rather than the split entries. It is used only when an
        // id equality replaces the paths with one URL.
        String resourceUrl = joinPath(new String[] {this.apiRoot, "wc/v3", this.resourcePath});
        
        // Check for special behavior
        boolean singleIdTable = false;
        boolean isOrderLineItems = TextUtil.equalsIgnoreCase(tableName, "orderlineitems");
        boolean isShippingZoneMethods = TextUtil.equalsIgnoreCase(tableName, "ShippingZoneMethods");

        // Order line items require the order id
        if (isOrderLineItems) {
            // An INSERT, UPDATE or DELETE without an orderid filter fails here; only SELECT may
            // omit it.
            if (!params.containsKey("orderid") && requestType != RequestType.SELECT) {
                throw ErrorFactory.forColumn("Column {0} is required.", "orderid", new Object[] {"orderid"});
            }
            
            // Only an UPDATE also needs an id filter.
            if (!params.containsKey("id") && requestType == RequestType.UPDATE) {
                throw ErrorFactory.forColumn("Column {0} is required.", "Id", new Object[] {"Id"});
            }
        } else {
            // An equality filter on the id becomes part of the path
            // Skipped for shipping zone methods, order notes and subscription notes
            if (!isShippingZoneMethods && !TextUtil.equalsIgnoreCase(tableName, "ordernotes") &&
                    !TextUtil.equalsIgnoreCase(tableName, "subscriptionnotes") &&
                    params.containsKey("id") &&
                    requestType != RequestType.INSERT &&
                    !TextUtil.equalsIgnoreCase(this.skipFilterRemoval, "true")) {
                // An equality id filter becomes a path suffix, e.g. "api/wc/v3/orders/42". It is
                // taken out of params so it is not also sent as a query parameter. A
                // skipFilterRemoval of "true" turns this off.
                FilterParam param = params.get("id");

                // Any other operator on id, such as IN, leaves id in params and the path list
                // unchanged, so paging still applies.
                if (param.getOperator() == FilterOperator.EQUAL) {
                    // Remove id from the list
                    singleIdTable = true;
                    // Replaces every split path with a single URL, so a multi-path resourcePath
                    // becomes one request here.
                    paths = new String[] {resourceUrl + "/" + param.getValue()};
                    params.remove("id");
                }
            }
        }

        // Turning paginate off here changes applyPaging below, which then adds no per_page.
        if (isOrderLineItems && params.containsKey("orderid")) {
            this.paginate = false;
        }
        
        // Customers are a special case in that they have a filter for Role with 'all' as a possible value
        if (TextUtil.equalsIgnoreCase(tableName, "Customers")) {
            if (!params.containsKey("role") && requestType == RequestType.SELECT) {
                // Added only for SELECT and only when no role filter was pushed down, so an
                // explicit role filter takes priority.
                params.put("role", new FilterParam("role", "all", FilterOperator.EQUAL, null));
            }
        }

        // No paging when a single item is requested by its id
        if (!singleIdTable) {
            // Runs after the id handling above, which decides singleIdTable, and before buildUrl
            // reads params.
            applyPaging();
        }
        
        // The third argument is always true. The last is true for every SELECT, and for DELETE
        // only when trashing is supported.
        String result = buildUrl(params, paths, true, 
                requestType == RequestType.SELECT || (requestType == RequestType.DELETE && this.supportsTrashing));
        
        // Removed only after buildUrl has read params, so it is gone from params for any later
        // use.
        if (isOrderLineItems && params.containsKey("orderid") && requestType != RequestType.SELECT) {
            params.remove("orderid");
        }
        
        // Clear the filters after a delete that forces or targets a temporary table, except for orders
        if (requestType == RequestType.DELETE && !TextUtil.equalsIgnoreCase(tableName, "Orders") && 
                (result.contains("force") || statement.getTable() != null
                        && TextUtil.startsWith(statement.getTable().getName(), "#Temp", true))) {
            // By operator precedence the test is a "force" match in the URL OR a table name
            // starting with "#Temp". The null check guards only the second test.
            params.clear();
        }
        
        return result;
    }
    
    protected boolean isLineItemChanged() {
        return this.lineItemChanged;
    }
    
    @Override
    public boolean applyFilter(FilterOperator op, Operand left, Operand right, boolean flag) throws ApiException {
        String apiName;
        String filterName;
        // Column metadata drives the rest of this method: other:filterable, other:internalname,
        // other:filtername and values.
        String filterable = left.column.getProperty("other:filterable");
        
        if (! TextUtil.toBoolean(filterable, false)) {
            // Only the line item id may still be used when updating order line items
            if (TextUtil.equalsIgnoreCase(tableName, "OrderLineItems") && requestType == RequestType.UPDATE
                    && TextUtil.equalsIgnoreCase(left.text, "line_items/id")) {
                // Unlike other unfilterable columns, this case continues to normal processing
                // instead of returning false, and records whether a non-empty line item id was
                // given.
                this.lineItemChanged = !TextUtil.isNullOrEmpty(right.text); 
            } else {
                return false;
            }
        }
        
        // Lower-case column name used as the params key, so a later filter on the same column
        // replaces an earlier one.
        String columnKey = left.column.getName().toLowerCase();
        
        // Don't allow filters on ID for variations, nor IN filters on ID for tax rates
        if (requestType == RequestType.SELECT) {
            if (TextUtil.equalsIgnoreCase(tableName, "ProductVariations") && TextUtil.equalsIgnoreCase(columnKey, "id")) {
                return false;
            }
            boolean isTaxRates = TextUtil.equalsIgnoreCase(tableName, "TaxRates");
            if (op == FilterOperator.IN && TextUtil.equalsIgnoreCase(columnKey, "id") && isTaxRates) {
                return false;
            }
        }
        
        if (TextUtil.equalsIgnoreCase(left.text, "id")) {
            // On any table, a filter whose column text is id marks a change when its value is
            // non-empty.
            this.lineItemChanged = !TextUtil.isNullOrEmpty(right.text); 
        }
        
        apiName = left.column.getProperty("other:internalname");
        
        if (TextUtil.isNullOrEmpty(apiName)) {
            // Without an internal name the SQL column text is used, and it also becomes the
            // default "=" name in parseFilters.
            apiName = left.text;
        }
       
        // other:filtername holds operator:name pairs split by "|", e.g. "=:status|IN:status". When
        // it is empty, only "=" with apiName is supported.
        String ops = left.column.getProperty("other:filtername");
        Hashtable<String, String> filters = parseFilters(ops, apiName);
        
        // An operator the column does not list, such as "<" when only "=" and "IN" are given,
        // returns false, and nothing is put into params.
        if (!hasOperator(filters, op)) {
            return false;
        }
        
        // Looks up the API parameter name registered for this operator, e.g. "status" for IN under
        // "=:status|IN:status".
        filterName = filters.get(toOperatorSymbol(op));
        
        // The else branch runs only for IN or NOT_IN with paging on and a value list present.
        // Every other case, including IN with paging off, takes this branch.
        if ((op != FilterOperator.IN && op != FilterOperator.NOT_IN) || !this.paginate || right.values == null) {
            // TIMESTAMP values become one or two date-bound parameters and skip the allowed-value
            // check.
            if (right.text != null && left.column.getTypeCode() == java.sql.Types.TIMESTAMP) {
                // putDateFilter writes its own params entries, so the general put at the end of
                // this method is not reached.
                DateValue date = DateValue.parse(right.text).normalize();
                putDateFilter(left.column.getName().toLowerCase(), left, date, op, filterName);
                return true;
            }
            
            // DATE values are sent as yyyy-MM-dd.
            if (right.text != null && left.column.getTypeCode() == java.sql.Types.DATE) {
                DateValue ts = DateValue.parseDate(right.text, false, true);
                // The value is rewritten in place, so both the allowed-value check and the stored
                // FilterParam see the reformatted date.
                right.text = ts.format("yyyy-MM-dd");
            }
            
            if (TextUtil.equalsIgnoreCase(tableName, "orderlineitems") && TextUtil.equalsIgnoreCase(columnKey, "id")) {
                // Line item ids are sent under the plain key id rather than the registered filter
                // name.
                left.text = columnKey;
            } else if ((TextUtil.equalsIgnoreCase(tableName, "products") || TextUtil.equalsIgnoreCase(tableName, "productvariations")) && TextUtil.equalsIgnoreCase(columnKey, "price")) {
                // Price filters become min_price/max_price
                addPriceFilter(op, right.text);
                // addPriceFilter has already written min_price and/or max_price, so nothing is
                // stored under the column key and allowed values are not checked.
                return true;
            } else if (TextUtil.equalsIgnoreCase(tableName, "subscriptions") || (TextUtil.equalsIgnoreCase(tableName, "refunds") && (op ==  FilterOperator.IN || op == FilterOperator.NOT_IN) && TextUtil.equalsIgnoreCase(left.text, "parent_id"))) {
                // For subscriptions every filter, and for refunds an IN/NOT_IN on parent_id, is
                // sent as a comma list: values 3, 5, 8 give "3,5,8". The column stays set, so
                // allowed values are still checked against that joined text.
                StringBuilder newValue = new StringBuilder();
                for (String value : right.values) {
                    newValue.append(value).append(",");
                }
                newValue.setLength(newValue.length() - 1);
                
                right.text = newValue.toString();
                left.text = filterName;
            } else if (!TextUtil.equalsIgnoreCase(left.text, filterName)) {
                // Use the API's filter name
                left.text = filterName;
                
                // Clearing the column also skips checkAllowedValue and stores the FilterParam
                // without column information.
                left.column = null;
            }
        } else {
            // Need to make a list for IN filters
            StringBuilder newValue = new StringBuilder();
            for (String value : right.values) {
                newValue.append(value).append(",");
            }
            
            // Remove trailing comma
            right.text = newValue.substring(0, newValue.length() - 1);
            // With the column cleared, the joined list is not checked against allowed values.
            left.column = null;
            
            left.text = filterName;
        }
        
        // Check allowed values
        checkAllowedValue(left.column, right.text);
        
        // Stored under the lower-case column key, with the possibly renamed left text as the API
        // parameter name.
        params.put(columnKey, new FilterParam(left.text, right.text, op, left.column, "iscriteria"));
        
        return true;
    }
    
    private void checkAllowedValue(ColumnInfo col, String value) throws ApiException {
        // A null column, left by renaming or IN handling, skips the check, as does an empty values
        // property. Otherwise values is split on commas; e.g. values "a,b" with value "c" throws.
        if (col != null) {
            String values = col.getProperty("values");
            
            if (!TextUtil.isNullOrEmpty(values)) {
                String[] allowedValues = TextUtil.split(values, ",");
                
                if (!TextUtil.contains(allowedValues, value, false)) {
                        
                    throw ErrorFactory.create(393220, ErrorCategory.SQL, "The data table {0} expects one of the following as a value for the attribute '{1}'. The eligible values are: {2}.", tableName, col.getName(), values);
                        
                }
            }
        }
    }
    
    /**
     * Writes date bounds formatted as yyyy-MM-dd'T'HH:mm:ss. EQUAL expects filterName to hold two
     * comma-separated names, "a,b": b gets the date after shift(-1), and a gets it after a further
     * shift(2). BIGGER_EQUAL sends the date after shift(-1) and SMALLER_EQUAL after shift(1).
     * BIGGER and SMALLER send it unshifted under paramKey.
     */
    private void putDateFilter(String paramKey, Operand left, DateValue date, FilterOperator operator, String filterName) {
        if (operator.equals(FilterOperator.EQUAL)) {
            date.shift(-1);
            String[] splitDateFilterName = TextUtil.split(filterName, ",");
            params.put(splitDateFilterName[1], new FilterParam(splitDateFilterName[1], date.format("yyyy-MM-dd'T'HH:mm:ss"), operator, left.column));
            date.shift(2);
            params.put(splitDateFilterName[0], new FilterParam(splitDateFilterName[0], date.format("yyyy-MM-dd'T'HH:mm:ss"), operator, left.column));
        } else if (operator.equals(FilterOperator.BIGGER_EQUAL)) {
            date.shift(-1);
            params.put(paramKey, new FilterParam(filterName, date.format("yyyy-MM-dd'T'HH:mm:ss"), operator, left.column));
        } else if (operator.equals(FilterOperator.SMALLER_EQUAL)) {
            date.shift(1);
            params.put(paramKey, new FilterParam(filterName, date.format("yyyy-MM-dd'T'HH:mm:ss"), operator, left.column));
        } else if (operator.equals(FilterOperator.BIGGER)) {
            params.put(paramKey, new FilterParam(filterName, date.format("yyyy-MM-dd'T'HH:mm:ss"), operator, left.column));
        } else if (operator.equals(FilterOperator.SMALLER)) {
            params.put(paramKey, new FilterParam(filterName, date.format("yyyy-MM-dd'T'HH:mm:ss"), operator, left.column));
        }
    }
    
    @Override
    public boolean applySort(SortDirectionHolder sort) throws ApiException {
        // Only one sort is pushed. Once orderby is in params, later sort columns add nothing.
        if (params.containsKey("orderby")) {
            return false;
        }
        String column = sort.getColumn();
        if (TextUtil.toBoolean(schema.getColumnProperty(column, "other:sortable"), false)) {
            String internalName = schema.getColumnProperty(column, "other:internalname");
            // The API's sort parameter takes the column's internal name, not its SQL name.
            params.put("orderby", new FilterParam("orderby", internalName, FilterOperator.EQUAL, null));
            String direction = sort.getDirection() == SortOrder.Desc ? "desc" : "asc";
            params.put("order", new FilterParam("order", direction, FilterOperator.EQUAL, null));
        }
        // The sort is always reported as not handled
        return false;
    }
    
    /**
     * Applies the paging to the URL as needed
     */
    private void applyPaging() {
        // Inserts, updates and deletes get no paging parameters.
        if (requestType != RequestType.SELECT) {
            return;
        }

        // For example, limit 0 or 250 becomes 100 and 40 is kept. This rewrites the field, so
        // getLimit afterwards returns the clamped value.
        if (limit <= 0 || limit > 100) {
            // Maximum page size is 100
            this.limit = 100;
        }
        
        // After clamping, the limit is always positive, so per_page depends only on paginate.
        if (this.limit > 0 && paginate) {
            params.put("per_page", new FilterParam("per_page", String.valueOf(limit), FilterOperator.EQUAL, null));
        }
        
        // The offset is compared as text, so only "0" is left out; "00" would still be sent.
        if (!TextUtil.equalsIgnoreCase(offset, "0")) {
            params.put("offset", new FilterParam("offset", offset, FilterOperator.EQUAL, null));
        }
    }
    
    /**
     * Appends each part plus a slash unless it already ends in one, then drops the final
     * character. For example, ["api/", "wc/v3", "orders"] gives "api/wc/v3/orders".
     */
    private String joinPath(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            sb.append(s);
            if (!s.endsWith("/")) {
                sb.append("/");
            }
        }
        return sb.substring(0, sb.length() - 1);
    }
    
    /**
     * Copies the keys from the params enumeration, whose order is unspecified, and returns them
     * sorted so callers see a stable order.
     */
    public String[] getParamKeys() {
        String[] keys = new String[params.size()];
        int x = 0;
        
        for (Enumeration<String> newKeys = params.keys(); newKeys.hasMoreElements();) {
            keys[x] = newKeys.nextElement();
            x++;
        }
        return TextUtil.sort(keys);
    }

    public void setBaseUrl(String baseUrl) {
        // Ensures a trailing slash: "root" is stored as "root/", and a value already ending in "/"
        // is kept as given.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        this.baseUrl = baseUrl;
    }
    
    /**
     * Accepts an operator only if parseFilters produced its symbol as a key. Operators outside
     * these eight always give false.
     */
    private boolean hasOperator(Hashtable<String, String> filters, FilterOperator op) {
        if (op == FilterOperator.EQUAL) {
            return(filters.containsKey("="));
        } else if (op == FilterOperator.SMALLER) {
            return(filters.containsKey("<"));
        } else if (op == FilterOperator.BIGGER) {
            return(filters.containsKey(">"));
        } else if (op == FilterOperator.BIGGER_EQUAL) {
            return(filters.containsKey(">="));
        } else if (op == FilterOperator.SMALLER_EQUAL) {
            return(filters.containsKey("<="));
        } else if (op == FilterOperator.NOT_EQUAL) {
            return(filters.containsKey("!="));
        } else if (op == FilterOperator.IN) {
            return(filters.containsKey("IN"));
        } else if (op == FilterOperator.NOT_IN) {
            return(filters.containsKey("NOT_IN"));
        } else {
            return(false);
        }
    }
    
    /**
     * Returns the same symbols hasOperator checks, so looking up the result finds the name
     * hasOperator confirmed.
     */
    private String toOperatorSymbol(FilterOperator op) {
        if (op == FilterOperator.EQUAL) {
            return("=");
        } else if (op == FilterOperator.SMALLER) {
            return("<");
        } else if (op == FilterOperator.BIGGER) {
            return(">");
        } else if (op == FilterOperator.BIGGER_EQUAL) {
            return(">=");
        } else if (op == FilterOperator.SMALLER_EQUAL) {
            return("<=");
        } else if (op == FilterOperator.NOT_EQUAL) {
            return("!=");
        } else if (op == FilterOperator.IN) {
            return("IN");
        } else if (op == FilterOperator.NOT_IN) {
            return("NOT_IN");
        } else {
            return(null);
        }
    }
    
    /**
     * Splits the text on "|" into pairs, then each pair on ":" into operator and name. A later
     * pair with the same operator replaces an earlier one, e.g. "=:a|=:b" maps "=" to b.
     */
    private Hashtable<String, String> parseFilters(String ops, String defaultName) {
        if (TextUtil.isNullOrEmpty(ops)) {
            ops = "=:" + defaultName;
        }
        Hashtable<String, String> filters = new Hashtable<String, String>();
        String filterParts[] = TextUtil.split(ops, "|");
        
        for (String s : filterParts) {
            String[] parts = TextUtil.split(s, ":");
            
            filters.put(parts[0], parts[1]);
        }
        
        return(filters);
    }
    
    /**
     * EQUAL sets min_price and max_price both to the value. Strict bounds move by 0.01: price > 10
     * gives min_price 10.01, and price < 10 gives max_price 9.99. Inclusive bounds use the value
     * itself. Other operators add nothing.
     */
    public void addPriceFilter(FilterOperator operator, String value) throws ApiException {
        double priceVal = TextUtil.toDouble(value);
        if (operator == FilterOperator.EQUAL) {
            params.put("min_price", new FilterParam("min_price", TextUtil.formatNumber(priceVal), FilterOperator.EQUAL, null));
            params.put("max_price", new FilterParam("max_price", TextUtil.formatNumber(priceVal), FilterOperator.EQUAL, null));
        } else if (operator == FilterOperator.BIGGER) {
            params.put("min_price", new FilterParam("min_price", TextUtil.formatNumber(priceVal + .01), FilterOperator.EQUAL, null));
        } else if (operator == FilterOperator.SMALLER) {
            params.put("max_price", new FilterParam("max_price", TextUtil.formatNumber(priceVal - .01), FilterOperator.EQUAL, null));
        } else if (operator == FilterOperator.BIGGER_EQUAL) {
            params.put("min_price", new FilterParam("min_price", TextUtil.formatNumber(priceVal), FilterOperator.EQUAL, null));
        } else if (operator == FilterOperator.SMALLER_EQUAL) {
            params.put("max_price", new FilterParam("max_price", TextUtil.formatNumber(priceVal), FilterOperator.EQUAL, null));
        }
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
    
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setSkipFilterRemoval(String skipFilterRemoval) {
        this.skipFilterRemoval = skipFilterRemoval;
    }

    public void setSupportsTrashing(boolean supportsTrashing) {
        this.supportsTrashing = supportsTrashing;
    }

    public void setApiRoot(String apiRoot) {
        this.apiRoot = apiRoot;
    }
    
    String getApiRoot() {
        return this.apiRoot;
    }

    @Override
    public void setLimit(int limit) {
        // Stored as given. On SELECT, applyPaging later replaces any value outside 1 to 100 with
        // 100.
        this.limit = limit;
    }
    
    public int getLimit() {
        return this.limit;
    }

    public boolean isPaginate() {
        return this.paginate;
    }

    public void setPaginate(boolean paginate) {
        // Must be set before filters are applied and before buildRequestUrl, since both read it.
        this.paginate = paginate;
    }
    
    public String getOffset() {
        return this.offset;
    }
}
