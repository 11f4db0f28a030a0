/*
 * Encodes and decodes a fixed sequence of sub-blocks: an optional header checked against 160, six
 * required blocks, then up to three optional blocks numbered 161, 162 and 163. writeTo serializes
 * the present blocks into a temporary tk, calls e(m) on it with the m=48 set in the constructor,
 * and hands the bytes to the caller's builder. parseFrom walks the same order and stops at the
 * first required block whose v is false. Before each optional block it probes the byte check
 * e(...) to decide whether to read that block.
 */
package IxriNex;

class ExtensionBlockCodec extends ai {
	jna headerBlock;
	nka nonceBlock;
	ij pointBlock;
	fbb ticketBlock;
	ue complianceBlock;
	fbb servicesBlock;
	ad segmentBlock;
	bi auth1Block;
	bi auth2Block;
	bi auth3Block;
	private boolean _auth1Probed = false;
	private boolean _auth2Probed = false;
	private boolean _auth3Probed = false;

	public ExtensionBlockCodec() {
		this.headerBlock = new jna(160);
		this.nonceBlock = new nka();
		this.pointBlock = new ij();
		this.ticketBlock = new fbb();
		this.complianceBlock = new ue();
		this.servicesBlock = new fbb();
		this.segmentBlock = new ad();
		this.auth1Block = new bi();
		this.auth2Block = new bi();
		this.auth3Block = new bi();
		m = 48;

		// Each optional block gets its number through b(int) and starts absent through b(false);
		// parseFrom calls b(true) on one only when e(...) at the current offset returns that
		// number.
		this.auth1Block.b(161);
		this.auth2Block.b(162);
		this.auth3Block.b(163);

		this.auth1Block.b(false);
		this.auth2Block.b(false);
		this.auth3Block.b(false);

		this.headerBlock.a = new ve();
	}

	@Override
	public void writeTo(tk builder) throws tla {
		tk blocks = new tk();

		// The header is written only when its p flag is set, while the six blocks after it are
		// always written.
		if (this.headerBlock.p)
			this.headerBlock.a(blocks);
		this.nonceBlock.a(blocks);
		this.pointBlock.a(blocks);
		this.ticketBlock.a(blocks);
		this.complianceBlock.a(blocks);
		this.servicesBlock.a(blocks);
		this.segmentBlock.a(blocks);

		blocks.e(this.m);

		// An optional block is written only when its d() is true, and its number is reapplied with
		// b(...) just before each write.
		if (this.auth1Block.d()) {
			this.auth1Block.b(161);
			this.auth1Block.a(blocks);
		}
		if (this.auth2Block.d()) {
			this.auth2Block.b(162);
			this.auth2Block.a(blocks);
		}
		if (this.auth3Block.d()) {
			this.auth3Block.b(163);
			this.auth3Block.a(blocks);
		}

		// The builder receives the finished bytes from the temporary tk's C() in one call.
		builder.a(blocks.C());
	}

	@Override
	protected int parseFrom(byte[] buffer, int offset) {
		// eof
		if (offset >= buffer.length)
			return offset;
		// The header is read only when e(...) returns 160 at the current offset; otherwise it is
		// marked absent with b(false), unless its v is already true.
		if (this.e(buffer, offset) == 160)
			offset = this.headerBlock.b(buffer, offset);
		else if (!this.headerBlock.v)
			this.headerBlock.b(false);

		// Each required block is parsed at the offset where the previous one ended. If one leaves
		// v false, that block's returned offset goes back to the caller and the later blocks are
		// not touched.
		int afterNonceOffset = this.nonceBlock.b(buffer, offset);
		if (!this.nonceBlock.v)
			return afterNonceOffset;
		int afterPointsOffset = this.pointBlock.b(buffer, afterNonceOffset);
		if (!this.pointBlock.v)
			return afterPointsOffset;
		int afterTicketOffset = this.ticketBlock.b(buffer, afterPointsOffset);
		if (!this.ticketBlock.v)
			return afterTicketOffset;
		int afterComplianceOffset = this.complianceBlock.b(buffer, afterTicketOffset);
		if (!this.complianceBlock.v)
			return afterComplianceOffset;
		int afterServicesOffset = this.servicesBlock.b(buffer, afterComplianceOffset);
		if (!this.servicesBlock.v)
			return afterServicesOffset;
		int afterSegmentOffset = this.segmentBlock.b(buffer, afterServicesOffset);
		if (!this.segmentBlock.v)
			return afterSegmentOffset;

		offset = afterSegmentOffset;

		// Each auth tag is probed at most once per instance: the Probed flag is set
		// after the first probe whether or not it matched, so later parses reuse that result.
		if (!this._auth1Probed) {
			// When input ends before an optional block, the current offset is returned and the
			// probe flag stays unset, so a later parse can still probe that block.
			if (offset >= buffer.length)
				return offset;

			this.parseAuth1(buffer, offset);
		}

		// If the block matched on this parse or an earlier one, it is read and offset moves past
		// it.
		if (this.auth1Block.d())
			offset = this.auth1Block.b(buffer, offset);

		if (!this._auth2Probed) {
			if (offset >= buffer.length)
				return offset;

			this.parseAuth2(buffer, offset);
		}

		if (this.auth2Block.d())
			offset = this.auth2Block.b(buffer, offset);

		if (!this._auth3Probed) {
			if (offset >= buffer.length)
				return offset;

			this.parseAuth3(buffer, offset);
		}

		if (this.auth3Block.d())
			offset = this.auth3Block.b(buffer, offset);

		return f(buffer, offset);
	}

	/**
	 * Compares e(...) at the offset with 161 and marks the block present on a match; parseAuth2
	 * and parseAuth3 do the same with 162 and 163.
	 */
	private void parseAuth1(byte[] buffer, int offset) {
		if (this.e(buffer, offset) == 161)
			this.auth1Block.b(true);
		this._auth1Probed = true;
	}

	private void parseAuth2(byte[] buffer, int offset) {
		if (this.e(buffer, offset) == 162)
			this.auth2Block.b(true);
		this._auth2Probed = true;
	}

	private void parseAuth3(byte[] buffer, int offset) {
		if (this.e(buffer, offset) == 163)
			this.auth3Block.b(true);
		this._auth3Probed = true;
	}
}
