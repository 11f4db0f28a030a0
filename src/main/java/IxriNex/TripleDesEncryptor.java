/*
 * Wraps a cda built over this object or a supplied base, configured with "3DES" and empty-string
 * or false defaults for its other settings. decrypt passes a string through the cda's aU method,
 * and notifyStatus forwards status codes to an optional pne listener.
 */
package IxriNex;

public class TripleDesEncryptor implements pva {

	private cda _converter = null;

	private pne _listener;

	public TripleDesEncryptor() {
		this(null);
	}

	public TripleDesEncryptor(pne listener) {
		this(listener, null);
	}

	public TripleDesEncryptor(pne listener, Object base) {
		_listener = listener;

		try {
			if (base == null) {
				base = this;
			}

			_converter = new cda(this, base);

			// bW stays true while the defaults are applied and is reset to false at the end; a tla
			// from any setter is swallowed and skips the setters after it.
			_converter.bW = true;
			_converter.e(false);
			_converter.o("");
			_converter.b(false);
			_converter.p("");
			_converter.q("");
			_converter.n("");
			_converter.f("");
			_converter.b("3DES");
			_converter.t("");
			_converter.u("");
			_converter.a(0);
			_converter.g("");
			_converter.h("");
			_converter.i("");
			_converter.j("");
			_converter.k("");
			_converter.l("");
			_converter.v("");
			_converter.w("");
			_converter.x("");
			_converter.y("");
			_converter.F("");
			_converter.g(false);
			_converter.G("");
			_converter.B("");
			_converter.H("");
			_converter.C("");
			_converter.D("");
			_converter.E("");
			_converter.c("");
			_converter.f(false);
			_converter.a(new byte[0]);

			_converter.I("");

			_converter.a(false);
			_converter.a("");
			_converter.m("");
			_converter.r("");
			_converter.c(false);
			_converter.s("");
			_converter.d("");
			_converter.e("");
			_converter.z("");
			_converter.A("");
		} catch (tla ex) {
			// ignored
		}

		_converter.bW = false;
	}

	public String decrypt(String value) {
		try {
			return this._converter.aU(value);
		} catch (tla ex) {
			// tla is rethrown wrapped in the unchecked ipe.
			throw new ipe(ex);
		}
	}

	@Override
	public void notifyStatus(int code, String text) {
		// With no listener the status is dropped.
		if (_listener != null) {
			_listener.a(code, text);
		}
	}

}
