/*
 * Reads tokens without quote handling, either split into fixed-length records or flushed whenever
 * the buffer reaches the format's maximum length. The record length comes from the source set by
 * setSource. Any flush resets it to -1, so later tokens use the base class's end rules. When the
 * buffer first reaches two characters and no format is current, those two characters become the
 * format's prefix and the format becomes current. finish adds a newline to pending text in state 1
 * before the base class finishes.
 */
package IxriNex;

public class LimitedTokenReader extends BaseTokenReader {
    private int flushLength;
    private int fixedLength;
    private RecordFormat format;

    public LimitedTokenReader(RecordFormat format) {
        this.format = format;
        this.flushLength = format.getMaxLength();
        fixedLength = -1;
    }

    @Override
    public void setSource(TokenSource reader) {
        super.setSource(reader);
        if (reader != null) {
            // Stays at -1 when the source is null. Only a positive length turns on fixed-length
            // splitting.
            fixedLength = reader.getRecordLength();
        }
    }

    @Override
    public void finish() throws XcoreException {
        if (getState() == 1 && getLength() > 0)
            append('\n');
        super.finish();
    }

    @Override
    protected boolean isTokenEnd(char ch) {
        if (fixedLength > 0) {
            // The character itself is ignored; the token ends exactly when the buffer reaches the
            // record length.
            return getLength() == fixedLength;
        } else {
            return super.isTokenEnd(ch);
        }
    }

    @Override
    protected boolean isQuote(char ch) {
        return false;
    }

    @Override
    protected void appendTo(TokenBuffer sb, char ch) {
        super.appendTo(sb, ch);
        if (getLength() == flushLength)
            flush(sb, false);
    }

    @Override
    protected void flush(TokenBuffer sb, boolean ignore) {
        fixedLength = -1;
        super.flush(sb, ignore);
    }

    @Override
    protected void append(char ch) {
        super.append(ch);
        if (format != null && getCurrentFormat() == null && getLength() == 2) {
            format.setPrefix(getText());
            setCurrentFormat(format);
        }
    }

}
