package IxriNex;

/**
 * How JsonBuilder writes a value: as a string, a number, a boolean, or parsed as JSON (OBJECT
 * falls back to a string when the text is not JSON; RAW is always JSON).
 */
public class JsonType {
    public static final int STRING = 0;
    public static final int NUMBER = 1;
    public static final int BOOLEAN = 2;
    public static final int OBJECT = 3;
    public static final int RAW = 4;
}
