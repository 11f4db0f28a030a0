/*
 * Turns insert, update, delete and select operations into JSON REST requests against a wp-json
 * API. initialize must run before setParameters, because configureRequest casts query to
 * WcApiQuery and reads tableMeta. setParameters applies table metadata options and fixes the API
 * root, either from the url property or through a HEAD round trip whose result is cached per
 * connection under "resolvedBaseUrl". sendRows walks the input rows and either sends one request
 * per row or collects rows into a batch array that is sent every 100 rows. Column values ending in
 * "#Temp" are replaced with JSON arrays built from temp table rows by buildRecordsJson or
 * buildFilteredJson.
 */
package IxriNex;

public class JsonRecordOperation extends RestRecordOperation {

    /**
     * Static, so one lock is shared by every instance on every connection; it serializes only the
     * first base URL lookup on the paged SELECT path.
     */
    private static final Object LOCK = new Object();

    /**
     * Stays null when no table name is set or the statement is a metadata query, and
     * configureRequest then skips every metadata-driven option.
     */
    protected TableInfo tableMeta;

    @Override
    public void initialize() throws ApiException {
        resultParser = new JsonResultParser();
        query = new WcApiQuery();
        request = new HttpRequest();
        if (!TextUtil.isNullOrEmpty(tableName) && (statement == null || !statement.isMetadataQuery())) {
            // The "#temp" marker is stripped from the table name before the metadata lookup.
            tableMeta = MetadataUtil.getTable(client, TextUtil.replace(tableName, "#temp", ""), true);
        }
    }

    @Override
    public void setParameters(AuthContext auth) throws ApiException {
        errorMessagePaths = new String[]{"/json/message"};
        errorCodePaths = new String[]{"/json/code"};
        super.setParameters(auth);
        // Runs after super.setParameters, so the query options and API root are set on top of
        // whatever the base class configured.
        configureRequest();
        settings.setFormat(ContentType.JSON);
    }

    /**
     * Configure API request parameter from table meta data.
     *
     * @throws ApiException
     */
    private void configureRequest() throws ApiException {
        WcApiQuery wcApiQuery = (WcApiQuery) query;
        // Configure meta data
        if (tableMeta != null) {
            wcApiQuery.setResourcePath(tableMeta.getProperty("other:apiPath"));
            // Other API options
            wcApiQuery.setSkipFilterRemoval(tableMeta.getProperty("other:skipFilterRemoval"));
            wcApiQuery.setSupportsTrashing(TextUtil.toBoolean(tableMeta.getProperty("other:supportstrashing"), false));
            // Pagination defaults to true when the property is missing, while trashing support
            // defaults to false.
            wcApiQuery.setPaginate(TextUtil.toBoolean(tableMeta.getProperty("other:supportsFilterParameters"), true));
        }
        wcApiQuery.setBaseUrl(properties.get("url"));
        // Configure URL
        if (TextUtil.toBoolean(properties.get("ResolveUrl"), true)) {
            final ConnectionCache context = connection.getCache();
            // Paged SELECTs share the cached base URL under a lock
            if (statement == null || statement.getType() != RequestType.SELECT || !wcApiQuery.isPaginate()) {
                resolveBaseUrl(context);
            } else {
                ensureBaseUrl(context);
            }
        } else {
            wcApiQuery.setApiRoot(properties.get("url"));
        }
    }

