/*
 * Forwards each logging callback to an optional poe listener and does nothing when no listener was
 * given. decode passes a string to the aU method of a yha built over this object. The constructors
 * chain down to the three-argument form, which picks the base object and applies fixed defaults to
 * the yha.
 */
package IxriNex;

public class LogForwarder implements iva {

	private yha _logger;

	private poe _listener;

	public LogForwarder() {
		this(null);
	}

	public LogForwarder(poe listener) {
		this(listener, null);
	}

	/**
	 * A null base is replaced with this before the yha is built, while the listener may stay null.
	 */
	public LogForwarder(poe listener, Object base) {
		_listener = listener;

		try {
			if (base == null) {
				base = this;
			}

			this._logger = new yha(this, base);

			// bW stays true while the defaults below are applied and is set false afterwards. A
			// tla from any setter is swallowed and skips the setters that follow it.
			this._logger.bW = true;
			this._logger.e(false);
			this._logger.b(0);
			this._logger.b("");
			this._logger.c("");
		} catch (tla ex) {
			// ignored
		}

		this._logger.bW = false;
	}

	public String decode(String value) {
		try {
			return this._logger.aU(value);
		} catch (tla ex) {
			// tla is wrapped in the unchecked ipe, so decode declares no checked exception.
			throw new ipe(ex);
		}
	}

	/**
	 * Every callback checks _listener for null first, then passes its arguments unchanged to a poe
	 * method of matching shape.
	 */
	@Override
	public void warnWithCode(String a, String b, int c, String d) {
		if (_listener != null) {
			_listener.a(a, b, c, d);
		}
	}

	@Override
	public void logWithSource(String a, String b, String c) {
		if (_listener != null) {
			_listener.a(a, b, c);
		}
	}

	@Override
	public void flush() {
		if (_listener != null) {
			_listener.a();
		}
	}

	@Override
	public void logWithIndex(String a, String b, int c, String d) {
		if (_listener != null) {
			_listener.b(a, b, c, d);
		}
	}

	@Override
	public void logStatus(int code, String text) {
		if (_listener != null) {
			_listener.a(code, text);
		}
	}

	@Override
	public void logPair(String key, String value) {
		if (_listener != null) {
			_listener.a(key, value);
		}
	}

	@Override
	public void logQuad(String a, String b, String c, String d) {
		if (_listener != null) {
			_listener.a(a, b, c, d);
		}
	}

	@Override
	public void logWithDetail(String a, String b, String c) {
		if (_listener != null) {
			_listener.b(a, b, c);
		}
	}

	/**
	 * The three-string callbacks go to different poe methods: logWithSource to a, logWithDetail to
	 * b, and logWithCause to c.
	 */
	@Override
	public void logWithCause(String a, String b, String c) {
		if (_listener != null) {
			_listener.c(a, b, c);
		}
	}

	@Override
	public void logMessage(String message) {
		if (_listener != null) {
			_listener.a(message);
		}
	}

	/**
	 * logFull and logWithIndex both call poe.b with four arguments, but the third is a String here
	 * and an int there, so each reaches a different overload.
	 */
	@Override
	public void logFull(String a, String b, String c, String d) {
		if (_listener != null) {
			_listener.b(a, b, c, d);
		}
	}

	@Override
	public void logComplete(int type, String value1, int number, String value2,
			String value3, String value4, String value5, int flags) {
		if (_listener != null) {
			_listener.a(type, value1, number, value2, value3, value4, value5, flags);
		}
	}

}
