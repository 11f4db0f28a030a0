package IxriNex;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * One statement's work on one table of the store: its query, the requests it sends and the rows
 * it reads. setContext, initialize and setParameters prepare it, in that order.
 */
public abstract class RestRecordOperation {
    protected String tableName;
    protected StatementInfo statement;
    protected RestConnection client;
    protected RestConnection connection;
    protected PropertyRow properties;
    protected QueryBase query;
    protected HttpRequest request;
    protected JsonResultParser resultParser;
    protected RestSettings settings = new RestSettings();
    protected ColumnSet columns;
    protected String[] errorMessagePaths = new String[0];
    protected String[] errorCodePaths = new String[0];
    protected String url;
    protected Map<String, String> headers;
    protected String method;

    public void setContext(RestConnection connection, String tableName, StatementInfo statement) {
        this.client = connection;
        this.connection = connection;
        this.properties = connection.getProperties();
        this.tableName = tableName;
        this.statement = statement;
    }

    public abstract void initialize() throws ApiException;

    /**
     * Loads the table's columns and hands the query its table, statement and columns; the
     * statement's kind gives the HTTP method.
     */
    public void setParameters(AuthContext auth) throws ApiException {
        query.tableName = TextUtil.replace(tableName, "#temp", "");
        query.requestType = statement.getType();
        query.statement = statement;
        columns = MetadataUtil.getColumnSet(connection, query.tableName);
        query.schema = columns;
        method = new String[] {"GET", "POST", "PUT", "DELETE"}[statement.getType().ordinal()];
    }

    /**
     * Sends the request that settings describe, with auth, or else the authentication of
     * properties. An HTTP error is an ApiException with the message read from the body at
     * errorMessagePaths.
     */
    protected void execute(HttpRequest request, PropertyRow properties, AuthContext auth, RestSettings settings) throws ApiException {
        client.setAttribute("OpSettings", settings);
        client.send(request, auth != null ? auth : new AuthContext(properties));
        int status = request.response.getStatus();
        if (status >= 400) {
            Object message = null;
            try {
                Object body = new JSONTokener(request.response.getBody()).nextValue();
                for (int i = 0; i < errorMessagePaths.length && message == null; i++) {
                    message = JsonResultParser.find(body, errorMessagePaths[i]);
                }
            } catch (JSONException e) {
                message = null;
            }
            throw new ApiException(message != null ? message.toString() : "The store answered HTTP " + status + ".");
        }
    }

    /**
     * GETs the query's URL and adds the rows of the response; returns how many items it had.
     */
    public int readPage(AuthContext auth, List<Object[]> rows) throws ApiException {
        settings.setUrl(query.buildRequestUrl());
        settings.setMethod("GET");
        execute(request, properties, auth, settings);
        TableInfo table = MetadataUtil.getTable(connection, query.tableName, true);
        return resultParser.parse(request.response.getBody(), table, columns, query.getParams(), rows);
    }
}
