package com.obvaza.obd;

/**
 * Interrupt the Connection Thread if a command takes too long.
 */
class InterruptTask implements Runnable
{
    final ObdConnection owner;

    InterruptTask(ObdConnection owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Runs on the main thread 3000 ms into a close command that has not returned.
        if (owner.connectionThread != null)
        {
            owner.connectionThread.interrupt();
            owner.connectionThread = null;

            // Closing the streams unblocks a stream read that interrupt() alone does not break.
            owner.closeStreams();
        }
    }
}
