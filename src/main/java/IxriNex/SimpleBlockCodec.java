/*
 * Writes and parses three blocks in fixed order: a ve, a di and a bi. writeTo collects them in a
 * temporary tk, calls e(m) with m=48, and passes the bytes to the builder. parseFrom stops at the
 * first block whose v is false and returns that block's end offset; when all three succeed, it
 * finishes with f(buffer, offset).
 */
package IxriNex;

class SimpleBlockCodec extends ai {
	ve headerBlock;
	di versionBlock;
	bi trailerBlock;

	public SimpleBlockCodec() {
		this.headerBlock = new ve();
		this.versionBlock = new di();
		this.trailerBlock = new bi();
		m = 48;
	}

	@Override
	public void writeTo(tk builder) throws tla {
		tk blocks = new tk();

		this.headerBlock.a(blocks);
		this.versionBlock.a(blocks);
		this.trailerBlock.a(blocks);

		blocks.e(this.m);

		builder.a(blocks.C());
	}

	@Override
	protected int parseFrom(byte[] buffer, int offset) {
		// sequentially attempt to parse the buffer where the user has
		// indicated the blocks start.
		int afterHeaderOffset = this.headerBlock.b(buffer, offset);
		if (!this.headerBlock.v)
			return afterHeaderOffset;

		int afterVersionOffset = this.versionBlock
				.b(buffer, afterHeaderOffset);
		if (!this.versionBlock.v)
			return afterVersionOffset;

		int afterTrailerOffset = this.trailerBlock.b(buffer, afterVersionOffset);
		if (!this.trailerBlock.v)
			return afterTrailerOffset;

		return f(buffer, afterTrailerOffset);
	}

}
