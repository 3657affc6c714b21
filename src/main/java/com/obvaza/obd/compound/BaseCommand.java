package com.obvaza.obd.compound;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.pid.ResponseValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One request to the ELM327 adapter: writes the command text and a CR, reads the answer up to the
 * '>' prompt, checks it for adapter errors, then decodes its hex bytes.
 */
public abstract class BaseCommand {
    /** The last text written to the adapter and where; an ELM327 repeats it on a bare CR. */
    private static String lastSent = "";
    private static OutputStream lastOut;

    private final ObdCommand pid;
    private final String args;
    private CommandStatus status = CommandStatus.WAITING;
    private boolean autoRepeat;
    private boolean polling;
    private boolean pending;
    private long enqueueTime;
    private long responseTime;
    private long processingTime;

    /** The answer text before the prompt, as received. */
    protected String rawData = "";
    /** Bytes of the whole answer, and the bytes left after stripHeader. */
    protected List<Integer> responseBytes = new ArrayList<>();
    protected List<Integer> dataBytes = new ArrayList<>();
    /** The mode byte of a positive answer (0x41 for mode 01), null for AT commands. */
    protected Integer responseHeader;
    protected boolean useImperialUnits;

    public BaseCommand(ObdCommand pid) {
        this(pid, null);
    }

    public BaseCommand(ObdCommand pid, String args) {
        this.pid = pid;
        this.args = args;
        if (!pid.getMode().isEmpty()) {
            responseHeader = 0x40 + Integer.parseInt(pid.getMode(), 16);
        }
    }

    public ObdCommand getPid() {
        return pid;
    }

    protected String getCommand() {
        return pid.getMode() + pid.getPid() + (args != null ? " " + args : "");
    }

    public void execute(InputStream in, OutputStream out) throws IOException {
        long start = System.currentTimeMillis();
        rawData = send(in, out, getCommand());
        responseTime = System.currentTimeMillis() - start;
        ResponseValidator.checkResponse(pid.getDescription(), rawData);
    }

    /** Writes one line and returns the answer read up to the prompt. */
    protected String send(InputStream in, OutputStream out, String text) throws IOException {
        boolean repeat = autoRepeat && out == lastOut && text.equals(lastSent);
        out.write(((repeat ? "" : text) + "\r").getBytes("US-ASCII"));
        out.flush();
        lastSent = text;
        lastOut = out;
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != '>') {
            if (c == -1) {
                throw new IOException("Adapter closed the stream");
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    /** Decodes the answer read by execute. */
    public void prepare() {
        long start = System.currentTimeMillis();
        responseBytes = new ArrayList<>();
        for (List<Integer> message : parseMessages(rawData)) {
            responseBytes.addAll(message);
        }
        stripHeader();
        decodePids();
        processingTime = System.currentTimeMillis() - start;
    }

    protected void stripHeader() {
        dataBytes = new ArrayList<>();
        for (List<Integer> message : parseMessages(rawData)) {
            dataBytes.addAll(message);
        }
    }

    protected void decodePids() {
    }

    /**
     * One byte list per answer line. CAN multi-frame answers (a byte-count line, then "0:", "1:",
     * ... frames) are joined into one message; lines that are not hex (OK, NO DATA, echo) are
     * skipped.
     */
    protected static List<List<Integer>> parseMessages(String text) {
        List<List<Integer>> messages = new ArrayList<>();
        for (String line : text.split("[\r\n]+")) {
            line = line.replaceAll("\\s", "").toUpperCase();
            boolean frame = line.matches("[0-9A-F]:.*");
            boolean continuation = frame && line.charAt(0) != '0' && !messages.isEmpty();
            if (frame) {
                line = line.substring(2);
            }
            if (line.isEmpty() || line.length() == 3 || !line.matches("[0-9A-F]+")) {
                continue;
            }
            List<Integer> bytes = new ArrayList<>();
            for (int i = 0; i + 1 < line.length(); i += 2) {
                bytes.add(Integer.parseInt(line.substring(i, i + 2), 16));
            }
            if (continuation) {
                messages.get(messages.size() - 1).addAll(bytes);
            } else {
                messages.add(bytes);
            }
        }
        return messages;
    }

    /**
     * Index of the first byte after the response header, or -1 when the answer has none.
     */
    protected int findDataOffset() {
        int i = responseBytes.indexOf(responseHeader);
        return i == -1 ? -1 : i + 1;
    }

    /** The answer as text: the decoded value for data commands, the adapter's words otherwise. */
    public String getResult() {
        return rawData.trim();
    }

    public String getName() {
        return pid.getDescription();
    }

    public String getUnit() {
        return "";
    }

    public String getDetail() {
        return "";
    }

    public String getStringValue() {
        return getResult();
    }

    public String getDisplayValue() {
        return getStringValue() + getUnit();
    }

    public String getRawResponse() {
        return rawData;
    }

    public CommandStatus getStatus() {
        return status;
    }

    public void setStatus(CommandStatus status) {
        this.status = status;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getProcessingTime() {
        return processingTime;
    }

    public void setMetric(boolean metric) {
        useImperialUnits = !metric;
    }

    public void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setEnqueueTime(long enqueueTime) {
        this.enqueueTime = enqueueTime;
    }

    /** A request still pending is not reported to the data listeners. */
    public boolean shouldNotify() {
        return !pending;
    }
}
