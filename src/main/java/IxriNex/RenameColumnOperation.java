package IxriNex;

/**
 * Describes renaming a column.
 */
public final class RenameColumnOperation extends AbstractItemDescriptor {

    private final ColumnRef oldColumn;

    private final ColumnRef newColumn;

    /**
     * Holds only the old and new column references. The property list is always empty and all
     * three base flags are false.
     */
    public RenameColumnOperation(ColumnRef oldColumn, ColumnRef newColumn) {
        super(
            OperationKind.RENAME_COLUMN,
            new PropertyList<ColumnProperty>(),
            false,
            false,
            false);
        this.oldColumn = oldColumn;
        this.newColumn = newColumn;
    }

    /**
     * Gets old column.
     *
     * @return old column.
     */
    public ColumnRef getOldColumn() {
        return oldColumn;
    }

    /**
     * Gets new column.
     *
     * @return new column.
     */
    public ColumnRef getNewColumn() {
        return newColumn;
    }

}
