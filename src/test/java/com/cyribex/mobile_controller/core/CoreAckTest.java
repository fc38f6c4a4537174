package com.cyribex.mobile_controller.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** What the core hands on: an ack's text, and the error flags of a monitor packet. */
public class CoreAckTest {
    @Test
    public void anAckWithCodesThatAreNotDeclaredStillReads() {
        assertEquals("CoreCommand[null] | AckState[null]", new CubiCommandAckState(0x7FFF, 0x7FFF, 0, 0).ToString());
    }

    @Test
    public void eachErrorFlagIsReadFromItsOwnBit() {
        // A flag of the high half alone, and the top flag of the low half with the value's sign bit set.
        assertEquals(Collections.singletonList(EPrintStateError.EXT2_FILAMENT_FLOW),
                EPrintStateError.getMaskedItems(Double.longBitsToDouble(1L << 33)));
        assertEquals(Arrays.asList(EPrintStateError.EXT2_FILAMENT_LOAD),
                EPrintStateError.getMaskedItems(Double.longBitsToDouble(0x8000000080000000L)));
    }
}
