package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 메시지 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 메시지 열거형
 */
public enum ECubiCoreMessage
{
    // <editor-fold desc="1st. CB_FAIL_CORE_MESSAGE">
	/**
	 * 일반 오류.
	 */
	CB_FAIL_CORE_MESSAGE(-0x01),
	// </editor-fold>

    // <editor-fold desc="2nd. CB_SUCCESS_CONNECTED">
	/**
	 * 정상적으로 접속됨.
	 */
	CB_SUCCESS_CONNECTED(0x00),
	// </editor-fold>

    // <editor-fold desc="3rd. CB_SUCCESS_BIND_MESSAGE_CALLBACK">
	/**
	 * CB 콜백 함수가 바인딩 성공.
	 */
	CB_SUCCESS_BIND_MESSAGE_CALLBACK(0x01),
	// </editor-fold>

    // <editor-fold desc="4th. CB_SUCCESS_BIND_COM_INTERFACE">
	/**
	 * COM INTERFACE 가 바인딩 성공.
	 */
	CB_SUCCESS_BIND_COM_INTERFACE(0x02),
	// </editor-fold>

    // <editor-fold desc="5th. CB_FAIL_CONNECTED">
	/**
	 * 접속 실패.
	 */
	CB_FAIL_CONNECTED(0x03),
	// </editor-fold>

    // <editor-fold desc="6th. CB_FAIL_NOT_IMPLEMENT_FUNCTION">
	/**
	 * 구현되지 않은 함수 호출.
	 */
	CB_FAIL_NOT_IMPLEMENT_FUNCTION(0x04),
	// </editor-fold>

    // <editor-fold desc="7th. CB_NOTI_NICK_NAME">
	/**
	 * 닉네임이 eventArg에 전달 됨.
	 */
	CB_NOTI_NICK_NAME(0x05),
	// </editor-fold>

    // <editor-fold desc="8th. CB_NOTI_HOST_NAME">
	/**
	 * 호스트네임이 eventArg에 전달 됨.
	 */
	CB_NOTI_HOST_NAME(0x06),
	// </editor-fold>

    // <editor-fold desc="9th. CB_NOTI_MONITORING">
	/**
	 * 모니터링 정보 입력 됨.
	 */
	CB_NOTI_MONITORING(0x07),
	// </editor-fold>

    // <editor-fold desc="10th. CB_ACK_CORE_COMMAND">
	/**
	 * 명령에 대한 응답.
	 */
	CB_ACK_CORE_COMMAND(0x08),
	// </editor-fold>
	;

	private int value;

	private static Map map = new HashMap<>();

	/**
	 * Codes run from -1 to 8. The sign does not separate success from failure, because
	 * CB_FAIL_CONNECTED and CB_FAIL_NOT_IMPLEMENT_FUNCTION are positive.
	 */
	ECubiCoreMessage(int value)
	{
		this.value = value;
	}

	static
	{
		for (ECubiCoreMessage item : ECubiCoreMessage.values())
		{
			map.put(item.value, item);
		}
	} // static

	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreMessage tryParse(int code)
	{
		// Returns null for any code outside -1 to 8.
		return (ECubiCoreMessage) map.get(code);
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
