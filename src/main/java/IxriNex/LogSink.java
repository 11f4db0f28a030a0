/*
 * Declares five callbacks for status codes, name-value pairs, four-string entries, labelled byte
 * arrays, and parallel label and flag arrays.
 */
package IxriNex;

public interface LogSink {
	void logStatus(int type, String text);

	void logPair(String name, String value);

	void logQuad(String scope, String type, String key, String value);

	void logBinary(String action, String owner, String label, byte[] data);

	void logArrays(String owner, String[] labels, String prefix,
			boolean[] flags);
}
