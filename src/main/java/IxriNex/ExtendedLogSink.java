/*
 * Declares twelve callbacks for log and status entries made of strings, integer codes and indices,
 * including a no-argument flush and a single eight-parameter entry, logComplete.
 */
package IxriNex;

public interface ExtendedLogSink {
	void logWithIndex(String category, String origin, int idx, String value);

	void logWithSource(String level, String origin, String category);

	void flush();

	void warnWithCode(String category, String source, int code, String value);

	void logStatus(int type, String text);

	void logPair(String name, String value);

	void logQuad(String scope, String type, String key, String value);

	void logWithDetail(String name, String value1, String value2);

	void logFull(String value1, String value2, String value3, String value4);

	void logWithCause(String name, String value1, String value2);

	void logMessage(String value);

	void logComplete(int type, String value1, int number, String value2,
			String value3, String value4, String value5, int flags);
}
