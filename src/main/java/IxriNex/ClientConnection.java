/*
 * Connects socket-level callbacks to a ConnectionHandler and passes on every event together with
 * this connection's id, so one handler can serve many connections. Most callbacks forward their
 * arguments unchanged. onNamedBinary drops its first argument and onNamedText drops the name.
 * onOpen arms a one-time check that makes onData drop a leading acknowledgement packet. Session
 * messages and names come from SessionContext.current(), and nothing is done when there is no
 * current session.
 */
package IxriNex;

import java.net.Socket;

public class ClientConnection extends SocketConnection implements ConnectionListener, Cloneable {
    private ConnectionHandler handler = null;
    /**
     * Nonzero only between onOpen and the first onData call; only whether it is positive is
     * tested.
     */
    private int pendingSkip = 0;
    protected boolean active = false;
    protected String connectionId = null;

    private byte[] readBuffer = ClientConnection.EMPTY_BUFFER;

    ClientConnection(ConnectionHandler server, Socket socket, Object app_data, String connectionId) {
        super(null, socket, app_data);
        this.handler = server;
        this.connectionId = connectionId;
    }

    public void sendMessage(String code) {
        if (SessionContext.current() != null) {
            SessionContext.current().send(code);
        }
    }

    public String getSessionName() {
        // Returns "*" when no session is bound to the current context.
        String ret = "*";
        if (SessionContext.current() != null)
            ret = SessionContext.current().getName();
        return ret;
    }

    @Override
    public void setActive(boolean b) {
        active = b;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public String getConnectionId() {
        return connectionId;
    }

    @Override
    public void onOpen() {
        // Arms the acknowledgement check only when expectsAck() reports that one will arrive.
        pendingSkip = expectsAck() ? 16 : 0;
    }

    @Override
    public void onError(int errCode, String msg) {
        handler.error((Object) connectionId, errCode, msg);
    }

    @Override
    public void onClose() {
        handler.closed(connectionId);
    }

    @Override
    public void onData(byte[] data, boolean val) {
        // Only the first packet after opening is inspected; pendingSkip is cleared whether or not
        // it matched. The check reads four bytes, so that first packet must be at least four bytes
        // long.
        if (pendingSkip > 0) {
            // Swallow the single expected acknowledgement packet
            if (data[0] == 0x14 && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x0C) {
                pendingSkip = 0;
                return;
            }
            pendingSkip = 0;
        }
        // Packets that are not the expected acknowledgement, and every later packet, reach the
        // handler unchanged.
        handler.data((Object) connectionId, data, val);
    }


    @Override
    public void onStatus(int lineNum, String code) {
        handler.status((Object) connectionId, lineNum, code);
    }

    @Override
    public void onWarning(int offset, String msg) {
        handler.warning((Object) connectionId, offset, msg);
    }

    @Override
    public void onBinary(byte[] fileName, String bulkFileId, String stringServletID, String stringResultID, boolean[] aLastError) {
        handler.binary(connectionId, fileName, bulkFileId, stringServletID, stringResultID, aLastError);
    }

    @Override
    public void onText(String changedVectorEntry) {
        handler.text(connectionId, changedVectorEntry);
    }

    @Override
    public void onNamedBinary(String pathNodeCount, byte[] path, String pathLength, String position, String velocity, boolean[] flags) {
        // pathNodeCount is not forwarded; the remaining arguments fill the same handler.binary
        // call that onBinary uses.
        handler.binary(connectionId, path, pathLength, position, velocity, flags);
    }

    @Override
    public void onNamedText(String name, String text) {
        handler.text(connectionId, text);
    }

    @Override
    public void onTable(String name, String x, String y, int[] counts, String[] z, String[] positionCoords, String[] velocityCoords) {
        handler.table(connectionId, x, y, counts, z, positionCoords, velocityCoords);
    }

    @Override
    public Object clone() {
        // Always throws XcoreException with code 702 instead of returning a copy, even though the
        // class implements Cloneable.
        throw new XcoreException(702, "Clone is not supported by Connection.");
    }
}
