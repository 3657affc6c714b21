/*
 * Base for an OBD link where subclasses supply initialize, the two streams and closeStreams, and
 * this class drives one worker thread that takes BaseCommands from a blocking queue and executes
 * them against those streams. start launches ConnectionRunnable on a new thread, enqueue feeds
 * commands, and disconnect sets stopped and queues a CloseProtocolCommand so a worker blocked in
 * take wakes up. runConnection optionally paces commands, hands each result to the response
 * processor, and records each failure as a command status and a state-tracker entry. Some failures
 * are rethrown to end the session. The running, initialized and stopped flags are volatile because
 * the caller, the worker and main-thread tasks all read and write them.
 */
package com.obvaza.obd;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvaza.application.TaskExecutor;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.ElapsedTimer;
import com.obvaza.obd.compound.CommandStatus;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.compound.protocol.CloseProtocolCommand;
import com.obvaza.obd.error.BusInitException;
import com.obvaza.obd.error.CanException;
import com.obvaza.obd.error.ConnectingException;
import com.obvaza.obd.error.ErrorException;
import com.obvaza.obd.error.FbException;
import com.obvaza.obd.error.NegativeResponseException;
import com.obvaza.obd.error.NoDataException;
import com.obvaza.obd.error.PidResponseException;
import com.obvaza.obd.error.RxErrorException;
import com.obvaza.obd.error.StoppedException;
import com.obvaza.obd.error.UnableToConnectException;
import com.obvaza.obd.error.UnknownException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Abstract Base Class for ObdConnection
 *
 * Child classes should implement the following methods:
 * - void initialize();
 * - InputStream getInputStream();
 * - OutputStream getOutputStream();
 * - void closeStreams();
 */
public abstract class ObdConnection
{
    /**
     * Also used by ConnectionRunnable for its log lines.
     */
    static final String TAG = "ObdConnection";

    protected ObdSession device;
    protected ObdTracker statusManager;
    private ObdResponseProcessor listener;
    private ElapsedTimer stopwatch;
    private Future readerFuture;

    private Runnable connectionTask;
    private Runnable closeTask;

    /**
     * Stays UNKNOWN until setState is called, and is what onInitialized reports to the tracker.
     */
    private ConnectionType state;
    /**
     * Set by startThread, and set to null by disconnect and by InterruptTask, which first
     * interrupts it.
     */
    Thread connectionThread;

    /**
     * A LinkedBlockingQueue built with no capacity, so put does not wait for space and take blocks
     * the worker until a command arrives.
     */
    private BlockingQueue<BaseCommand> commandQueue;
    /**
     * Posts to the main looper, where closeTask runs as a watchdog while the close command
     * executes on the worker.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    volatile boolean running = false;
    volatile boolean initialized = false;
    volatile boolean stopped = false;

    /**
     * Counts automatic restarts since the last successful initialization, and onInitialized resets
     * it to zero.
     */
    private int retryCount = 0;

    /**
     * Minimum gap in milliseconds between the end of one command and the start of the next, for
     * cars that need a pre-execution delay.
     */
    protected static final long DELAY = 56;

    /**
     * Both runnables are created once here and reused by every later start and sendCloseCommand.
     */
    ObdConnection(ObdSession device, ObdResponseProcessor listener)
    {
        this.device = device;
        this.listener = listener;
        statusManager = ObdTracker.getInstance();
        stopwatch = new ElapsedTimer();
        state = ConnectionType.UNKNOWN;
        commandQueue = new LinkedBlockingQueue<>();
        connectionTask = new ConnectionRunnable(this);
        closeTask = new InterruptTask(this);
    }

    /**
     * running is cleared only at the end of ConnectionRunnable's finally block, so calling start
     * while a session thread is alive does nothing.
     */
    void start()
    {
        if (!isRunning())
        {
            setRunning(true);
            startThread();
        }
    }

    abstract void initialize();

    abstract InputStream getInputStream() throws IOException;

    abstract OutputStream getOutputStream() throws IOException;

    abstract void closeStreams();

    public boolean isRunning()
    {
        return running;
    }

    private void setRunning(boolean running)
    {
        this.running = running;
    }

    boolean isInitialized()
    {
        return initialized;
    }

    boolean isStopped()
    {
        return stopped;
    }

    /**
     * Returns the car id, which runConnection passes to isPidAvailable as the car key.
     */
    long getTimestamp() { return device.getCar().getCarId(); }

    ObdSession getDevice()
    {
        return device;
    }

    void setState(ConnectionType state)
    {
        this.state = state;
    }


