package com.obvaza.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.m.obd.ObdProtocol;
import com.obvaza.m.sensor.temperature.EngineCoolantTempSensor;
import com.obvaza.model.Car;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.compound.CompoundFast;
import com.obvaza.obd.compound.control.PendingTroubleCodes;
import com.obvaza.obd.compound.control.TroubleCodes;
import com.obvaza.obd.compound.control.Vin;
import com.obvaza.obd.compound.engine.EngineRpm;
import com.obvaza.obd.compound.pressure.FuelPressure;
import com.obvaza.obd.compound.protocol.CloseProtocolCommand;
import com.obvaza.obd.compound.protocol.DtcRequest;
import com.obvaza.obd.compound.protocol.OxygenRequest;
import com.obvaza.obd.compound.protocol.ProtocolRequest;
import com.obvaza.obd.compound.protocol.ResetTroubleCodes;
import com.obvaza.obd.compound.protocol.SpeedRequest;
import com.obvaza.obd.compound.request.DelayRequest;
import com.obvaza.obd.compound.request.FuelRequest;
import com.obvaza.obd.compound.request.InitRequest;
import com.obvaza.obd.compound.request.MafRequest;
import com.obvaza.obd.compound.request.QueryRequest;
import com.obvaza.obd.compound.request.ResetRequest;
import com.obvaza.obd.compound.request.StatusRequest;
import com.obvaza.obd.compound.request.VoltageRequest;
import com.obvaza.obd.compound.status.DtcNumber;
import com.obvaza.obd.error.NegativeResponseException;
import com.obvaza.obd.error.NoDataException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;

