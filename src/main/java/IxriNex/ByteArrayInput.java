/*
 * Serves bytes one at a time or in blocks from an in-memory array, treating a null array as empty.
 * The field position is the index of the last byte consumed, starting at -1, so the next byte is
 * always at position + 1.
 */
package IxriNex;

import java.io.IOException;

public class ByteArrayInput extends ByteInput {
    private static byte[] EMPTY = new byte[0];

    private byte[] data;
    private int position;
    private int limit;
    private int markPosition = -1;

    public ByteArrayInput(byte[] data) {
        this.position = -1;
        if (data != null) {
            this.data = data;
            this.limit = data.length;
         }
        else {
            this.data = EMPTY;
            this.limit = 0;
        }
    }

    @Override    
    public int available() throws IOException {
        // Counts bytes left after the last consumed one. For example, a 10-byte array gives 10
        // before any read and 7 after three reads.
        return limit - (position + 1);
    }

    @Override
    public boolean hasNext() throws IOException {
        return (position + 1) < limit;
    }

    @Override
    public int read() throws IOException {
        // Returns a value from 0 to 255. The caller checks hasNext first, because reading past the
        // end throws ArrayIndexOutOfBoundsException.
        return data[++position] & 0xFF;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        // Copies length bytes starting after the last consumed byte. length must not exceed
        // available().
        System.arraycopy(data, (position + 1), target, offset, length);
        position += length;
        return length;
    }
}