    /**
     * The queue is cleared first so pending commands are dropped. A CloseProtocolCommand is then
     * put only if a worker exists, waking it from take so it sees stopped and breaks before
     * executing it.
     */
    void disconnect()
    {
        Log.d(TAG, "disconnect");
        stopped = true;

        if (readerFuture != null)
        {
            // cancel(false) does not interrupt the reader if it is already running.
            readerFuture.cancel(false);
            readerFuture = null;
        }

        commandQueue.clear();

        try
        {
            if (connectionThread != null)
            {
                commandQueue.put(new CloseProtocolCommand());
                connectionThread = null;
            }
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Trace: after the first failure retryCount goes from 0 to 1 and a restart is posted for 1000
     * ms later. A second failure with no successful initialization in between sets stopped and
     * resets the count to 0, so a later manual start begins fresh.
     */
    void scheduleRetryOrStop()
    {
        //
        // If already tried retrying, stop fully this time
        //
        if (retryCount < 1)
        {
            TaskExecutor.getInstance().postToMainDelayed(new RestartServiceTask(this), 1000);
            retryCount++;
        }
        else
        {
            stopped = true;
            retryCount = 0;
        }
    }

    /**
     * Submit an ObdCommand to the executor queue
     */
    protected void enqueue(BaseCommand cmd) throws InterruptedException
    {
        // Once stopped is set, commands are silently dropped instead of queued.
        if (!stopped)
        {
            commandQueue.put(cmd);
        }
    }

    final void onInitialized()
    {
        initialized = true;
        // Resetting here lets a connection that initialized successfully get one new restart if it
        // later fails.
        retryCount = 0;
        statusManager.notifyConnectionState(device.getCar().getCarId(), state);
    }

    private void startThread()
    {
        statusManager.notifySessionStarted(device.getCar().getCarId());
        // Cleared before the thread starts, so a previous disconnect does not end the new run loop
        // at once.
        stopped = false;
        connectionThread = new Thread(connectionTask);
        connectionThread.start();
    }

    final void sendCloseCommand()
    {
        try
        {
            if (isInitialized())
            {
                //
                // Interrupt the connection thread if the close command takes longer than 3 seconds
                //
                mainHandler.postDelayed(closeTask, 3000);

                Log.d(TAG, "Sending protocol close command...");
                new CloseProtocolCommand().execute(getInputStream(), getOutputStream());
                Log.d(TAG, "Sent protocol close command");

                // The watchdog is removed on both the success and the failure path, so it cannot
                // fire after the command has finished.
                mainHandler.removeCallbacks(closeTask);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
            mainHandler.removeCallbacks(closeTask);
        }
    }

    void runConnection(ObdSession session) throws IOException, InterruptedException
    {
        while (!isStopped())
        {
            BaseCommand cmd = null;

            try
            {
                cmd = commandQueue.take();
                // A command taken after disconnect, including the wake-up CloseProtocolCommand, is
                // never executed.
                if (stopped)
                {
                    break;
                }

                // If the polling manager reports these list PIDs unavailable for this car, the
                // command is skipped and the same session flags are set as for a NoData or
                // negative response below. continue still runs the finally block, so a sample is
                // recorded, but the notifyCommand step is bypassed.
                switch (cmd.getPid())
                {
                    case PID_LIST_21_40:
                        if (!ObdPollingManager.getInstance().isPidAvailable(getTimestamp(), cmd.getPid()))
                        {
                            session.setHasFuel(true);
                            continue;
                        }
                        break;
                    case PID_LIST_41_60:
                        if (!ObdPollingManager.getInstance().isPidAvailable(getTimestamp(), cmd.getPid()))
                        {
                            session.setHasOxygen(true);
                            statusManager.notifySession(session);
                            continue;
                        }
                        break;
                }

                //
                // Some cars require a delay between communication.
                //
                if (session.getCar().hasObdPreExecutionDelay())
                {
                    // The stopwatch was started when the previous command finished, so this
                    // measures the gap since then. Example: 20 ms elapsed gives a sleep of 56 - 20
                    // = 36 ms, and 60 ms elapsed gives no sleep.
                    stopwatch.stop();
                    long millis = stopwatch.getElapsedMillis();
                    if (millis < DELAY)
                    {
                        Thread.sleep(DELAY - millis);
                    }
                }

                // The streams are fetched from the subclass for every command, and this call
                // blocks on device I/O.
                cmd.execute(getInputStream(), getOutputStream());

                //
                // Capture time just completed for the next check
                //
                stopwatch.start();

                // A disconnect that arrives during the blocking execute discards the response
                // without applying it.
                if (stopped)
                {
                    break;
                }

                cmd.prepare();
                listener.applyResponse(cmd, session);

                // FINISHED is set only after prepare and applyResponse return without throwing.
                cmd.setStatus(CommandStatus.FINISHED);

                if (stopped)
                {
                    break;
                }

                ObdTracker.getInstance().notifySessionUpdated(cmd.getPid(), session);
            }
            catch (InterruptedException ie)
            {
                // Rethrown to end the loop, and ConnectionRunnable only logs it.
                throw ie;
            }
            catch (UnableToConnectException te)
            {
                if (cmd != null)
                {
                    // The status is recorded and the loop continues with the next queued command.
                    cmd.setStatus(CommandStatus.CONNECTION_ERROR);
                }
            }
            catch (BusInitException be)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addBusInitError(be);
                    cmd.setStatus(CommandStatus.INIT_ERROR);
                    // stopped is set before the rethrow, so ConnectionRunnable sees isStopped as
                    // true and schedules no retry.
                    stopped = true;
                }
                throw be;
            }
            catch (CanException ce)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addCanError(ce);
                    cmd.setStatus(CommandStatus.CONNECTION_ERROR);
                }
            }
            catch (FbException fbe)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addFbError(fbe);
                    cmd.setStatus(CommandStatus.RESPONSE_ERROR);
                    stopped = true;
                }
                throw fbe;
            }
            catch (ConnectingException ce)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addPrematureError(ce);
                    cmd.setStatus(CommandStatus.NOT_READY);
                }
            }
            catch (UnknownException ue)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addMalformedPidError(ue);
                    cmd.setStatus(CommandStatus.NOT_SUPPORTED);
                }
            }
            catch (NoDataException nde)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addNoDataError(nde);
                    cmd.setStatus(CommandStatus.NO_DATA);

                    // No data for the first PID list is fatal: the exception reaches
                    // ConnectionRunnable as NO_DATA, and because stopped is not set, a retry is
                    // scheduled. For the other two lists the loop goes on.
                    if (cmd.getPid() == ObdCommand.PID_LIST_01_20)
                    {
                        throw nde;
                    }
                    else if (cmd.getPid() == ObdCommand.PID_LIST_21_40)
                    {
                        session.setHasFuel(true);
                    }
                    else if (cmd.getPid() == ObdCommand.PID_LIST_41_60)
                    {
                        session.setHasOxygen(true);
                        ObdTracker.getInstance().notifySession(session);
                    }
                }
            }
            catch (NegativeResponseException nre)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addUnsupportedPidError(nre);
                    cmd.setStatus(CommandStatus.NOT_SUPPORTED);

                    if (cmd.getPid() == ObdCommand.PID_LIST_21_40)
                    {
                        session.setHasFuel(true);
                    }
                    else if (cmd.getPid() == ObdCommand.PID_LIST_41_60)
                    {
                        session.setHasOxygen(true);
                        ObdTracker.getInstance().notifySession(session);
                    }
                }
                // Reported even when cmd is null, and the loop keeps running.
                statusManager.notifyError(ConnectionError.NOT_SUPPORTED, nre.toString());
            }
            catch (StoppedException se)
            {
                if (cmd != null)
                {
                    cmd.setStatus(CommandStatus.STOPPED);
                }
                // Rethrown without setting stopped, so ConnectionRunnable reports STOPPED and then
                // goes to the retry logic.
                throw se;
            }
            catch (RxErrorException ree)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addRxError(ree);
                    cmd.setStatus(CommandStatus.RESPONSE_ERROR);
                }
            }
            catch (ErrorException ee)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addErrorResponse(ee);
                    cmd.setStatus(CommandStatus.RESPONSE_ERROR);
                }
            }
            catch (PidResponseException pre)
            {
                if (cmd != null)
                {
                    session.getStateTracker().addUnexpectedResponse(pre);
                    cmd.setStatus(CommandStatus.RESPONSE_ERROR);
                }
            }
            catch (Exception ee)
            {
                if (cmd != null)
                {
                    // Records the PID description and raw response, then rethrows to
                    // ConnectionRunnable, which maps the exception by type, for example IO for an
                    // IOException.
                    session.getStateTracker().addException("PID: " + cmd.getPid().getDescription() + ", [RawResponse: " + cmd.getRawResponse() + "] -> " + ee.toString());
                    cmd.setStatus(CommandStatus.EXECUTION_ERROR);
                }
                throw ee;
            }
            finally
            {
                if (cmd != null)
                {
                    // Runs for every command taken, including skipped, failed and rethrown ones,
                    // with whatever raw response the command holds.
                    session.getStateTracker().addSample(cmd.getPid(), cmd.getRawResponse());
                }
            }

            // Reached after success and after failures that were not rethrown, but only commands
            // that ask for it are reported.
            if (cmd != null && !isStopped() && cmd.shouldNotify())
            {
                statusManager.notifyCommand(cmd);
            }
        }
    }
}
