package com.obvaza.obd.compound;

/**
 * Where a command stands: queued, done, or the kind of failure that ended it.
 */
public enum CommandStatus {
    WAITING,
    QUEUE_ERROR,
    FINISHED,
    NOT_READY,
    NO_DATA,
    NOT_SUPPORTED,
    CONNECTION_ERROR,
    INIT_ERROR,
    RESPONSE_ERROR,
    EXECUTION_ERROR,
    STOPPED
}
