package IxriNex;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The header names the columns. Each parsed line's tokens map to them by position.
 */
class FileInfoParser {
    private String[] columnNames = null;
    private String header = null;
    private boolean valid = false;
    private long fileSize = 0L;
    private String fileTime = "";
    private String fileName = "";

    FileInfoParser(final String header) {
        setHeader(header);
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(final String s) {
        final Vector<String> vector = new Vector<String>();

        // Spaces and semicolons both split tokens, and runs of them count as one separator.
        final StringTokenizer st = new StringTokenizer(s, " ;");
        while (st.hasMoreTokens()) {
            vector.add(st.nextToken().trim());
        }
        
        columnNames = vector.toArray(new String[0]);
        header = s;
    }

    public boolean isValid() {
        return valid;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void parseLine(final String string) {
        final StringTokenizer st = new StringTokenizer(string, " ;");

        // Extra tokens are ignored. Missing tokens leave earlier values in place, since fields are
        // never reset between lines, except the file time, which each line starts afresh.
        fileTime = "";
        for (int i = 0; i < columnNames.length && st.hasMoreTokens(); i++) {
            final String token = st.nextToken();
            final String columnName = columnNames[i];

            if (columnName.equalsIgnoreCase("filename")) {
                fileName = token;
            } 
            else if (columnName.equalsIgnoreCase("filetime")) {
                // Several filetime columns are joined with spaces, e.g. "a" and "b" give "a b".
                if (fileTime.length() > 0) {
                    fileTime = fileTime + " ";
                }
                fileTime = fileTime + token;
            }
            else if (columnName.equalsIgnoreCase("filesize")) {
                // A non-numeric size throws NumberFormatException.
                fileSize = Long.parseLong(token);
            }
        }
    }
}