    /**
     * Builds json with custom meta data.
     *
     * @return JSON request body
     * @throws ApiException
     */
    protected String buildJsonBody() throws ApiException {
        // Builds the request body from the query's filter parameters. Each parameter becomes
        // either a meta_data entry, a line_items[0] field or a top-level field. Read-only columns
        // are collected and reported together in one exception after the loop.
        final JsonBuilder jsonBuilder = new JsonBuilder();
        final JsonBuilder jsonTemp = new JsonBuilder();
        StringBuilder sbReadOnlySkipped = new StringBuilder();
        WcApiQuery wcApiQuery = (WcApiQuery) query;
        int metaCount = 0;
        for (final String paramKey : wcApiQuery.getParamKeys()) {
            FilterParam filterParam = query.getParams().get(paramKey);
            final String paramValue = filterParam.getValue();
            ColumnInfo columnMeta = columns.getColumn(paramKey);
            // Read-only columns never reach the body. The key column of an UPDATE or a DELETE is
            // skipped without being reported, and every other one is collected for the error.
            if (columnMeta.isReadOnly()) { // Don't process read-only
                if ((statement.getType() == RequestType.UPDATE || statement.getType() == RequestType.DELETE) && columnMeta.isKey())
                    ; // Also don't skip identifier column of UPDATE or DELETE operation
                else
                    sbReadOnlySkipped.append(columnMeta.getName()).append(", ");
                continue;
            } else if (TextUtil.equalsIgnoreCase(filterParam.getKind(), "iscriteria") && !columnMeta.isKey()) {
                continue;
            }
            // Falls back to a JSON string when the column's SQL type has no JSON mapping.
            int dataType = MetadataUtil.toJsonType(columnMeta.getDataType(), JsonType.STRING);
            // Get and internal name or column name
            final String paramName = TextUtil.firstNonEmpty(columnMeta.getProperty("other:internalname"), filterParam.getName()).toLowerCase();
            // Unlike paramName, this reads the internal name from the parameter's own column,
            // which can differ from the one looked up through columns.
            final String paramInternalName = filterParam.getColumn().getProperty("other:internalname");
            // Metadata as Grouped or individual column.
            if (TextUtil.equalsIgnoreCase(filterParam.getName(), "Metadata") && (!TextUtil.startsWith(paramValue, "[", true) || !TextUtil.endsWith(paramValue, "]", true))) {
                String[] metadata = TextUtil.splitQuoted(paramValue, true, ',', true, true);
                for (String meta : metadata) {
                    String[] pair = TextUtil.splitQuoted(meta, true, ':', true, true);
                    // metaCount is shared by both metadata branches, so indices keep climbing
                    // across parameters and entries never overwrite each other.
                    addMetaData(pair[0], pair.length > 1 ? pair[1] : "", metaCount++, jsonBuilder);
                }
            } else if (TextUtil.startsWith(paramInternalName, "metadata_", true)) { // Metadata individually
                final String itemName = TextUtil.replace(paramInternalName, "metadata_", "");
                // For example, the internal name "metadata_gift" adds the entry with key "gift".
                addMetaData(itemName, paramValue, metaCount++, jsonBuilder);
            } else if (TextUtil.equalsIgnoreCase(tableName, "orderLineItems")) {
                // Takes the text after the first '/', so "line_items/quantity" writes
                // /json/line_items[0]/quantity. A name with no '/' is used whole, because indexOf
                // returns -1.
                String key = paramInternalName.substring(paramInternalName.indexOf('/') + 1);
                jsonBuilder.put("/json/line_items[0]/" + key, paramValue, dataType);
            } else {
                // Add to temp then use it
                String paramValueUpdated = paramValue;
                if (TextUtil.endsWith(paramValueUpdated, "#Temp", true)) {
                    // The suffix test ignores case. The returned JSON array text replaces the
                    // placeholder as the value.
                    paramValueUpdated = buildRecordsJson(paramValueUpdated, filterParam.getName(), jsonTemp);
                }
                // For nested table retain data type.
                if (!TextUtil.isNullOrEmpty(columnMeta.getProperty("other:aggregate"))) {
                    // Aggregate columns are written as raw objects, so the nested array is not
                    // quoted as a string.
                    dataType = JsonType.OBJECT;
                }
                // Avoid adding filter in json
                if (!TextUtil.equalsIgnoreCase(columnMeta.getProperty("supportedoperators"), "=")) {
                    // A column whose only supported operator is "=" acts as a filter and is kept
                    // out of the body.
                    jsonBuilder.put("/json/" + paramName, paramValueUpdated, dataType);
                }
            }
        }
        // Remove extra appended seperator
        if (sbReadOnlySkipped.length() > 0) {
            // Drops the trailing ", ", so columns a and b are reported as "a, b".
            sbReadOnlySkipped.setLength(sbReadOnlySkipped.length() - 2);
            throw ErrorFactory.create(393220, ErrorCategory.SQL,
                "{0} are read-only columns that can not be inserted.", sbReadOnlySkipped);
        }
        return jsonBuilder.toString();
    }