import obdadapter.ObdAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sends the app's commands to the ELM327 stand-in and feeds its answers to the real
 * ObdResponseProcessor, the way ObdConnection.runConnection does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class ObdCommandLayerTest {
    private static final long CAR_ID = 7;

    private ObdAdapter adapter;
    private Socket socket;
    private ObdSession session;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own processor and
     * session.
     */
    private final ObdResponseProcessor processor = new ObdResponseProcessor();

    @Before
    public void connect() throws IOException {
        adapter = new ObdAdapter(0).start();
        // The socket goes to whatever port the adapter reports.
        socket = new Socket("127.0.0.1", adapter.getPort());
        Car car = new Car();
        car.setCarId(CAR_ID);
        session = new ObdSession(car, 1);
    }

    @After
    public void close() throws IOException {
        socket.close();
        adapter.stop();
    }

    private <T extends BaseCommand> T run(T command) throws IOException {
        // The steps run in order: execute writes the request and reads up to the prompt, prepare
        // parses the reply, then the processor updates the session.
        command.execute(socket.getInputStream(), socket.getOutputStream());
        command.prepare();
        processor.applyResponse(command, session);
        return command;
    }

    private static <T extends BaseCommand> T answer(T command, String text) throws IOException {
        // The text ends with the adapter's ">" prompt so execute knows the reply is complete;
        // whatever the command writes is discarded.
        command.execute(new ByteArrayInputStream(text.getBytes("US-ASCII")), new ByteArrayOutputStream());
        command.prepare();
        return command;
    }

    @Test
    public void initSequenceFindsTheCarAndPollingFillsTheSession() throws IOException {
        // Order matters: the adapter is initialised and its protocol set before the supported-PID
        // queries and the readings.
        for (BaseCommand command : new BaseCommand[] {new InitRequest(), new DelayRequest(200), new QueryRequest(),
                new StatusRequest(), new ResetRequest(), new ProtocolRequest(ObdProtocol.AUTO), new FuelRequest(),
                new SpeedRequest(), new MafRequest(), new DtcRequest(), new OxygenRequest(), new VoltageRequest()}) {
            run(command);
        }
        assertTrue(session.hasAllPids());
        assertEquals("OBD-II", session.getStandard());
        assertEquals("AUTO, ISO 15765-4 (CAN 11/500)", session.getVehicleId());
        ObdPollingManager manager = ObdPollingManager.getInstance();
        assertTrue(manager.isPidAvailable(CAR_ID, ObdCommand.ENGINE_RPM));
        assertTrue(manager.isPidAvailable(CAR_ID, ObdCommand.CONTROL_MODULE_VOLTAGE));
        assertFalse(manager.isPidAvailable(CAR_ID, ObdCommand.FUEL_PRESSURE));

        // The engine idles: about 1000 rpm, standing still.
        EngineRpm rpm = run(new EngineRpm());
        assertTrue(rpm.getRpm() > 700 && rpm.getRpm() < 1300);
        assertEquals(rpm.getRpm(), session.getRpm());
        // The primary PIDs for car 7 come from the availability found by the init sequence.
        CompoundFast fast = run(new CompoundFast(ObdCommandFactory.getPrimaryPids(CAR_ID)));
        assertEquals(6, session.getSampleRate());
        assertEquals(14.7, session.getCurrentTrim(), 0.01);
        assertTrue(fast.getMaf() > 0 && session.getMaf() == fast.getMaf());
        assertEquals(0, session.getLastSpeed());
        // The EngineRpm and CompoundFast answers each add one snapshot.
        assertEquals(2, session.getSnapshotTotal());

        run(new CloseProtocolCommand());
        run(new EngineRpm());
        // After CloseProtocolCommand, a new answer is read but no snapshot is added.
        assertEquals(2, session.getSnapshotTotal());
    }

    @Test
    public void troubleCodesAreCountedDecodedAndCleared() throws IOException {
        run(new QueryRequest());
        assertEquals(2, run(new DtcNumber()).getCount());
        // A non-zero trouble-code count leaves a snapshot pending at the current index.
        assertEquals(2, session.getSnapshotIndex());
        assertTrue(session.isSnapshotPending());
        assertEquals("P0133\nP0420", run(new TroubleCodes()).getResult());
        assertEquals("P0171", run(new PendingTroubleCodes()).getResult());
        // Twenty bytes come back as a byte count and three numbered frames.
        assertEquals("1GSXMXCAR00000001", run(new Vin()).getResult());

        run(new ResetTroubleCodes());
        assertEquals("", run(new TroubleCodes()).getResult());
        // After the reset both the code list and the count are empty, and nothing is pending.
        assertEquals(0, run(new DtcNumber()).getCount());
        assertFalse(session.isSnapshotPending());

        assertEquals("P0133\nP0420\nP0171\nU0123",
                answer(new TroubleCodes(), "00A\r0:43 04 01 33 04 20\r1:01 71 C1 23\r\r>").getResult());
        // Older protocols: three codes a line, one line per module, no count byte.
        assertEquals("P0133\nP0420\nC0123",
                answer(new TroubleCodes(), "43 01 33 04 20 00 00\r43 41 23 00 00 00 00\r\r>").getResult());
    }

    @Test
    public void aTripKeepsItsPeakCoolantTemperature() throws IOException {
        // 0x82 is 90 C, then the engine cools to 0x6E, 70 C.
        processor.applyResponse(answer(new EngineCoolantTempSensor(), "41 05 82\r\r>"), session);
        processor.applyResponse(answer(new EngineCoolantTempSensor(), "41 05 6E\r\r>"), session);
        // The latest reading, 70, is what the session's getCurrentThrottle returns.
        assertEquals(70, session.getCurrentThrottle(), 0.01);
        // SessionRecord keeps the trip's highest reading, 90, not the last one.
        assertEquals(90, new SessionRecord(session).getTopCoolant(), 0.01);
    }

    @Test
    public void noDataAndNegativeAnswersRaiseTheirErrors() throws IOException {
        run(new QueryRequest());
        try {
            run(new FuelPressure());
            fail("010A is not supported by this car");
        } catch (NoDataException expected) {
            // the adapter answered NO DATA
        }
        try {
            // answer is used, not run, so the decode fails before the processor or session sees
            // anything.
            answer(new EngineRpm(), "7F 01 12\r\r>");
            fail("a negative answer must not decode");
        } catch (NegativeResponseException expected) {
            // 7F 01 12: sub-function not supported
        }
        // The connection goes on after an error.
        assertTrue(run(new EngineRpm()).getRpm() > 0);
    }
}
