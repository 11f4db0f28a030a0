package IxriNex;

/**
 * A parameter of a request: its API name and value, the operator of the filter it came from, the
 * column it belongs to, and its kind ("iscriteria" for a WHERE filter). The operator is EQUAL until
 * set.
 */
public class FilterParam {
    private String name;
    private String value;
    private FilterOperator operator = FilterOperator.EQUAL;
    private ColumnInfo column;
    private String kind;

    public FilterParam() {
    }

    public FilterParam(String name, String value, FilterOperator operator, ColumnInfo column) {
        this(name, value, operator, column, null);
    }

    public FilterParam(String name, String value, FilterOperator operator, ColumnInfo column, String kind) {
        this.name = name;
        this.value = value;
        this.operator = operator;
        this.column = column;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FilterOperator getOperator() {
        return operator;
    }

    public ColumnInfo getColumn() {
        return column;
    }

    public void setColumn(ColumnInfo column) {
        this.column = column;
    }

    public String getKind() {
        return kind;
    }
}
