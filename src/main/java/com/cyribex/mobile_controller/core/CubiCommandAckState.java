package com.cyribex.mobile_controller.core;

public class CubiCommandAckState
{
    public ECubiCoreCommand m_CoreCommand;
    protected EcubiCoreAckState m_AckState;
    protected int m_Param1;
    protected int m_Param2;

    /**
     * tryParse looks codes up in a map, so an unknown command or ack code is stored as null, which
     * ToString shows as "null".
     */
    public CubiCommandAckState(int coreCommand, int ackState, int param1, int param2)
    {
        m_CoreCommand = ECubiCoreCommand.tryParse(coreCommand);
        m_AckState = EcubiCoreAckState.tryParse(ackState);
        m_Param1 = param1;
        m_Param2 = param2;
    }

    /**
     * Only ACK_STATE_SUCCESS gives true. Every other state, including a null from an unknown code,
     * gives false.
     */
    public boolean getAckState() { return (m_AckState == EcubiCoreAckState.ACK_STATE_SUCCESS) ? true : false; }
    public String ToString()
    {
        return String.format("CoreCommand[%s] | AckState[%s]", m_CoreCommand, m_AckState);
    }
}
