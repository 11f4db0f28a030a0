package IxriNex;

/**
 * Wraps a converter engine that is set up with default settings and no bytes attached.
 */
public class TextConverter implements ConverterApi {
	private ConverterEngine engine = null;
	private ConverterOwner owner = null;

	public TextConverter() {
		this(null);
	}

	public TextConverter(ConverterOwner owner) {
		this(owner, null);
	}

	/**
	 * @param owner the parent object
	 * @param outputStream the output target of the engine, or null to use this instance
	 */
	public TextConverter(ConverterOwner owner, Object outputStream) {
		this.owner = owner;

		try {
			engine = new ConverterEngine(this, (outputStream == null ? this : outputStream));
			engine.initializing = true;
			engine.setStrict(false);
			engine.setMode(0);
			engine.setLimit(10000);
			engine.setBufferSize(1024);
			engine.setInput(new byte[0]);
			engine.setOutput(new byte[0]);
			engine.setFlag(false);
			engine.setLevel(1);
		}
		catch (CodecException ex) {
			// ignored during initialization
		}

		engine.initializing = false;
	}

	/**
	 * Converts a string with the engine.
	 *
	 * @param data the string to convert
	 * @return the converted text
	 */
	public String convert(String data) {
		try { return engine.convertText(data); }
		catch (CodecException ex) { throw new WrapperException(ex); }
	}
}
