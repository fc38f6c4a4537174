/*
 * Extends a command acknowledgement with a directory name and that entry's position (index out of
 * total) in a listing. ToString appends the name to the base command and state text.
 */
package com.cyribex.mobile_controller.core;

public class CubiCommandAckDir extends CubiCommandAckState
{

	private int m_Index = 0;
	private int m_Total = 0;
	private String m_CurrentDir = "";

	/**
	 * index and total are stored as given and never checked against each other or against zero.
	 */
	public CubiCommandAckDir(int coreCommand, int ackState, int param1, int param2, int index, int total, String currentDir)
	{
		super(coreCommand, ackState, param1, param2);

		m_CurrentDir = currentDir;
		m_Index = index;
		m_Total = total;
	}

	public String getDirectoryName()
	{
		return m_CurrentDir;
	}

	@Override
	public String ToString()
	{
		return String.format("CoreCommand[%s] | AckState[%s] Current Dir[%s]", m_CoreCommand, m_AckState, m_CurrentDir);
	}

	public int getCurrentIndex()
	{
		return m_Index;
	}

	public int getTotalCount()
	{
		return m_Total;
	}

}
