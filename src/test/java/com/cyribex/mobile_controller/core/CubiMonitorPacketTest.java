package com.cyribex.mobile_controller.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A monitor packet whose state code the app does not know. */
@RunWith(RobolectricTestRunner.class)
public class CubiMonitorPacketTest {
    @Test
    public void undeclaredStateCodeIsUnknownAndThePacketStillReads() {
        byte[] body = new byte[76];
        body[0] = 0x0A;
        body[4] = 30;

        CubiMonitorPacket packet = new CubiMonitorPacket(body, body.length);

        assertEquals(ECubiPrintMonitorMessage.PRINT_STATUS_UNKNOWN, packet.PrintMessage);
        assertEquals(30, packet.ExtruderTemp1);
        assertEquals(0, packet.toString().indexOf("0x0 |"));
    }
}
