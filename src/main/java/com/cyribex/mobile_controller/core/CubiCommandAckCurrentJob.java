/*
 * Carries a core command acknowledgement that also brings the current job's GCode header. ToString
 * prints the base command and state text, then the header's own multi-line text block.
 */
package com.cyribex.mobile_controller.core;

public class CubiCommandAckCurrentJob extends CubiCommandAckState
{
    private int m_StartTime = 0;
    private CubiGCodeHeader m_GCodeHeader = null;
    public CubiCommandAckCurrentJob(int coreCommand, int ackState, int param1, int param2, Object header)
    {
        super(coreCommand, ackState, param1, param2);
        // header must be null or a CubiGCodeHeader, or this cast throws ClassCastException; a null
        // header makes ToString print "null" in its place.
        m_GCodeHeader = (CubiGCodeHeader) header;
        m_StartTime = param1;
    }

    @Override
    public String ToString()
    {
        return String.format("CoreCommand[%s] | AckState[%s]\n<<GCode Header>>\n%s", m_CoreCommand, m_AckState, m_GCodeHeader == null ? null : m_GCodeHeader.ToString());
    }

    public CubiGCodeHeader getGCodeHeader() { return m_GCodeHeader; }
}
