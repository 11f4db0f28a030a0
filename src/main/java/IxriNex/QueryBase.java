package IxriNex;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request a statement becomes: the filters, sort and paging it collects as parameters, keyed
 * in lower case, and the URL built from them.
 */
public abstract class QueryBase {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");

    protected String offset;
    protected int limit;
    protected String tableName;
    protected Hashtable<String, FilterParam> params = new Hashtable<String, FilterParam>();
    protected RequestType requestType = RequestType.SELECT;
    protected StatementInfo statement;
    protected ColumnSet schema;

    public abstract String buildRequestUrl() throws ApiException;

    public String buildUrl() throws ApiException {
        return buildRequestUrl();
    }

    /**
     * Offers one comparison of the WHERE clause; true when the request takes it.
     */
    public abstract boolean applyFilter(FilterOperator op, Operand left, Operand right, boolean flag) throws ApiException;

    public abstract boolean applySort(SortDirectionHolder sort) throws ApiException;

    public abstract void setLimit(int limit);

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public Hashtable<String, FilterParam> getParams() {
        return params;
    }

    /**
     * Takes, among the paths whose {name} placeholders all have an equality parameter, matched by
     * key in any case, the first that fills the most of them, and fills them in. With withQuery,
     * the other parameters follow as the query string, in key order. A path that can't be filled
     * is an error naming the first column it needs.
     */
    protected String buildUrl(Hashtable<String, FilterParam> params, String[] paths, boolean encode, boolean withQuery) throws ApiException {
        String missing = null;
        String best = null;
        int filledMost = -1;
        for (String path : paths) {
            StringBuilder url = new StringBuilder();
            Set<String> used = new HashSet<String>();
            Matcher placeholder = PLACEHOLDER.matcher(path);
            int end = 0;
            boolean filled = true;
            while (placeholder.find()) {
                String key = placeholder.group(1).toLowerCase();
                FilterParam param = params.get(key);
                if (param == null || param.getOperator() != FilterOperator.EQUAL) {
                    missing = missing == null ? placeholder.group(1) : missing;
                    filled = false;
                    break;
                }
                url.append(path, end, placeholder.start()).append(encode ? encode(param.getValue()) : param.getValue());
                used.add(key);
                end = placeholder.end();
            }
            if (filled && used.size() > filledMost) {
                filledMost = used.size();
                url.append(path.substring(end));
                String separator = "?";
                for (String key : TextUtil.sort(params.keySet().toArray(new String[0]))) {
                    FilterParam param = params.get(key);
                    if (withQuery && !used.contains(key) && param.getValue() != null) {
                        url.append(separator).append(encode(param.getName())).append('=').append(encode(param.getValue()));
                        separator = "&";
                    }
                }
                best = url.toString();
            }
        }
        if (best != null) {
            return best;
        }
        throw ErrorFactory.forColumn("Column {0} is required.", missing, new Object[] {missing});
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("%2C", ",");
    }
}
