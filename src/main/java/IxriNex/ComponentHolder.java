/*
 * Groups the data source, session, transport, cipher, digest, signer and clock as unset public
 * fields, with keyBytes starting as Defaults.EMPTY_BYTES.
 */
package IxriNex;

class ComponentHolder {
	public DataSource dataSource = null;
	public Session session = null;
	public Transport transport = null;
	public CipherSpec cipher = null;
	public DigestSpec digest = null;
	public SignerSpec signer = null;
	public Clock clock = null;
	public byte[] keyBytes = Defaults.EMPTY_BYTES;
}
