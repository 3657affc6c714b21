/*
 * Runs one OBD session on the connection thread for its owning ObdConnection. It reports the
 * session ended, initializes the link, then runs the command loop until stopped or an exception
 * escapes. Each escaping exception type is reported to the tracker as a matching ConnectionError,
 * while InterruptedException is only logged. The finally block may send a protocol close command,
 * closes the streams, clears the flags, reports the session, and retries unless the owner was
 * stopped.
 */
package com.obvaza.obd;

import android.util.Log;

import com.obvaza.obd.error.BusInitException;
import com.obvaza.obd.error.CanException;
import com.obvaza.obd.error.FbException;
import com.obvaza.obd.error.NoDataException;
import com.obvaza.obd.error.StoppedException;
import com.obvaza.obd.error.UnableToConnectException;

import java.io.IOException;
import java.net.SocketTimeoutException;

class ConnectionRunnable implements Runnable
{
    final ObdConnection owner;

    ConnectionRunnable(ObdConnection owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            owner.statusManager.notifySessionEnded(owner.device.getCar().getCarId());

            // disconnect can set stopped from another thread during initialize, so it is checked
            // again and a stopped session is never reported as initialized.
            if (!owner.stopped)
            {
                owner.initialize();

                if (!owner.stopped)
                {
                    owner.onInitialized();
                    owner.runConnection(owner.device);
                }
            }
        }
        catch (InterruptedException ie)
        {
            Log.e(ObdConnection.TAG, ie.toString());
        }
        catch (SocketTimeoutException ste)
        {
            // SocketTimeoutException is an IOException, so this clause must stay ahead of the
            // IOException one to be reported as TIMEOUT.
            owner.statusManager.notifyError(ConnectionError.TIMEOUT, ste.toString());
        }
        catch (UnableToConnectException ute)
        {
            owner.statusManager.notifyError(ConnectionError.UNABLE_TO_CONNECT, ute.toString());
        }
        catch (BusInitException bie)
        {
            owner.statusManager.notifyError(ConnectionError.BUS_INIT, bie.toString());
        }
        catch (CanException ce)
        {
            owner.statusManager.notifyError(ConnectionError.CAN_ERROR, ce.toString());
        }
        catch (FbException fbe)
        {
            owner.statusManager.notifyError(ConnectionError.FB_ERROR, fbe.toString());
        }
        catch (StoppedException se)
        {
            owner.statusManager.notifyError(ConnectionError.STOPPED, se.toString());
        }
        catch (NoDataException nde)
        {
            owner.statusManager.notifyError(ConnectionError.NO_DATA, nde.toString());
        }
        catch (IOException ioe)
        {
            owner.statusManager.notifyError(ConnectionError.IO, ioe.toString());
        }
        catch (Exception e)
        {
            owner.statusManager.notifyError(ConnectionError.UNKNOWN, e.toString());
        }
        finally
        {
            // sendCloseCommand acts only while initialized is still true, so it must run before
            // the flag is cleared below.
            if (owner.device.hasMaf())
            {
                owner.sendCloseCommand();
            }

            owner.closeStreams();
            owner.initialized = false;

            owner.running = false;
            owner.statusManager.notifySessionChanged(owner.device.getCar().getCarId(), owner.device);

            // stopped stays false after errors that do not set it, such as a rethrown
            // NoDataException, so those sessions go to the retry logic.
            if (!owner.isStopped())
            {
                owner.scheduleRetryOrStop();
            }

            Log.d(ObdConnection.TAG, "Connection thread terminated");
        }
    }
}
