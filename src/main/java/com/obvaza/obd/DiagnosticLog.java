/*
 * Collects the problems found during an OBD exchange, keeping one list per kind of error plus a
 * map holding the latest value sampled for each command, and renders them as plain text.
 * Package-private add methods fill the collections, while the public countEntries and toReport
 * only read them. Nothing is ever removed, so one instance keeps accumulating for as long as it is
 * held.
 */
package com.obvaza.obd;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.error.BusInitException;
import com.obvaza.obd.error.CanException;
import com.obvaza.obd.error.ConnectingException;
import com.obvaza.obd.error.ErrorException;
import com.obvaza.obd.error.FbException;
import com.obvaza.obd.error.NegativeResponseException;
import com.obvaza.obd.error.NoDataException;
import com.obvaza.obd.error.PidResponseException;
import com.obvaza.obd.error.RxErrorException;
import com.obvaza.obd.error.UnknownException;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnosticLog {
    /**
     * One list per error kind. The small initial capacities only size the backing arrays and never
     * cap how many entries a list can hold.
     */
    private List<ConnectingException> prematureErrors = new ArrayList<ConnectingException>(2);
    private List<NoDataException> noDataErrors = new ArrayList<NoDataException>();
    private List<NegativeResponseException> unsupportedPidErrors = new ArrayList<NegativeResponseException>(2);
    private List<UnknownException> malformedPidErrors = new ArrayList<UnknownException>(2);
    private List<BusInitException> busInitErrors = new ArrayList<BusInitException>(2);
    private List<CanException> canErrors = new ArrayList<CanException>(2);
    private List<FbException> fbErrors = new ArrayList<FbException>(1);
    private List<RxErrorException> rxErrors = new ArrayList<RxErrorException>(2);
    private List<ErrorException> errorResponses = new ArrayList<ErrorException>(2);
    private List<PidResponseException> unexpectedResponses = new ArrayList<PidResponseException>(2);
    /**
     * Plain strings rather than exception objects; toReport prints each one exactly as it was
     * given.
     */
    private List<String> exceptions = new ArrayList<String>(2);
    /**
     * Keyed by command, so a second sample for the same command replaces the first. Report order
     * follows HashMap iteration, not insertion order.
     */
    private Map<ObdCommand, String> sampledData = new HashMap<ObdCommand, String>();

    void addPrematureError(ConnectingException e) {
        prematureErrors.add(e);
    }

    void addCanError(CanException e) {
        canErrors.add(e);
    }

    void addBusInitError(BusInitException e) {
        busInitErrors.add(e);
    }

    void addFbError(FbException e) {
        fbErrors.add(e);
    }

    void addNoDataError(NoDataException e) {
        noDataErrors.add(e);
    }

    void addUnsupportedPidError(NegativeResponseException e) {
        unsupportedPidErrors.add(e);
    }

    void addMalformedPidError(UnknownException e) {
        malformedPidErrors.add(e);
    }

    void addRxError(RxErrorException e) {
        rxErrors.add(e);
    }

    void addErrorResponse(ErrorException e) {
        errorResponses.add(e);
    }

    void addUnexpectedResponse(PidResponseException e) {
        unexpectedResponses.add(e);
    }

    void addException(String error) {
        exceptions.add(error);
    }

    /**
     * Drops the sample when the command is null or the value is empty, so blank values never reach
     * the map or the report.
     */
    void addSample(ObdCommand command, String value) {
        if (command != null && !StringUtils.isEmpty(value)) {
            sampledData.put(command, value);
        }
    }

    /**
     * Adds the sizes of eight lists: premature, no-data, unsupported, malformed, RX,
     * error-response, unexpected and exception entries. Bus-init, CAN and FB errors and sampled
     * data do not add to the count, so a log holding only those returns 0.
     */
    public int countEntries() {
        return prematureErrors.size() + noDataErrors.size() +
                unsupportedPidErrors.size() + malformedPidErrors.size() +
                rxErrors.size() + errorResponses.size() +
                unexpectedResponses.size() +
                exceptions.size();
    }

    /**
     * Builds the report in a fixed section order: premature, no data, unsupported PID, malformed
     * PID, RX, bus init, CAN, FB, error response, unexpected, exceptions, then sampled data. A
     * section is written only when its collection is non-empty, so a log with nothing recorded
     * yields an empty string.
     */
    public String toReport() {
        StringBuilder rpt = new StringBuilder();
        if (prematureErrors.size() > 0) {
            rpt.append("Premature execution #: ");
            rpt.append("\n");
            for (ConnectingException error : prematureErrors) {
                // Each entry gets its own line; a null message is appended as the text null by
                // StringBuilder.
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (noDataErrors.size() > 0) {
            rpt.append("--- No Data ---");
            rpt.append("\n");
            for (NoDataException error : noDataErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }

        }
        if (unsupportedPidErrors.size() > 0) {
            rpt.append("--- Unsupported PID ---");
            rpt.append("\n");
            for (NegativeResponseException error : unsupportedPidErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (malformedPidErrors.size() > 0) {
            rpt.append("--- Malformed PID ---");
            rpt.append("\n");
            for (UnknownException error : malformedPidErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (rxErrors.size() > 0) {
            rpt.append("--- RxError Response ---");
            rpt.append("\n");
            for (RxErrorException error : rxErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (busInitErrors.size() > 0) {
            rpt.append("--- BUS INIT Response ---");
            rpt.append("\n");
            for (BusInitException error : busInitErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (canErrors.size() > 0) {
            rpt.append("--- CAN Error Response ---");
            rpt.append("\n");
            for (CanException error : canErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (fbErrors.size() > 0) {
            rpt.append("--- FB Error Response ---");
            rpt.append("\n");
            for (FbException error : fbErrors) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (errorResponses.size() > 0) {
            rpt.append("--- Error Response ---");
            rpt.append("\n");
            for (ErrorException error : errorResponses) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (unexpectedResponses.size() > 0) {
            rpt.append("--- Unexpected Response ---");
            rpt.append("\n");
            for (PidResponseException error : unexpectedResponses) {
                rpt.append(error.getMessage());
                rpt.append("\n");
            }
        }
        if (exceptions.size() > 0) {
            rpt.append("--- Exceptions ---");
            rpt.append("\n");
            for (String error : exceptions) {
                rpt.append(error);
                rpt.append("\n");
            }
        }
        if (sampledData.size() > 0) {
            rpt.append("--- Sampled Data ---");
            rpt.append("\n");
            // Each value is fetched again by its key. Two sampled commands give two lines of the
            // form PID: description, Response: value, in map iteration order.
            for (ObdCommand command : sampledData.keySet()) {
                rpt.append("PID: ");
                rpt.append(command.getDescription());
                rpt.append(", Response: ");
                rpt.append(String.valueOf(sampledData.get(command)));
                rpt.append("\n");
            }
        }

        return rpt.toString();
    }
}
