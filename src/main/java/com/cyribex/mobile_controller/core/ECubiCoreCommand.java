package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 명령 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 명령 열거형
 */
public enum ECubiCoreCommand
{
    // <editor-fold desc="1st. CC_CONTROL_PRINT">
	/**
	 * 파라미터 : (NONE). 프린트 시작 명령
	 */
	CC_CONTROL_PRINT(0x00),
	// </editor-fold>

	// <editor-fold desc="2nd. CC_CONTROL_PAUSE">
	/**
	 * 파라미터 : m_Param1 --> 1 = Pause, 0 = Resume
	 */
	CC_CONTROL_PAUSE(0x01),
	// </editor-fold>

	// <editor-fold desc="3rd. CC_CONTROL_RESUME">
	/**
	 * 파라미터 : 사용안함. PAUSE 명령에서 처리 함.
	 */
	CC_CONTROL_RESUME(0x02),
	// </editor-fold>

	// <editor-fold desc="4th. CC_CONTROL_STOP">
	/**
	 * 파라미터 : (NONE). 프린트 종료 명령
	 */
	CC_CONTROL_STOP(0x03),
	// </editor-fold>

	// <editor-fold desc="5th. CC_CONTROL_CAMERA">
	/**
	 * 파라미터 : m_Param1 --> 1 = On, 2 = Off
	 */
	CC_CONTROL_CAMERA(0x04),
	// </editor-fold>

	// <editor-fold desc="6th. CC_WRITE_CLIENT_INFORMATION">
	/**
	 * 파라미터 : m_Param1 --> Platform (Android:0, OSX:1, Windows:2), Stream Data --> Client Name
	 */
	CC_WRITE_CLIENT_INFORMATION(0x05),
	// </editor-fold>

	// <editor-fold desc="7th. CC_READ_FILE_LIST">
	/**
	 * 파라미터 : m_Param1 --> Memory (Internal:0, External:1)
	 */
	CC_READ_FILE_LIST(0x06),
	// </editor-fold>

	// <editor-fold desc="8th. CC_READ_CURRENT_JOB">
	/**
	 * 파라미터 : (NONE)
	 */
	CC_READ_CURRENT_JOB(0x07),
	// </editor-fold>

	// <editor-fold desc="9th. CC_READ_FILE_INFO">
	/**
	 * 파라미터 : Stream Data --> 파일이름. 확장자 제외.
	 */
	CC_READ_FILE_INFO(0x08),
	// </editor-fold>

	// <editor-fold desc="10th. CC_WRITE_NICKNAME">
	/**
	 * 파라미터 : Stream Data --> NickName
	 */
	CC_WRITE_NICKNAME(0x09),
	// </editor-fold>

	// <editor-fold desc="11th. CC_TEST_ECHO">
	/**
	 * 파라미터 : Stream Data --> Echo Data. Max 1024.
	 */
	CC_TEST_ECHO(0x0A),
	// </editor-fold>
	;

	/**
	 * value is the wire code sent for each command. It must stay unique across constants, or the
	 * lookup map keeps only the last one.
	 */
	private int value;

	/**
	 * Raw map keyed by the boxed int code. It is filled once in the static block below.
	 */
	private static Map map = new HashMap<>();

	ECubiCoreCommand(int value)
	{
		this.value = value;
	}

	/**
	 * The static block runs after all enum constants are built, so values() is complete here. A
	 * duplicate code would overwrite the earlier entry.
	 */
	static
	{
		for (ECubiCoreCommand item : ECubiCoreCommand.values())
		{
			map.put(item.value, item);
		}
	} // static

	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreCommand tryParse(int code)
	{
		// Returns null for any code with no constant, for example 0x0B.
		return (ECubiCoreCommand) map.get(code);
	} // tryParse

	/**
	 * 지정된 enum의 값을 반환.
	 * @return 지정된 enum의 값
	 */
	public int getValue()
	{
		return value;
	} // getValue
}
