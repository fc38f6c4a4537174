/*
 * Decodes one fixed-layout monitoring frame from the printer core into public fields and tags it
 * as a device-monitoring event-bus message. The constructor walks one index through the buffer. It
 * reads unsigned values through helper parsers and reads floats and a double through little-endian
 * ByteBuffers, skipping reserved gaps. Last, it expands the raw state-error double into a list of
 * EPrintStateError items, which toString flattens with the other values into a one-line summary.
 */
package com.cyribex.mobile_controller.core;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class CubiMonitorPacket extends BaseEventBusData {
  private static String CORE_TAG = "CUBI_CORE_APP";

  /**
   * The buffer must hold at least 76 bytes from its start. Field offsets: message 0, temperatures
   * and targets 4 to 19, Z 20, indexes and times 24 to 39, state error 48, material codes 56 and
   * 58, used amounts 60 and 64, spool values 72 to 75.
   */
  public CubiMonitorPacket(byte[] buffer,int size)
  {
    // 코어 모니터링 이벤트 타입
    eventBusType = Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA;
    int index = 0;

    PrintMessage = ECubiPrintMonitorMessage.tryParse(buffer[index]);
    ByteBuffer byteBuffer;

    // The message code takes one byte and bytes 1 to 3 are reserved, so readings start at offset
    // 4.
    index += 1; // --> 1
    index += 3; // --> 4 - Reserved

    ExtruderTemp1 = UnsignedShort.parse(buffer, index);
    index += 2; // --> 6

    ExtruderTemp2 = UnsignedShort.parse(buffer, index);
    index += 2; // --> 8

    BedTemp = UnsignedShort.parse(buffer, index);
    index += 2; // --> 10

    ChamberTemp = UnsignedShort.parse(buffer, index);
    index += 2; // --> 12

    ExtruderTempTarget1 = UnsignedShort.parse(buffer, index);
    index += 2; // --> 14

    ExtruderTempTarget2 = UnsignedShort.parse(buffer, index);
    index += 2; // --> 16

    BedTempTarget = UnsignedShort.parse(buffer, index);
    index += 2; // --> 18

    ChamberTempTarget = UnsignedShort.parse(buffer, index);
    index += 2; // --> 20

    // wrap with an offset sets the position to index, so getFloat reads bytes 20 to 23 with the
    // low byte first.
    byteBuffer = ByteBuffer.wrap(buffer, index, 4).order(ByteOrder.LITTLE_ENDIAN);
    Z_Axis_Value = byteBuffer.getFloat();
    index += 4; // --> 24

    CurrentIndex = UnsignedInt.parse(buffer, index);
    index += 4; // --> 28

    TotalIndex = UnsignedInt.parse(buffer, index);
    index += 4; // --> 32

    ElapsedTime = UnsignedInt.parse(buffer, index);
    index += 4; // --> 36

    RemainTime = UnsignedInt.parse(buffer, index);
    index += 4; // --> 40

    // Bytes 40 to 47 are reserved and skipped.
    index += 8; // --> 48 - Reserved

    byteBuffer = ByteBuffer.wrap(buffer, index, 8).order(ByteOrder.LITTLE_ENDIAN);
    _PrinterStateError = byteBuffer.getDouble();
    index += 8; // --> 56

    MaterialCode1 = UnsignedShort.parse(buffer, index);
    index += 2; // --> 58

    MaterialCode2 = UnsignedShort.parse(buffer, index);
    index += 2; // --> 60

    // The index is advanced here, not inside getMaterialUsed, which only reads.
    MaterialUsed1 = getMaterialUsed(index, buffer);
    index += 4; // --> 64

    MaterialUsed2 = getMaterialUsed(index, buffer);
    index += 4; // --> 68

    index += 4; // --> 72 - Reserved3

    SpoolTemp1 = UnsignedByte.parse(buffer, index);
    index += 1; // --> 73

    SpoolTemp2 = UnsignedByte.parse(buffer, index);
    index += 1; // --> 74

    SpoolTempTarget1 = UnsignedByte.parse(buffer, index);
    index += 1; // --> 75

    SpoolTempTarget2 = UnsignedByte.parse(buffer, index);
    index += 1; // --> 76

    // Must run after the double at offset 48 has been decoded into _PrinterStateError.
    generatePrintState(_PrinterStateError);
  } // CubiMonitorPacket

  /**
   * Copies four bytes at index into a scratch array and reads them as a little-endian float. The
   * array's other four bytes stay zero and are never read.
   */
  private float getMaterialUsed(int index, byte[] buffer)
  {
    byte[] floatBytes = new byte[8];
    System.arraycopy(buffer, index, floatBytes, 0, 4);
    ByteBuffer byteBuffer = ByteBuffer.wrap(floatBytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN);
    return byteBuffer.getFloat();
  }

  /**
   * If getMaskedItems throws, the exception is logged and PrinterStateError keeps its initial
   * empty list, so toString shows no state names.
   */
  private void generatePrintState(double data)
  {
    try
    {
      PrinterStateError = EPrintStateError.getMaskedItems(data);
    }
    catch (Exception ex)
    {
      LogUtils.e(CORE_TAG, ex.toString());
    }
  }

  @Override
  public String toString()
  {
    // Each name is followed by a semicolon, giving for example "NAME1;NAME2;"; an empty list
    // leaves the S field blank.
    String stateErrorString = "";
    for (EPrintStateError state : PrinterStateError)
    {
      stateErrorString += String.format("%s;", state.name());
    }

    return String.format("0x%x | I %d/%d | T %d/%d | E1 %d/%d | E2 %d/%d | B %d|%d | C %d|%d | Z %.1f | M1(%d) %.1f/%.1f | M2(%d) %.1f/%.1f | S %s",
        PrintMessage.getValue(),
        CurrentIndex, TotalIndex,
        ElapsedTime, RemainTime,
        ExtruderTemp1, ExtruderTempTarget1,
        ExtruderTemp2, ExtruderTempTarget2,
        BedTemp, BedTempTarget,
        ChamberTemp, ChamberTempTarget,
        Z_Axis_Value,
        MaterialCode1, MaterialUsed1, E1_Material_Total,
        MaterialCode2, MaterialUsed2, E2_Material_Total,
        stateErrorString);
  }

  /**
   * 프린트 메시지
   */
  public ECubiPrintMonitorMessage PrintMessage;

  /**
   * 익스트루더1 현재온도
   */
  public int ExtruderTemp1;

  /**
   * 익스트루더2 현재온도
   */
  public int ExtruderTemp2;

  /**
   * 베드 현재온도
   */
  public int BedTemp;

  /**
   * 챔버 현재온도
   */
  public int ChamberTemp;

  /**
   * 익스트루더1 목표온도
   */
  public int ExtruderTempTarget1;

  /**
   * 익스트루더2 목표온도
   */
  public int ExtruderTempTarget2;

  /**
   * 베드 목표온도
   */
  public int BedTempTarget;

  /**
   * 챔버 목표온도
   */
  public int ChamberTempTarget;

  /**
   * Z축
   */
  public float Z_Axis_Value;

  /**
   * 현재 인덱스
   */
  public long CurrentIndex;

  /**
   * 프린트의 전체 인덱스
   */
  public long TotalIndex;

  /**
   * 프린트의 경과 시간
   */
  public long ElapsedTime;

  /**
   * 프린트의 남은 시간
   */
  public long RemainTime;

  /**
   * 프린터 상태 오류의 원시(raw) 데이터
   */
  public double _PrinterStateError;

  /**
   * 프린터 상태 오류
   */
  List<EPrintStateError> PrinterStateError = new ArrayList<>();

  /**
   * E1 material code
   */
  public int MaterialCode1;

  /**
   * E2 material code
   */
  public int MaterialCode2;

  /**
   * Fixed at 1000 and not set by the constructor; toString prints it after the used amount, as
   * used/total.
   */
  float E1_Material_Total = 1000f;
  float E2_Material_Total = 1000f;
  /**
   * E1 사용 재료량
   */
  public float MaterialUsed1;

  /**
   * E2 사용 재료량
   */
  public float MaterialUsed2;

  /**
   * E1 사용 재료량 CRC
   */
  private float MaterialCRC;

  private long CRC;

  /**
   * 예약
   */
  private short Reserved1;

  /**
   * 예약
   */
  private short Reserved2;

  /**
   * 예약
   */
  private short Reserved3;

  private long HOST_ID;

  /**
   * 스풀1 온도
   */
  public short SpoolTemp1;

  /**
   * 스풀2 온도
   */
  public short SpoolTemp2;

  /**
   * Read from offsets 74 and 75 as unsigned bytes, the same way as the spool temperatures before
   * them.
   */
  public short SpoolTempTarget1;

  public short SpoolTempTarget2;
}
