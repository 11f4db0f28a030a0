/*
 * Maps a constraint index and a java.sql.Types code to a TypeCell stored in one flat array. Each
 * constraint owns a block of 20 slots, and typeCodeToIndex picks the slot inside that block.
 */
package IxriNex;

class TypeIndexTable {

    /**
     * The switch uses slot indices 0 through 19, which fills the 20 slots per constraint.
     */
    private static int typeCount = 20;

    private TypeCell[] cells;

    public TypeIndexTable(int size) {
        // Valid constraint indices run from 0 to size - 1; a larger index runs past the array.
        cells = new TypeCell[size * typeCount];
    }

    public TypeCell getCell(int constraintIndex, int dataType) {
        // Constraint 2 with VARCHAR is cell 2*20+14 = 54.
        return cells[(constraintIndex * typeCount)
            + typeCodeToIndex(dataType)];
    }

    public void setCell(int constraintIndex, int dataType, TypeCell cell) {
        cells[(constraintIndex * typeCount)
            + typeCodeToIndex(dataType)] = cell;
    }

    /**
     * Codes that are not listed fall to 0, the BINARY slot. Such types therefore read and
     * overwrite BINARY's cell for the same constraint.
     */
    private int typeCodeToIndex(int typeCode) {
        switch (typeCode) {
            case -99: return 19;
            case java.sql.Types.TINYINT: return 9;
            case java.sql.Types.BIGINT: return 12;
            case java.sql.Types.LONGVARBINARY: return 2;
            case java.sql.Types.VARBINARY: return 1;
            case java.sql.Types.BINARY: return 0;
            case java.sql.Types.NUMERIC: return 17;
            case java.sql.Types.DECIMAL: return 7;
            case java.sql.Types.INTEGER: return 11;
            case java.sql.Types.SMALLINT: return 10;
            case java.sql.Types.FLOAT: return 13;
            case java.sql.Types.DOUBLE: return 8;
            case java.sql.Types.VARCHAR: return 14;
            case java.sql.Types.BOOLEAN: return 4;
            case java.sql.Types.DATE: return 5;
            case java.sql.Types.TIME: return 15;
            case java.sql.Types.TIMESTAMP: return 6;
            case java.sql.Types.JAVA_OBJECT: return 16;
            case java.sql.Types.BLOB: return 3;
            case 66647: return 18;
            default: return 0;
        }
    }

}
