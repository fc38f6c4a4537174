package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 데이터 타입 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 데이터 타입 열거형
 */
public enum ECubiCoreData
{
    // <editor-fold desc="1st. CB_DATA_EMPTY">
	/**
	 * 데이터 없음
	 */
	CB_DATA_EMPTY(0x00),
	// </editor-fold>

	// <editor-fold desc="2nd. CB_DATA_MESSAGE">
	/**
	 * 메시지
	 */
	CB_DATA_MESSAGE(0x01),
	// </editor-fold>

	// <editor-fold desc="3rd. CB_DATA_MONITORING">
	/**
	 * 모니터링 데이터
	 */
	CB_DATA_MONITORING(0x02),
	// </editor-fold>

	// <editor-fold desc="4th. CB_DATA_COMMAND_SIMPLE_ACK">
	/**
	 * 명령 SUCCESS/FAIL 인 경우
	 */
	CB_DATA_COMMAND_SIMPLE_ACK(0x03),
	// </editor-fold>

	// <editor-fold desc="5th. CB_DATA_COMMAND_DIRECTORY_ACK">
	/**
	 * 디렉토리 명령에 대한 응답
	 */
	CB_DATA_COMMAND_DIRECTORY_ACK(0x04),
	// </editor-fold>

	// <editor-fold desc="6th. CB_DATA_COMMAND_FILE_ACK">
	/**
	 * 파일 명령에 대한 응답. GCode 헤더를 포함 함.
	 */
	CB_DATA_COMMAND_FILE_ACK(0x05),
	// </editor-fold>

    // <editor-fold desc="7th. CB_DATA_COMMAND_CURRENT_JOB_ACK">
    CB_DATA_COMMAND_CURRENT_JOB_ACK(0x06),
    // </editor-fold>
	;

	private int value;

	/**
	 * Raw map from the int code to its constant, filled once in the static block below.
	 */
	private static Map map = new HashMap<>();

	ECubiCoreData(int value)
	{
		this.value = value;
	}

	/**
	 * Codes must stay unique, because put overwrites the earlier constant for a repeated key.
	 */
	static
	{
		for (ECubiCoreData item : ECubiCoreData.values())
		{
			map.put(item.value, item);
		}
	} // static

	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreData tryParse(int code)
	{
		// Returns null for codes outside 0x00 to 0x06, so callers must handle null.
		return (ECubiCoreData) map.get(code);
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
