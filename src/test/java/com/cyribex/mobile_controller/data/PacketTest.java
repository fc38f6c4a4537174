/*
 * Checks the bytes SendCommandData writes for the IS_CYRIBEX probe, and that ReceiveIsCyribexData
 * reads the nickname and host name from a reply built here byte by byte.
 */
package com.cyribex.mobile_controller.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyribex.mobile_controller.constants.DataPacketConstants;
import com.cyribex.mobile_controller.core.CyribexDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The IS_CYRIBEX probe packet and the parsing of its reply. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {
    @Test
    public void probePacketIsLittleEndianWithChecksumOfTheFirst28Bytes() {
        SendCommandData command = new SendCommandData(DataPacketConstants.COMMAND_REQ_IS_CYRIBEX, (short) 0x1006,
                0x12345678, -2, (byte) 5);
        byte[] packet = command.makeBuffer();

        assertEquals(32, packet.length);
        assertEquals(3, packet[0]);
        assertEquals(0x67, packet[1]);
        // Every field is little-endian. The short 0x1006 becomes 06 10 at bytes 2–3, the int
        // 0x12345678 fills bytes 4–7 from 0x78 to 0x12, -2 becomes FE … FF at bytes 8–11, and the
        // last byte argument lands at byte 27.
        assertEquals(0x06, packet[2]);
        assertEquals(0x10, packet[3]);
        assertEquals(0x78, packet[4]);
        assertEquals(0x12, packet[7]);
        assertEquals((byte) 0xFE, packet[8]);
        assertEquals((byte) 0xFF, packet[11]);
        assertEquals(5, packet[27]);
        int sum = 0;
        // The checksum adds bytes 0–27 as signed Java bytes, so a byte such as 0xFE counts as -2.
        // The total is stored as a little-endian int in bytes 28–31, with only the top byte kept
        // signed.
        for (int i = 0; i < 28; i++)
            sum += packet[i];
        assertEquals(sum, (packet[28] & 0xff) | (packet[29] & 0xff) << 8 | (packet[30] & 0xff) << 16 | packet[31] << 24);
        // Sent again, the command is the same packet.
        assertArrayEquals(packet, command.makeBuffer());
    }

    @Test
    public void replyGivesNicknameAndHostName() {
        // Lengths count UTF-8 bytes, not characters: "Shop 한" is 8 bytes, so the host length goes
        // at byte 52, the host name at 54–62, and the reply is 63 bytes long.
        byte[] nick = "Shop 한".getBytes(StandardCharsets.UTF_8);
        byte[] host = "CYRIBEX-1".getBytes(StandardCharsets.UTF_8);
        byte[] reply = new byte[44 + nick.length + 2 + host.length];
        // The nickname's length goes at byte 42 and the nickname itself from byte 44; the host
        // name follows the same pattern, two bytes after the nickname.
        reply[42] = (byte) nick.length;
        System.arraycopy(nick, 0, reply, 44, nick.length);
        reply[44 + nick.length] = (byte) host.length;
        System.arraycopy(host, 0, reply, 46 + nick.length, host.length);

        CyribexDevice device = new ReceiveIsCyribexData(reply).getCyribexDevice();

        assertEquals("Shop 한", device.NickName());
        assertEquals("CYRIBEX-1", device.HostName());
        // A 40-byte reply stops before the length byte at 42 and yields no device.
        assertNull(new ReceiveIsCyribexData(new byte[40]).getCyribexDevice());
    }
}
