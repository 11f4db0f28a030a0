/*
 * Callback contract with one method per kind of delivered item: CSV records, file entries, codes
 * with or without a message, named blobs, errors, payloads with digest and match flags, plain
 * text, status codes and binary blocks. Implementers decide what each callback does with its item.
 */
package IxriNex;

public interface DataHandler {
    void onRecord(String csvName, int separator, String csvData);

    void onFile(String payloadName, String linebreaks, boolean isText,
            long compressedSize, String compression);

    void onCode(int aliveSeconds);

    void onCodeMessage(int aliveSeconds, String message);

    void onBlob(String fieldName, byte[] data);

    void onError(int code, String message);

    void onPayload(byte[] data, String mimeType, String gradePoint, String digest, boolean[] matchResults);

    void onText(String text);

    void onStatus(int statusCode);

    void onBinary(int seconds, long byteCount, int blockCount, byte[] data);
}