    /**
     * Builds records json from temp table data.
     *
     * @param paramValue
     * @param columnName User have passed to fetch records.
     * @param jsonTemp
     * @return JSON array of the temp table rows
     *
     * @throws ApiException
     */
    protected String buildRecordsJson(final String paramValue, final String columnName, JsonBuilder jsonTemp) throws ApiException {
        // Converts every row of the named temp table into /json[i]/tag entries and returns the
        // array text, or "[]" when it is empty. Any failure, including the read-only and
        // required-column errors thrown here, is passed through ErrorFactory.wrap. jsonTemp is
        // cleared in finally so the caller can reuse it.
        try {
            ColumnSet tempColumns = MetadataUtil.getColumnSet(connection, TextUtil.replace(paramValue, "#temp", ""));
            // Get data
            PropertyRow[] rows = fetchRecords(paramValue, columnName);
            for (int i = 0; i < rows.length; i++) {
                final PropertyRow rowCache = rows[i];
                //Process non-read-only columns
                for (final String key : rowCache.keys()) {
                    final ColumnInfo colMeta = tempColumns.getColumn(key);
                    // Key columns pass even when they are read-only, so an identifier can be sent.
                    // Any other read-only column aborts the whole conversion.
                    if (!colMeta.isReadOnly() || colMeta.isKey()) {
                        String paramName = TextUtil.firstNonEmpty(tempColumns.getColumnProperty(key, "other:internalname"), key);
                        // For example, the internal name "line_items/sku" in row 0 writes
                        // /json[0]/sku.
                        String jsonTag = paramName.substring(paramName.indexOf('/') + 1);
                        String value = rowCache.get(key);
                        int dataType = MetadataUtil.toJsonType(tempColumns.getDataType(key), JsonType.STRING);
                        jsonTemp.put("/json[" + i + "]/" + jsonTag, value, dataType);
                    } else {
                        throw ErrorFactory.create(393220, ErrorCategory.SQL,
                            "Column [{0}] could not be updated. This column is read-only.", tempColumns.getDisplayName(key));
                    }
                }
                // Check for required columns
                for (ColumnInfo cm : tempColumns.getColumns())
                    if (TextUtil.toBoolean(cm.getProperty("required"), false) && TextUtil.isNullOrEmpty(rowCache.get(cm.getName())))
                        throw ErrorFactory.forColumn("Column {0} is required.", cm.getName(), new Object[]{cm.getName()});
            }
            String jsonTempStr = jsonTemp.toString();
            return jsonTempStr.length() == 0 ? "[]" : jsonTempStr;
        } catch (Exception e) {
            throw ErrorFactory.wrap(e);
        } finally {
            jsonTemp.clear();
        }
    }

    /**
     * Adds meta data key value pair of new metadata.
     *
     * @param itemName
     * @param paramValue
     * @param index
     * @param jsonBuilder
     * @throws ApiException
     */
    private void addMetaData(String itemName, String paramValue,
                             int index, JsonBuilder jsonBuilder) throws ApiException {
        // The {0} placeholder is filled with "key" and then "value". For example, index 2 writes
        // /json/meta_data[2]/key and /json/meta_data[2]/value, both as strings.
        final String jsonPath = "/json/meta_data[" + index + "]/{0}";
        jsonBuilder.put(TextUtil.format(jsonPath, "key"), itemName, JsonType.STRING);
        jsonBuilder.put(TextUtil.format(jsonPath, "value"), paramValue, JsonType.STRING);
    }

    private PropertyRow[] fetchRecords(final String tablePlaceholder, final String columnName) throws Exception {
        try {
            // The temp table is released in finally, whether the read succeeds or throws.
            return TempTableStore.read(connection.getTempTables(), tablePlaceholder, columnName, "", false, true);
        } finally {
            TempTableStore.release(connection.getTempTables(), tablePlaceholder);
        }
    }

    /**
     * Checks the cache before locking, and resolveBaseUrl checks again inside the lock. Threads
     * that queued behind the first one then reuse its stored root instead of repeating the HEAD
     * request.
     */
    private void ensureBaseUrl(ConnectionCache context) throws ApiException {
        if (context.get("resolvedBaseUrl") == null) {
            synchronized (LOCK) {
                resolveBaseUrl(context);
            }
        } else
            ((WcApiQuery) query).setApiRoot(
                (String) context.get("resolvedBaseUrl"));
    }

