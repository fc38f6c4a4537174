package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 에러 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 에러 열거형
 */
public enum ECubiCoreError
{
	// <editor-fold desc="1st. CORE_ERROR_SUCESS">
	/**
	 * 성공
	 */
	CORE_ERROR_SUCESS(0x01),
	// </editor-fold>

    // <editor-fold desc="2nd. CORE_ERROR_IN_ARGUMENT">
	/**
	 * in argument off range.
	 */
	CORE_ERROR_IN_ARGUMENT(-0x01),
	// </editor-fold>

    // <editor-fold desc="3rd. CORE_ERROR_NOT_CALLBACK">
	/**
	 * not setting callback func.
	 */
	CORE_ERROR_NOT_CALLBACK(-0x02),
	// </editor-fold>

    // <editor-fold desc="4th. CORE_ERROR_NOT_COM_INTERFACE">
	/**
	 * not attach com interface on current core.
	 */
	CORE_ERROR_NOT_COM_INTERFACE(-0x03),
	// </editor-fold>
	;

	private int value;

	private static Map map = new HashMap<>();

	/**
	 * Success is the only positive code and the errors are negative. The value 0 maps to no
	 * constant.
	 */
	ECubiCoreError(int value)
	{
		this.value = value;
	}

	static
	{
		for (ECubiCoreError item : ECubiCoreError.values())
		{
			map.put(item.value, item);
		}
	} // static

	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreError tryParse(int code)
	{
		// Returns null for any unlisted code, including 0.
		return (ECubiCoreError) map.get(code);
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
