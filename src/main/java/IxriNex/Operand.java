package IxriNex;

/**
 * One side of a filter: the column and its API name on the left; the value, or the values of an
 * IN list, on the right.
 */
public class Operand {
    public ColumnInfo column;
    public String text;
    public String[] values;

    public Operand(ColumnInfo column, String text, String[] values) {
        this.column = column;
        this.text = text;
        this.values = values;
    }
}
