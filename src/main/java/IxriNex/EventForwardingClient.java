/*
 * Forwards client events to the owner when the owner implements ClientListener, and handles a set
 * of string options. Each option is read when queried and stored otherwise. Setting ResponseFile
 * also reads headers from that file, applies them and sends the request at once. Options not named
 * here go to the base class.
 */
package IxriNex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EventForwardingClient extends ClientBase {
	private ClientListener listener = null;
	private String postFile = null;
	private boolean includeHeaders = true;
	private String messageHeaders = null;
	private String responseFile = null;
	private String responseHeaders = null;

	public EventForwardingClient(Object owner, Object hasAuthData) {
		super("AS4Client", owner, hasAuthData);
		// Without a ClientListener owner the listener stays null, and the event methods below do
		// only what the base does, or nothing.
		if (owner instanceof ClientListener) listener = (ClientListener)owner;
	}
	
	@Override
	protected ResponseHandle beginRequest(RequestLine line, RequestOptions options, int priority, int feedback) {
		// The handle from the base is kept in the shared handle field as well as returned.
		handle = super.beginRequest(line, options, priority, feedback);

		return handle;
	}

	// Fire off the current request according to all prepped parameters.
	private void prepareAndSend() {
		this.prepareFlags();
		this.prepareState();

		sendRequest(createRequest());
	}

	@Override
	protected String getOrSetOption(OptionValue opt) throws CodecException {
		if (opt.is("AuthScheme")) {
			// A query returns the value as text and leaves it unchanged; a set stores it, and the
			// method then returns an empty string at the end.
			if (opt.isQuery()) return getAuthScheme() + "";
			setAuthScheme(opt.asValue());
		}
		else if (opt.is("User")) {
			if (opt.isQuery()) return getUser() + "";
			setUser(opt.asString());
		}
		else if (opt.is("Password")) {
			if (opt.isQuery()) return getPassword() + "";
			setPassword(opt.asString());
		}
		else if (opt.is("PostToFile")) {
			if (opt.isQuery()) return postFile;
			postFile = opt.asString();
		}
		else if (opt.is("IncludeHeaders")) {
			if (opt.isQuery()) return (includeHeaders ? "True" : "False");
			includeHeaders = opt.asBoolean();
		}
		else if (opt.is("MessageHeaders") && opt.isQuery()) {	// read-only
			return messageHeaders;
		}
		else if (opt.is("ResponseHeaders")) {
			if (opt.isQuery()) return responseHeaders;
			responseHeaders = opt.asString();
		}
		else if (opt.is("ResponseFile")) {
			if (opt.isQuery()) return responseFile;
			String s = "";
			InputStream fs = null;
			responseFile = opt.asString();

			try {
				fs = new FileInputStream(responseFile);

				// When ResponseHeaders was already set, the file is not scanned and those headers
				// are applied instead.
				if (TextUtil.isEmpty(responseHeaders)) {
					responseHeaders = "";

					do {
						s = this.readLine(fs);
						// Reading stops at the first empty line or when the stream reports no
						// bytes available; each kept line gets a CRLF appended, so a line read as
						// "A: 1" is added as "A: 1\r\n".
						if (s.length() <= 0) break;  // EOF
						responseHeaders += s;
						responseHeaders += "\r\n";
					}
					while (fs.available() > 0);
				}

				applyResponseHeaders(responseHeaders);
				responseStream = fs;
				prepareAndSend();
			} 
			catch(Exception ex) {
				// Any failure while opening, reading or sending is rethrown wrapped in a
				// CodecException.
				throw new CodecException(ex);
			}
			finally {
				// The stream is closed on every path, and a failure to close is ignored.
				if (fs != null) try { fs.close(); } catch(IOException ex) {}
			}
		}
		else
			return super.getOrSetOption(opt);

		return "";
	}
	
	@Override
	protected void beforeRequest() {
		super.beforeRequest();
	}
	
	@Override
	protected void afterRequest() {
		super.afterRequest();
	}
	
	// Forward the events to the client listener.
	@Override
	public void onNotice(String code, String description) {
		// Notices go to the base first and then to the listener; the data events below go the
		// other way round.
		super.onNotice(code, description);
		if (listener != null) listener.onNotice(code, description);
	}

	@Override
	public void onData(String name, String schema, String dataType, String data) {
		if (listener != null) listener.onData(name, schema, dataType, data);
		super.onData(name, schema, dataType, data);
	}

	@Override
	public void onBinaryData(String name, String schema, String dataType, byte[] data) {
		if (listener != null) listener.onBinaryData(name, schema, dataType, data);
		super.onBinaryData(name, schema, dataType, data);
	}

	@Override
	public void onError(int code, String description) {
		// From here on, events reach only the listener and the base methods are not called.
		if (listener != null)
			listener.onError(code, description);
	}

	@Override
	public void onWarningCode(int code, String description) {
		if (listener != null)
			listener.onWarningCode(code, description);
	}

	@Override
	public void onProgress(int percent) {
		if (listener != null)
			listener.onProgress(percent);
	}

	@Override
	public void onLog(int level, String message) {
		if (listener != null)
			listener.onLog(level, message);
	}

	@Override
	public void onPair(String name, String valueList) {
		if (listener != null)
			listener.onPair(name, valueList);
	}

	@Override
	public void onRecord(String schema, String path, String name, String type, String value, boolean hasAttributes) {
		if (listener != null)
			listener.onRecord(schema, path, name, type, value, hasAttributes);
	}

	@Override
	public void onCount(int count) {
		if (listener != null)
			listener.onCount(count);
	}

	@Override
	public void onChunk(int packetCount, long inExtraLength, int inByteLength, byte[] data) {
		if (listener != null)
			listener.onChunk(packetCount, inExtraLength, inByteLength, data);
	}

	@Override
	public void onArray(String name, String[] names, String type, boolean[] removed) {
		if (listener != null)
			listener.onArray(name, names, type, removed);
	}
}
