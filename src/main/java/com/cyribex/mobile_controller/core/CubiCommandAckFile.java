/*
 * Extends a command acknowledgement with a file name, that file's index out of total in a listing,
 * and its GCode header. param2 is also kept as a data code. ToString prints the code beside the
 * header text, or under a null-header notice when no header came.
 */
package com.cyribex.mobile_controller.core;

public class CubiCommandAckFile extends CubiCommandAckState
{
	private String m_FileName = "";
	private int m_dataCode = -1;
	private int m_Index = 0;
	private int m_Total = 0;
	private CubiGCodeHeader m_GCodeHeader = null;

	public CubiCommandAckFile(int coreCommand, int ackState, int param1, int param2, int index, int total, String fileName, Object header)
	{
		super(coreCommand, ackState, param1, param2);
		m_FileName = fileName;
		m_GCodeHeader = (CubiGCodeHeader) header;
		m_Index = index;
		m_Total = total;
		// The same param2 is also held by the base class as m_Param2; getDataCode and ToString
		// read this copy.
		m_dataCode = param2;
	}

	public CubiGCodeHeader getGCodeHeader()
	{
		return m_GCodeHeader;
	}

	public String getFileName()
	{
		return m_FileName;
	}

	@Override
	public String ToString()
	{
		if (m_GCodeHeader != null)
		{
			return String.format("CoreCommand[%s] | AckState[%s] | Param2[%d]\n<<GCode Header>>\n%s", m_CoreCommand, m_AckState, m_dataCode, m_GCodeHeader.ToString());
		}
		else
		{
			return String.format("GCode Header is null.\nParam2 : %d", m_dataCode);
		}
	}

	public int getCurrentIndex()
	{
		return m_Index;
	}

	public int getTotalCount()
	{
		return m_Total;
	}

	public int getDataCode()
	{
		return m_dataCode;
	}
}
