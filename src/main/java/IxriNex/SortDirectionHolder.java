package IxriNex;

/**
 * One ORDER BY item: a column and its direction.
 */
public class SortDirectionHolder {
    private final String column;
    private final SortOrder direction;

    public SortDirectionHolder(String column, SortOrder direction) {
        this.column = column;
        this.direction = direction;
    }

    public String getColumn() {
        return column;
    }

    public SortOrder getDirection() {
        return direction;
    }
}