    /**
     * Extra round trip required to resolve the wp-json base URL end point.
     *
     * @throws ApiException
     */
    private void resolveBaseUrl(ConnectionCache context)
        throws ApiException {
        // A cached root is reused. Otherwise a HEAD request is sent to the base URL, and the
        // wp-json entry of its link header becomes the API root, which is then cached for the
        // connection.
        String apiRoot;
        WcApiQuery wcApiQuery = (WcApiQuery) query;
        if (context.get("resolvedBaseUrl") != null)
            wcApiQuery.setApiRoot(
                (String) context.get("resolvedBaseUrl"));
        else {
            RestSettings headSettings = new RestSettings();
            headSettings.setUrl(wcApiQuery.getBaseUrl());
            headSettings.setMethod("HEAD");
            headSettings.setFormat(ContentType.JSON);
            PropertyRow headConfig = client.createConfig();
            // Copy the connection properties into the request config
            TextUtil.copyProperties(properties, headConfig, false);
            // Authentication is turned off for the HEAD probe only; the copied connection
            // properties are otherwise kept.
            headConfig.put("authscheme", "none");
            // The HEAD settings are swapped in only for this send and the operation's own settings
            // are put back afterwards, so later requests use the original method and format.
            client.setAttribute("OpSettings", headSettings);
            client.send(request, headConfig);
            client.setAttribute("OpSettings", settings);
            try {
                // Strips angle brackets and splits the header on commas. Each entry is split on
                // ';', and its first part, the target, is tested. For example "<A/wp-json/>;
                // rel=x" yields "A/wp-json/".
                final String link = TextUtil.replaceAll(
                    request.response.getHeaders().get(
                        "link"), "[<>]", "");
                final String[] linkRel = TextUtil.split(link, ",");
                String wpJsonHref = "";
                for (int i = 0; i < linkRel.length; i++) {
                    final String[] rel = TextUtil.split(linkRel[i], ";");
                    // Link of type json
                    if (TextUtil.endsWith(rel[0], "/wp-json/", true) || TextUtil.endsWith(rel[0], "/wp-json", true)) {
                        // A trailing slash is added when missing. The trim happens afterwards, so
                        // a target ending in spaces still gains a slash before the spaces are
                        // removed.
                        wpJsonHref = (TextUtil.endsWith(rel[0], "/", false)) ? rel[0] : rel[0] + "/";
                        wpJsonHref = wpJsonHref.trim();
                        break;
                    }
                }
                // Backup if none found
                if (TextUtil.isNullOrEmpty(wpJsonHref))
                    wpJsonHref = TextUtil.appendPath(wcApiQuery.getBaseUrl(), "wp-json");
                apiRoot = wpJsonHref;
            } catch (Exception e) {
                // Any failure while reading the header falls back to the base URL plus "wp-json/",
                // with a leading slash added only when the base URL lacks one.
                apiRoot = wcApiQuery.getBaseUrl().trim() + (TextUtil.endsWith(wcApiQuery.getBaseUrl(), "/", false) ? "wp-json/" : "/wp-json/");
            }
            // Set link to API.
            wcApiQuery.setApiRoot(apiRoot);
            // Cached in the connection cache, so later operations on the same connection skip the
            // HEAD request.
            context.put("resolvedBaseUrl", apiRoot);
        }
    }

