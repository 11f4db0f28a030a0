/*
 * Wraps a CryptoEngine that is configured once, at construction, for 3DES encryption with sha256
 * HMAC and sha-256 hashing, and exposes it through encrypt. Each LogSink callback is forwarded to
 * an optional LogListener under the listener's matching method name. The logger passes itself to
 * the engine, and also serves as the engine's context when none is supplied.
 */
package IxriNex;

public class EncryptingLogger implements LogSink {
    private CryptoEngine engine = null;
    private LogListener listener = null;
    
    public EncryptingLogger() {
        this(null);
    }
    
    public EncryptingLogger(final LogListener listener) {
        this(listener, null);
    }
    
    public EncryptingLogger(final LogListener listener, final Object context) {
        this.listener = listener;
        
        try {
            // Debug is on while the settings are applied and is turned off after the block. A
            // CryptoException from any setter is rethrown unchecked, so construction fails instead
            // of returning a partly configured engine.
            this.engine = new CryptoEngine(this, context == null ? this : context);
            this.engine.debug = true;
            this.engine.setVerbose(false);
            this.engine.setCipher("3DES");
            this.engine.setHmacAlgorithm("sha256");
            this.engine.setHashAlgorithm("sha-256");
            this.engine.setKey("");
            this.engine.setIterations(0);
            this.engine.setSalt("");
        } catch (CryptoException exc) {
            // Configuration errors are wrapped unchecked, as in encrypt.
            throw new UncheckedCryptoException(exc);
        }
        
        // Turn off debugging.
        this.engine.debug = false;
    }
    
    /**
     * Uses the engine as configured in the constructor. A checked CryptoException becomes
     * UncheckedCryptoException, so callers need no throws clause.
     */
    public String encrypt(final String clearText) {
        try {
            return(this.engine.encrypt(clearText));
        } catch (CryptoException exc) {
            throw new UncheckedCryptoException(exc);
        }
    }

    @Override
    public void logMessage(final String msg, final String grp) {
        // Each logging method does nothing when the logger was built without a listener.
        if (this.listener != null) {
            this.listener.onMessage(msg, grp);
        }
    }

    @Override
    public void logEvent(final String evtName, final String eventGroup, final String msg, final String grp) {
        if (this.listener != null) {
            this.listener.onEvent(evtName, eventGroup, msg, grp);
        }
    }

    @Override
    public void logBytes(final String message, final String grp, final String msg, final byte[] data) {
        if (this.listener != null) {
            this.listener.onData(message, grp, msg, data);
        }
    }

    @Override
    public void logArrays(final String security, final String[] securityGroup, final String msg, final boolean[] datas) {
        if (this.listener != null) {
            this.listener.onFlags(security, securityGroup, msg, datas);
        }
    }
}
