/*
 * Holds values read from a to reader: two sub-states and three byte arrays, each array starting as
 * yia.bC until readFrom replaces it.
 */
package IxriNex;

class ProtocolState {
	public qp headerState;
	public vk payloadState;
	public byte[] firstChunk;
	public byte[] secondChunk;
	public byte[] firstPrefix;

	public ProtocolState() {
		this.headerState = new qp();
		this.payloadState = new vk();
		this.firstChunk = yia.bC;
		this.secondChunk = yia.bC;
		this.firstPrefix = yia.bC;
	}

	/**
	 * Reads from the reader in a fixed sequence; the results of the d(), k(), d() and l() calls
	 * are not stored.
	 */
	public void readFrom(to reader) {
		reader.d();
		reader.k();
		reader.d();
		this.headerState.a(reader);
		firstPrefix = reader.e();
		this.payloadState.a(reader);
		firstChunk = reader.s();
		reader.l();
		secondChunk = reader.e();
	}
}
