package com.cyribex.mobile_controller.core;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CubiGCodeHeader {
  public CubiGCodeHeader()
  {

  }

  /**
   * Only the thumbnail bytes are set here. Every other field keeps its default until it is
   * assigned directly.
   */
  public CubiGCodeHeader(byte[] buffer)
  {
    ThumbBuffer = buffer;
  }

  // <editor-fold desc="1st. ModelVersion">
  /**
   * 모델 버전
   */
  public String EngineVersion;
  // </editor-fold>

  // <editor-fold desc="2nd. ModelName">
  /**
   * 모델 이름
   */
  public String ModelName;
  // </editor-fold>

  // <editor-fold desc="3rd. SWVersion">
  /**
   * SW 버전
   */
  public String SWVersion;
  // </editor-fold>

  // <editor-fold desc="4th. CreationTime">
  /**
   * 생성 시간
   */
  public String CreationTime;
  // </editor-fold>

  // <editor-fold desc="5th. HostVersion">
  /**
   * 호스트 버전
   */
  public String HostVersion;
  // </editor-fold>

  // <editor-fold desc="6th. ThumbWidth">
  /**
   * 썸네일 가로 픽셀
   */
  public int ThumbWidth;
  // </editor-fold>

  // <editor-fold desc="7th. ThumbHeight">
  /**
   * 썸네일 세로 픽셀
   */
  public int ThumbHeight;
  // </editor-fold>

  // <editor-fold desc="8th. ThumbFormat">
  /**
   * 썸네일 포맷
   */
  private int ThumbFormat;

  /**
   * 썸네일 이미지 포맷 반환
   */
  public ECubiImageFormat GetThumbImageFormat() {
    // Returns null when ThumbFormat matches no ECubiImageFormat code.
    return ECubiImageFormat.tryParse(ThumbFormat);
  } // GetThumbImageFormat
  // </editor-fold>

  // <editor-fold desc="9th. ThumbSize">
  /**
   * 썸네일 사이즈
   */
  public int ThumbSize;
  // </editor-fold>

  // <editor-fold desc="10th. Material1">
  /**
   * 1번 노즐 사용 재료
   */
  public String Material1;
  // </editor-fold>

  // <editor-fold desc="11th. Material2">
  /**
   * 2번 노즐 사용 재료
   */
  public String Material2 = Utils.getString(R.string.Empty);
  // </editor-fold>

  // <editor-fold desc="12th. EstiimateTime">
  /**
   * 예상 소요 시간. 초 단위. ex. 2시간 30분을 표시하면 9000
   */
  public int EstiimateTime;
  // </editor-fold>

  // <editor-fold desc="13th. MaterialCost1">
  /**
   * 1번 노즐의 재료 비용
   */
  public float MaterialCost1;
  // </editor-fold>

  // <editor-fold desc="14th. MaterialCost2">
  /**
   * 2번 노즐의 재료 비용
   */
  public float MaterialCost2 = 0;
  // </editor-fold>

  // <editor-fold desc="15th. TemperatureExt1">
  /**
   * 1번 익스트루더 온도
   */
  public float TemperatureExt1;
  // </editor-fold>

  // <editor-fold desc="16th. TemperatureExt2">
  /**
   * 2번 익스트루더 온도
   */
  public float TemperatureExt2;
  // </editor-fold>

  // <editor-fold desc="17th. TemperatureBed">
  /**
   * 히트베드 온도
   */
  public float TemperatureBed;
  // </editor-fold>

  // <editor-fold desc="18th. TemperatureChamber">
  /**
   * 챔버 온도
   */
  public float TemperatureChamber;
  // </editor-fold>

  // <editor-fold desc="19th. LayerCount">
  /**
   * 레이어 카운트
   */
  public int LayerCount;
  // </editor-fold>

  // <editor-fold desc="20th. ThumbBuffer">
  public byte[] ThumbBuffer;
  // </editor-fold>

  public String ToString() {
    // Fields are printed in their numbered order, one per line. ThumbBuffer is not printed.
    String infoText = String.format("EngineVersion = %s\n", EngineVersion);
    infoText += String.format("ModelName = %s\n", ModelName);
    infoText += String.format("SWVersion = %s\n", SWVersion);
    infoText += String.format("CreationTime = %s\n", CreationTime);
    infoText += String.format("HostVersion = %s\n", HostVersion);
    infoText += String.format("ThumbWidth = %d\n", ThumbWidth);
    infoText += String.format("ThumbHeight = %d\n", ThumbHeight);
    // A ThumbFormat code that no ECubiImageFormat has reads "null".
    infoText += String.format("ThumbFormat = %s\n", GetThumbImageFormat());
    infoText += String.format("ThumbSize = %d\n", ThumbSize);
    infoText += String.format("Material1 = %s\n", Material1);
    infoText += String.format("Material2 = %s\n", Material2);

    // The cast to long comes before the multiply, so values above 2147483 seconds do not overflow
    // int when turned into milliseconds.
    Date date = new Date((long) EstiimateTime * 1000);
    // HH wraps at 24 hours and seconds are dropped. For example, 9000 s prints as 02:30, and 90000
    // s (25 hours) prints as 01:00.
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    // 소요 시간이므로 로컬 시간대 오프셋 없이 표시
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    String formattedDateString = formatter.format(date);

    infoText += String.format("EstiimateTime = %s\n", formattedDateString);
    infoText += String.format("MaterialCost1 = %.2f\n", MaterialCost1);
    infoText += String.format("MaterialCost2 = %.2f\n", MaterialCost2);
    infoText += String.format("TemperatureExt1 = %.2f\n", TemperatureExt1);
    infoText += String.format("TemperatureExt2 = %.2f\n", TemperatureExt2);
    infoText += String.format("TemperatureBed = %.2f\n", TemperatureBed);
    infoText += String.format("TemperatureChamber = %.2f\n", TemperatureChamber);
    infoText += String.format("LayerCount = %d\n", LayerCount);

    return infoText;
  } // ToString
}
