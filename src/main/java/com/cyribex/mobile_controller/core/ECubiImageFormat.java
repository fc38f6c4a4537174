package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private, so it is used only inside the core package, for example through
 * GetThumbImageFormat.
 */
enum ECubiImageFormat
{
	// <editor-fold desc="1st. CUBI_IMAGE_FORMAT_1BIT_NORMAL">
	/**
	 * 흑백 이미지
	 */
	CUBI_IMAGE_FORMAT_1BIT_NORMAL(0x00),
	// </editor-fold>

	// <editor-fold desc="2nd. CUBI_IMAGE_FORMAT_1BIT_COMPRESS">
	/**
	 * 흑백이미지 압축
	 */
	CUBI_IMAGE_FORMAT_1BIT_COMPRESS(0x01),
	// </editor-fold>

	// <editor-fold desc="3rd. CUBI_IMAGE_FORMAT_8BIT_NORMAL">
	/**
	 * GrayScale 단위의 비트 이미지
	 */
	CUBI_IMAGE_FORMAT_8BIT_NORMAL(0x02),
	// </editor-fold>

	// <editor-fold desc="4th. CUBI_IMAGE_FORMAT_8BIT_COMPRESS">
	/**
	 * GrayScale 단위의 압축된 비트 이미지
	 */
	CUBI_IMAGE_FORMAT_8BIT_COMPRESS(0x03),
	// </editor-fold>

	// <editor-fold desc="5th. CUBI_IMAGE_FORMAT_24BIT_NORMAL">
	/**
	 * RGB24 (ARGB32) 이미: 썸네일은 32비트만 해당
	 */
	CUBI_IMAGE_FORMAT_24BIT_NORMAL(0x04),
	// </editor-fold>

	// <editor-fold desc="6th. CUBI_IMAGE_FORMAT_24BIT_COMPRESS">
	/**
	 * RGB24의 압축된 이미지
	 */
	CUBI_IMAGE_FORMAT_24BIT_COMPRESS(0x05),
	// </editor-fold>

	// <editor-fold desc="7th. CUBI_IMAGE_FORMAT_32BIT_NORMAL">
	/**
	 * RGB32 비트 이미지
	 */
	CUBI_IMAGE_FORMAT_32BIT_NORMAL(0x06),
	// </editor-fold>

	// <editor-fold desc="8th. CUBI_IMAGE_FORMAT_32BIT_COMPRESS">
	/**
	 * RGB32 압축 이미지
	 */
	CUBI_IMAGE_FORMAT_32BIT_COMPRESS(0x07),
	// </editor-fold>
	;

	private int value;

	private static Map map = new HashMap<>();

	ECubiImageFormat(int value)
	{
		this.value = value;
	}

	static
	{
		for (ECubiImageFormat item : ECubiImageFormat.values())
		{
			map.put(item.value, item);
		}
	} // static
	/**
	 * Returns null for codes outside 0x00 to 0x07. GetThumbImageFormat passes that null on
	 * unchanged.
	 */
	public static ECubiImageFormat tryParse(int code)
	{
		return (ECubiImageFormat) map.get(code);
	} // tryParse

	public int getValue()
	{
		return value;
	} // getValue
}