    /**
     * In non-batch mode each row fills the query parameters and is sent at once through
     * buildJsonBody and executeRequest. In batch mode each row becomes one element of
     * /json/<rootObjKey>, and a request goes out every 100 rows. The remaining rows are left in
     * the settings body for the caller to send, and request is nulled when nothing remains. For
     * example, 250 rows send at 100 and 200 and leave 50 in the body, while exactly 200 rows leave
     * request null.
     */
    public void sendRows(RowReader rowStream, String rootObjKey, AuthContext auth, boolean bBatchUpdate) throws ApiException {
        int batchCount = 0;
        JsonBuilder batchJson = new JsonBuilder();
        // names and columns are parallel arrays: keys[j] is the input column name and cols[j] is
        // its metadata.
        RowColumns rowColumns = new RowColumns(rowStream, statement, this.columns, connection);
        String[] keys = rowColumns.names;
        ColumnInfo[] cols = rowColumns.columns;
        // Go through rows
        while (rowStream.next()) {
            JsonBuilder jsonTemp = new JsonBuilder();
            JsonBuilder jsonBuilder = new JsonBuilder();
            // This value selects the matching temp table rows when a column holds a "#Temp"
            // placeholder.
            String referenceNumber = rowStream.getString(rowStream.findColumn("ReferenceNumber"));
            //Id value for bulk delete
            String deleteId = "";
            boolean isIdColumn = false;
            for (int j = 0; j < keys.length; j++) {
                if (TextUtil.equalsIgnoreCase(keys[j], "ReferenceNumber"))
                    continue;
                if (!bBatchUpdate) {
                    FilterParam setFilter = new FilterParam();
                    setFilter.setName(cols[j].getName());
                    setFilter.setColumn(cols[j]);
                    setFilter.setValue(rowStream.getString(rowStream.findColumn(keys[j])));
                    // Parameters are keyed by lowercase column name, so each row overwrites the
                    // previous row's values.
                    query.getParams().put(cols[j].getName().toLowerCase(), setFilter);
                } else {
                    final String colName = cols[j].getName();
                    String value = rowStream.getString(rowStream.findColumn(keys[j]));
                    final ColumnInfo columnMeta = this.columns.getColumn(colName);
                    int dataType = MetadataUtil.toJsonType(columnMeta.getDataType(), JsonType.STRING);
                    final String paramName = columnMeta.getProperty("other:internalname");
                    // Convert value
                    if (columnMeta.getDataType() == java.sql.Types.DATE) {
                        // DATE values are reformatted to a local ISO-style date-time without a
                        // zone.
                        value = DateValue.parse(value).format("yyyy-MM-dd'T'HH:mm:ss");
                    }
                    // deleteId and isIdColumn follow the last column that has both a value and an
                    // internal name. If that column is not "id", the delete is rejected below.
                    if (statement.getType() == RequestType.DELETE) { // Bulk Delete
                        if (!TextUtil.isNullOrEmpty(value) && !TextUtil.isNullOrEmpty(paramName)) {
                            isIdColumn = TextUtil.equalsIgnoreCase(colName, "id");
                            deleteId = value;
                        }
                    } else {
                        // Add to temp then use it
                        if (TextUtil.endsWith(value, "#Temp", true))
                            value = buildFilteredJson(value,
                                colName, jsonTemp, referenceNumber);
                        if (!TextUtil.isNullOrEmpty(columnMeta.getProperty("other:aggregate")))
                            dataType = JsonType.OBJECT;
                        // Build JSON
                        if (!TextUtil.isNullOrEmpty(value) && !TextUtil.isNullOrEmpty(paramName))
                            jsonBuilder.put("/json/" + paramName, value, dataType);
                    }
                }
            }
            if (bBatchUpdate) {
                // For DELETE nothing is put in jsonBuilder, so the element is the raw id.
                // Otherwise deleteId is empty and the element is the row object.
                final String jsonTempStr = deleteId + jsonBuilder.toString();
                jsonBuilder.clear();
                // Runs after the element text is built but before it is added, so a row without an
                // id aborts the batch and nothing of it is queued.
                if (statement.getType() == RequestType.DELETE && !isIdColumn)
                    throw ErrorFactory.forColumn("Id is required for bulk delete.", "Id", new Object[0]);
                batchJson.put("/json/" + rootObjKey + "[" + batchCount + "]",
                    jsonTempStr, JsonType.RAW);
                ++batchCount;
                //Send if maximum limit of a batch reached.
                if (100 == batchCount) {
                    // The counter and builder are reset after sending, so the next batch starts
                    // again at index 0.
                    settings.setBody(batchJson.toString());
                    executeRequest(auth);
                    batchCount = 0;
                    batchJson.clear();
                }
            } else {
                if (statement.getType() != RequestType.INSERT) {
                    // Force permanent deletion where trashing is supported
                    if (statement.getType() == RequestType.DELETE && TextUtil.toBoolean(tableMeta.getProperty("other:supportstrashing"), false))
                        query.getParams().put("force", new FilterParam("force", "true", FilterOperator.EQUAL, null));
                    // The URL is rebuilt from the current row's parameters. INSERT keeps the url
                    // already set.
                    url = query.buildUrl();
                }
                settings.setBody(buildJsonBody());
                executeRequest(auth);
            }
        }
        // Put remaining rows into the request body
        if (bBatchUpdate && batchCount != 0)
            settings.setBody(batchJson.toString());
        else
            request = null;
    }

