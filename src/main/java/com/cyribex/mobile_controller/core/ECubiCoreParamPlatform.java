package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------------------------------
/**
 * 큐빅온 코어 응용프로그램 플랫폼 정의 열거형
 *
 * @brief 큐빅온 코어 응용프로그램 플랫폼 정의 열거형
 */
public enum ECubiCoreParamPlatform
{
	// <editor-fold desc="1st. PLATFORM_ANDROID">
	/**
	 * OS가 Android.
	 */
	PLATFORM_ANDROID(0x00),
	// </editor-fold>

    // <editor-fold desc="2nd. PLATFORM_OSX">
	/**
	 * OS가 OSX.
	 */
	PLATFORM_OSX(0x01),
	// </editor-fold>

    // <editor-fold desc="3rd. PLATFORM_WINDOWS">
	/**
	 * OS가 Windows.
	 */
	PLATFORM_WINDOWS(0x02),
	// </editor-fold>

	;

	private int value;

	private static Map map = new HashMap<>();

	/**
	 * Only codes 0 to 2 are defined, matching the platform param of CC_WRITE_CLIENT_INFORMATION.
	 */
	ECubiCoreParamPlatform(int value)
	{
		this.value = value;
	}

	static
	{
		for (ECubiCoreParamPlatform item : ECubiCoreParamPlatform.values())
		{
			map.put(item.value, item);
		}
	} // static
	/**
	 * 값을 입력해서 enum을 반환 시도.
	 * @param code Enum의 값
	 * @return 결과 enum
	 */
	public static ECubiCoreParamPlatform tryParse(int code)
	{
		// Returns null for any code outside 0 to 2.
		return (ECubiCoreParamPlatform) map.get(code);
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
