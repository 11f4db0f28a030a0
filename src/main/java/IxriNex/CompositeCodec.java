/*
 * Encodes and decodes a three-part structure. The header, payload and footer parts are written in
 * that order into a scratch sink, which is tagged with type code 48 and then copied to the output.
 * Decoding reads the parts in the same order and stops at the first part that fails.
 */
package IxriNex;

/**
 * Codec made of a header, a payload and a footer part.
 */
class CompositeCodec extends AbstractCodec {

	HeaderCodec headerPart = new HeaderCodec();
	PayloadCodec payloadPart = new PayloadCodec();
	FooterCodec footerPart = new FooterCodec();

	public CompositeCodec() {
		typeCode = 48;
	}

	public CompositeCodec(CodecOptions options) {
		super();
		typeCode = 48;
		// Only the footer part takes the options; the header and payload parts keep their
		// defaults.
		footerPart = new FooterCodec(options);
	}

	@Override
	public void encodeTo(ByteSink output) throws CodecException {
		ByteSink sink = new ByteSink();

		headerPart.encodeTo(sink);
		payloadPart.encodeTo(sink);
		footerPart.encodeTo(sink);

		sink.writeTag(typeCode);
		output.write(sink.toBytes());
	}

	@Override
	protected int decodeContent(byte[] buffer, int offset) {
		offset = headerPart.decodeFrom(buffer, offset);
		if (!headerPart.success)
			return offset;

		offset = payloadPart.decodeFrom(buffer, offset);
		if (!payloadPart.success)
			return offset;

		offset = footerPart.decodeFrom(buffer, offset);
		if (!footerPart.success)
			return offset;

		// Reached only when all three parts succeeded; a failing part returns its own offset and
		// skips finishDecode.
		return finishDecode(buffer, offset);
	}
}
