/*
 * Holds DSA parameters p, q and g plus private x and public y as BigIntegers. generateKeyPair
 * checks them, derives y when only x is known, and stores KeyFactory-built public and private keys
 * in the inherited j and i fields.
 */
package IxriNex;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

class DsaKeyMaterial extends qza {
	public BigInteger privateKey = null;
	public BigInteger prime = null;
	public BigInteger subprime = null; // The subgroup order
	public BigInteger generator = null;
	public BigInteger publicKey = null;

	public DsaKeyMaterial() {
		k = 2;
	}

	public void generateKeyPair(String provider) {
		// ensure that we have the DSA key parameters
		if (this.prime == null || this.subprime == null
				|| this.generator == null) {
			throw new tla(
					280,
					"DSA key data is missing one or more parameters.");
		}

		// ensure that we have either a private or public key
		if ((this.publicKey == null) && (this.privateKey == null)) {
			throw new tla(
					280,
					"DSA key data contained no public or private values.");
		}

		// With only x given, y = g^x mod p, so a public key is always built below; for example
		// p=23, g=5, x=6 gives 5^6 = 15625, and 15625 mod 23 = 8.
		if (this.publicKey == null) {
			this.publicKey = this.generator.modPow(this.privateKey, this.prime);
		}

		// try to reconstitute the keys
		try {
			KeyFactory factory = a("DSA", provider);

			if (this.publicKey != null) {
				this.j = factory
						.generatePublic(new DSAPublicKeySpec(this.publicKey,
								this.prime, this.subprime, this.generator));
			}

			if (this.privateKey != null) {
				this.i = factory
						.generatePrivate(new DSAPrivateKeySpec(this.privateKey,
								this.prime, this.subprime, this.generator));
			}
		} catch (Exception ex) {
			// Any exception from a(...) or the factory calls becomes tla with the same 280 value,
			// and the original cause is not kept.
			throw new tla(
					280,
					"Could not validate DSA key data.");
		}
	}

	@Override
	public int getKeySize() {
		return (this.prime != null) ? this.prime.bitLength() : 0;
	}
}
