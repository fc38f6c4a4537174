package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 메모리 정의 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 메모리 정의 열거형
 */
public enum ECubiCoreParamMemory
{
	// <editor-fold desc="1st. MEMORY_INTERNAL">
	/**
	 * 내부 meory
	 */
	MEMORY_INTERNAL(0x00),
	// </editor-fold>

	// <editor-fold desc="2nd. MEMORY_EXTERNAL">
	/**
	 * 외부 meory (USB 연결 장치 등)
	 */
	MEMORY_EXTERNAL(0x01),
	// </editor-fold>
	;

	private int value;

	private static Map map = new HashMap<>();

	/**
	 * Only 0 and 1 are defined, matching the memory param of CC_READ_FILE_LIST.
	 */
	ECubiCoreParamMemory(int value)
	{
		this.value = value;
	}

	static
	{
		for (ECubiCoreParamMemory item : ECubiCoreParamMemory.values())
		{
			map.put(item.value, item);
		}
	} // static

	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreParamMemory tryParse(int code)
	{
		// Returns null for any code other than 0 or 1.
		return (ECubiCoreParamMemory) map.get(code);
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
