/*
 * Configures a ul in its constructor with b(i(23L)) and e(192), and exposes c(0), converted
 * through nl.a, as getSettings.
 */
package IxriNex;

class SessionSettings extends ul {

	public SessionSettings() {
		this.b(this.i(23L));
		this.e(192);
	}

	public nl getSettings() {
		return nl.a(this.c(0));
	}

}