    public void executeRequest(AuthContext auth) throws ApiException {
        // Copies the current url, headers and method fields into settings just before each send,
        // so changes that sendRows makes to url take effect.
        settings.setUrl(url);
        settings.setHeaders(headers);
        settings.setMethod(method);
        execute(request, properties, auth, settings);
    }

    /**
     * Like buildRecordsJson, but keeps only the temp table rows whose referencenumber matches the
     * given one, ignoring case, or every row when it is null. Nested "#Temp" values are expanded
     * by recursion. ind counts only the kept rows, so the array stays dense: rows with references
     * A, B, A give json[0] and json[1] for A. The read-only check applies only when the temp
     * table's type is "TABLE".
     */
    protected String buildFilteredJson(final String paramValue, final String columnName,
                                       JsonBuilder jsonTemp, final String referenceNumber) throws ApiException {
        try {
            JsonBuilder nestedJson = new JsonBuilder();
            String tempTable = TextUtil.replace(paramValue, "#temp", "");
            TableInfo tableMeta = MetadataUtil.getTable(connection, tempTable, true);
            // Get and loop through temp table data
            ColumnSet tempColumns = MetadataUtil.getColumnSet(connection, tempTable);
            // Load Data
            PropertyRow[] rows = TempTableStore.read(connection.getTempTables(), paramValue, columnName, "", false, true);
            // Loop through
            int ind = 0;
            for (int i = 0; i < rows.length; i++) {
                final PropertyRow rowCache = rows[i];
                if (referenceNumber == null || TextUtil.equalsIgnoreCase(rowCache.get("referencenumber"), referenceNumber)) {
                    for (final String key : rowCache.keys()) {
                        // Ignore
                        if (TextUtil.equalsIgnoreCase(key, "referencenumber"))
                            continue;
                        final ColumnInfo colMeta = tempColumns.getColumn(key);
                        // Read-only columns of a real table can not be written
                        if (TextUtil.equalsIgnoreCase(tableMeta.getType(), "TABLE") && colMeta.isReadOnly() && !colMeta.isKey()) {
                            throw ErrorFactory.create(393220, ErrorCategory.SQL,
                                "Column [{0}] could not be updated. This column is read-only.", tempColumns.getDisplayName(key));
                        }
                        String paramName = TextUtil.firstNonEmpty(tempColumns.getColumnProperty(key, "other:internalname"), key);
                        String jsonTag = paramName.substring(paramName.indexOf('/') + 1);
                        String value = rowCache.get(key);
                        int dataType = MetadataUtil.toJsonType(tempColumns.getDataType(key), JsonType.STRING);
                        if (TextUtil.endsWith(value, "#Temp", true))
                            value = buildFilteredJson(value, jsonTag, nestedJson, referenceNumber);
                        // For nested table retain data type.
                        if (!TextUtil.isNullOrEmpty(colMeta.getProperty("other:aggregate")))
                            dataType = JsonType.OBJECT;
                        jsonTemp.put("/json[" + ind + "]/" + jsonTag, value, dataType);
                    }
                    ++ind;
                    // Check for required columns
                    for (ColumnInfo cm : tempColumns.getColumns())
                        if (TextUtil.toBoolean(cm.getProperty("required"), false) && TextUtil.isNullOrEmpty(rowCache.get(cm.getName())))
                            throw ErrorFactory.forColumn("Column {0} is required.", cm.getName(), new Object[]{cm.getName()});
                }
            }
            String jsonTempStr = jsonTemp.toString();
            return jsonTempStr.length() == 0 ? "[]" : jsonTempStr;
        } catch (Exception e) {
            throw ErrorFactory.wrap(e);
        } finally {
            jsonTemp.clear();
        }
    }
}
