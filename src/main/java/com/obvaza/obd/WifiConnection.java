/*
 * ObdConnection over a TCP socket to the stored host on port 35000. The constructor sets the state
 * to WIFI before any connection exists. initialize opens the socket and reports failures through
 * ObdTracker.notifyError followed by disconnect. The stream methods and closeStreams then use that
 * socket.
 */
package com.obvaza.obd;

import com.obvaza.obd.error.ObdException;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class WifiConnection extends ObdConnection {

    private String address;
    private Socket socket;

    static WifiConnection create(ObdSession session, String address) {
        return new WifiConnection(session, address, new ObdResponseProcessor());
    }

    private WifiConnection(ObdSession session, String address, ObdResponseProcessor processor) {
        super(session, processor);
        setState(ConnectionType.WIFI);
        this.address = address;
    }

    @Override
    void initialize() {
        if (StringUtils.isEmpty(address)) {
            throw new IllegalStateException("No WiFi device is selected");
        }
        // Checked before and after the blocking Socket constructor, so a stop on either side ends
        // initialization with ObdException.
        if (isStopped()) {
            throw new ObdException();
        }
        try {
            socket = new Socket(address, 35000);
            socket.setKeepAlive(true);
        } catch (UnknownHostException e) {
            // A failed connection is reported to tracker listeners and then closed through
            // disconnect instead of being thrown.
            ObdTracker.getInstance().notifyError(ConnectionError.UNKNOWN, "Unknown connection host: " + address);
            disconnect();
        } catch (IOException e) {
            ObdTracker.getInstance().notifyError(ConnectionError.UNKNOWN, e.toString());
            disconnect();
        }
        if (isStopped()) {
            throw new ObdException();
        }
    }

    @Override
    InputStream getInputStream() throws IOException {
        // socket stays null if the connection failed, so these calls need a successful initialize.
        return socket.getInputStream();
    }

    @Override
    OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    void closeStreams() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                AppLogger.logError("ObdWifiConnection", e.toString());
            }
        }
    }
}
