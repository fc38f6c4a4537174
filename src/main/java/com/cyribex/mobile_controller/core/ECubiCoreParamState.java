package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 상태 정의 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 상태 정의 열거형
 */
public enum ECubiCoreParamState
{
	// <editor-fold desc="1st. STATE_OFF">
	/**
	 * 상태가 OFF
	 */
	STATE_OFF(0x00),
	// </editor-fold>

	// <editor-fold desc="2nd. STATE_ON">
	/**
	 * 상태가 ON
	 */
	STATE_ON(0x01),
	// </editor-fold>
	;

	private int value;

	private static Map map = new HashMap<>();

	/**
	 * Only OFF (0) and ON (1) are defined.
	 */
	ECubiCoreParamState(int value)
	{
		this.value = value;
	}

	static
	{
		for (ECubiCoreParamState item : ECubiCoreParamState.values())
		{
			map.put(item.value, item);
		}
	} // static

	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreParamState tryParse(int code)
	{
		// Returns null for any code other than 0 or 1.
		return (ECubiCoreParamState) map.get(code);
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
