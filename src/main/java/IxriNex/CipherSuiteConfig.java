package IxriNex;

public class CipherSuiteConfig extends yab {
	public CipherSuiteConfig() {
		// The first rza value is 40 when yia.bU is set and 112 otherwise; the other arguments are
		// fixed.
		this.encryptionParams = new rza[] { new rza(
				yia.bU ? 40 : 112, 128, 8) };
		this.macParams = new rza[] { new rza(64, 64, 0) };
		this.ivBits = 64;
		this.macBits = 64;
		this.keyBits = 128;
		this.cipherMode = 1;
		this.paddingMode = 1;
	}

	/**
	 * Creates the encryption delegate.
	 * 
	 * @param key
	 *            The key that shall be used for the encryption.
	 * @param iv
	 *            The initialization vector that shall be used for the
	 *            encryption.
	 * 
	 * @return A {@link jsa} descendant that performs the actual encryption.
	 */
	@Override
	public jsa createEncryptor(byte[] key, byte[] iv)
			throws ama {
		// Both delegates read cipherMode, paddingMode and macBits when they are created, so later
		// changes to these fields affect only delegates made afterwards.
		return new ok(key, iv, this.cipherMode,
				this.paddingMode, this.macBits);
	}

	/**
	 * Creates the decryption delegate.
	 * 
	 * @param key
	 *            The key that shall be used for the decryption.
	 * @param iv
	 *            The initialization vector that shall be used for the
	 *            decryption.
	 * 
	 * @return A {@link jsa} descendant that performs the actual decryption.
	 */
	@Override
	public jsa createDecryptor(byte[] key, byte[] iv)
			throws ama {
		return new pk(key, iv, this.cipherMode,
				this.paddingMode, this.macBits);
	}

	/**
	 * Generates an initial key.
	 */
	@Override
	public void generateKey() throws ama {
		// keyBits is in bits: 128 / 8 asks zla.a for a 16-byte key.
		this.setKey(zla.a(this.keyBits / 8));
	}

	/**
	 * Generates an initial initialization vector.
	 */
	@Override
	public void generateIv() throws ama {
		// ivBits 64 / 8 asks zla.a for an 8-byte IV.
		b(zla.a(this.ivBits / 8));
	}

	/**
	 * Sets the key data.
	 */
	@Override
	public void setKey(byte[] key) throws ama {
		super.c(key);
	}

}
