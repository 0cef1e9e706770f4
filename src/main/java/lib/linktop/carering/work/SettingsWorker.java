/*
 * Keeps ring settings in sync by sending command frames and matching the ring's replies to waiting
 * callbacks. Each setter stores its callback in resultMap under its command byte, packs its
 * arguments with ProtocolKt.packData and writes the frame through Worker.writeData. When an
 * acknowledgement arrives, backPack looks up that command byte, invokes the callback with 0 and
 * drops it. SOS parameters are read differently: getSosParams keeps a single callback and sends
 * command 16, and parseData completes it when a frame whose second byte is 0x88 arrives.
 */
package lib.linktop.carering.work;

import java.util.Calendar;
import java.util.HashMap;

import l4.i_2;

import lib.linktop.carering.HandlerToolsKt;
import lib.linktop.carering.ICareRingManager;
import lib.linktop.carering.ProtocolKt;
import lib.linktop.carering.api.SettingsApi;
import lib.linktop.carering.api.SosParams;

import t4.l_2;

import u4.j_2;

public final class SettingsWorker extends Worker implements SettingsApi {

  /**
   * Pending result callbacks keyed by command byte; only one is held per command, so a second
   * request for the same command before its acknowledgement replaces the earlier callback, which
   * is then never called.
   */
  private final HashMap<Byte, l_2<Integer, i_2>> resultMap;
  private String tag;

  public SettingsWorker(ICareRingManager manager) {
    super(manager);
    j_2.d(manager, "manager");
    this.tag = "SettingsWorker";
    this.resultMap = new HashMap<>();
  }

  /**
   * A null callback is not stored, so the acknowledgement for that command is only logged.
   */
  private final void addResult(byte command, l_2<? super Integer, i_2> callback) {
    if (callback != null) {
      Byte b1 = Byte.valueOf(command);
      @SuppressWarnings("unchecked")
      l_2<Integer, i_2> cb = (l_2<Integer, i_2>) callback;
      resultMap.put(b1, cb);
    }
  }

  @Override
  public void backPack(byte[] data) {
    j_2.d(data, "data");
    // The third byte of an acknowledgement names the command it answers.
    byte cmd = data[2];
    if (cmd == 3) {
      ProtocolKt.logi(tag, "send command success: CMD_SET_BO");
    } else if (cmd == 22) {
      ProtocolKt.logi(tag, "send command success: CMD_SET_SOS_PARAM");
    } else if (cmd == 2) {
      ProtocolKt.logi(tag, "send command success: CMD_SET_HR_BT");
    } else if (cmd == 1) {
      ProtocolKt.logi(tag, "send command success: CMD_SET_SPORT_MODE");
    } else if (cmd == 19) {
      ProtocolKt.logi(tag, "send command success: CMD_SET_SOS_PARAM");
    } else if (cmd == 4) {
      ProtocolKt.logi(tag, "send command success: CMD_TIMESTAMP_SYNC");
    } else {
      ProtocolKt.logi(tag, "unknown back pack " + ProtocolKt.toByteArrayString(data));
      // Unrecognised acknowledgements return before the map lookup, leaving any stored callback in
      // place.
      return;
    }
    l_2<Integer, i_2> callback = resultMap.get(cmd);
    if (callback != null) {
      // The callback runs inline on the thread that called backPack and always receives 0;
      // removing it afterwards lets the next request for the same command register a fresh one.
      callback.invoke(0);
      resultMap.remove(Byte.valueOf(cmd));
    }
  }

  @Override
  public void getSosParams(l_2<? super SosParams, i_2> cb) {
    // Only the latest caller is kept; an earlier unanswered callback is overwritten.
    this.mSosParamsResultCb = cb;
    sendCommand((byte) 16);
  }

  @Override
  public void parseData(byte[] data) {
    j_2.d(data, "data");
    // 0x88 response carries the SOS parameters
    if(data[1] == (byte) 136) {
      // Bytes 10 to 15 hold the switch flag and five values in the same order that setSOSParams
      // writes them.
      boolean on = data[10] == 1;
      int doubleSlapCount = ProtocolKt.spell(data[11]);
      int doubleSlapInterval = ProtocolKt.spell(data[12]);
      int slapThreshold = ProtocolKt.spell(data[13]);
      int slapStart = ProtocolKt.spell(data[14]);
      int slapEnd = ProtocolKt.spell(data[15]);
      SosParams params = new SosParams(on, doubleSlapCount, doubleSlapInterval, slapThreshold, slapStart, slapEnd);
      if(mSosParamsResultCb != null) {
        l_2<? super SosParams, i_2> cb = mSosParamsResultCb;
        // Delivery is handed to HandlerToolsKt.post instead of running inline; the local copy
        // keeps the callback fixed even though the field is cleared just below.
        HandlerToolsKt.post(new Runnable() {
          @Override
          public void run() {
            cb.invoke(params);
          }
        });
      }
      // Cleared for every 0x88 frame, so a later reply with no pending request is dropped.
      mSosParamsResultCb = null;
    }
  }

  @Override
  public void setBloodOxygenMeasurement(boolean z, int set_95to99, int warningMax, int warningMin, int set_80to94, int warningTipsMax, int warningTipsMinor, int warningTipsMin, l_2<? super Integer, i_2> callback) {
    addResult((byte) 3, callback);
    // Each int is narrowed with a byte cast that keeps only its low 8 bits, so 300 is sent as 44;
    // the trailing zero pads each group of three values to four bytes.
    byte[] data = ProtocolKt.packData((byte) 3,
        new byte[][] { ProtocolKt.split(z? 1 : 0), new byte[]{
            (byte) set_95to99, (byte) warningMax, (byte) warningMin, 0
        }, new byte[]{
            (byte) set_80to94, (byte) warningTipsMax, (byte) warningTipsMinor, 0
        }, ProtocolKt.split(warningTipsMin, 2)
        });
    writeData(data);
  }

  @Override
  public void setHealthMeasurement(boolean minuteStatus, int heartWarningUp, int heartWarningLow, l_2<? super Integer, i_2> callback) {
    addResult((byte) 2, callback);
    // Eight zero bytes sit between the switch flag and the two heart-rate warning limits.
    byte[] data = ProtocolKt.packData((byte) 2, new byte[][]{ProtocolKt.split(minuteStatus ? 1 : 0), new byte[8],ProtocolKt.split(heartWarningUp, 2),
        ProtocolKt.split(heartWarningLow, 2)});
    writeData(data);
  }

  @Override
  public void setSOSParams(SosParams params, l_2<? super Integer, i_2> callback) {
    j_2.d(params, "params");
    addResult((byte) 19, callback);
    // The five SOS values follow the switch flag as single bytes, so values above 255 wrap.
    byte[] data = ProtocolKt.packData((byte) 19, new byte[][]{ProtocolKt.split(params.getOn() ? 1 : 0), new byte[]{
            (byte) params.getDoubleSlapCount(), (byte) params.getDoubleSlapInterval(),
            (byte) params.getSlapThreshold(), (byte) params.getSlapStart(),
            (byte) params.getSlapEnd()
        }});
    writeData(data);
  }

  @Override
  public void setSportMode(boolean z, int sportSwitch, int typeCount, int startGesture, int stopGesture, int spareSwitch1, int spareSwitch2, int spareSwitch3, int spareAction, int spareActionDuration, l_2<? super Integer, i_2> callback) {
    addResult((byte) 1, callback);
    // Same layout idea as the blood-oxygen frame: two zero-padded groups of three byte values,
    // then three values split to width 2.
    byte[] data = ProtocolKt.packData((byte) 1, new byte[][]{ProtocolKt.split(z ? 1 : 0), new byte[]{
        (byte) sportSwitch, (byte) typeCount, (byte) startGesture, 0
      },new byte[]{
        (byte) stopGesture, (byte) spareSwitch1, (byte) spareSwitch2, 0
      },ProtocolKt.split(spareSwitch3, 2),
        ProtocolKt.split(spareAction, 2),
        ProtocolKt.split(spareActionDuration, 2)});
    writeData(data);
  }

  @Override
  public void setupBloodOxygenParams(int spO2InctervalMin, boolean z, l_2<? super Integer, i_2> callback) {
    addResult((byte) 22, callback);
    byte[] data = ProtocolKt.packData((byte) 22, new byte[][]{ProtocolKt.split(spO2InctervalMin), ProtocolKt.split(z ? 1 : 0)});
    writeData(data);
  }

  @Override
  public void timestampSync(long timestampMs, l_2<? super Integer, i_2> callback) {
    addResult((byte) 4, callback);
    // Calendar.getInstance uses the default time zone, so the date fields below are local time
    // while utcsec does not depend on the zone.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timestampMs);
    // Field 1 is the year, split to width 2; below, field 2 is the month counted from 0, hence the
    // +1, so March gives 2 and is sent as 3, and fields 5, 11, 12 and 13 are day of month, 24-hour
    // hour, minute and second.
    byte[] timestampBytes = ProtocolKt.split(calendar.get(1), 2);
    // year (2 bytes), month, day, hour, minute, second
    byte[] timeBytes = new byte[] {
        timestampBytes[0], timestampBytes[1], (byte) (calendar.get(2) + 1),
        (byte) calendar.get(5), (byte) calendar.get(11), (byte) calendar.get(12),
        (byte) calendar.get(13)
    };
    StringBuilder sb = new StringBuilder();
    sb.append("date:").append(calendar.get(1)).append('-').append(timeBytes[2]).append('-');
    sb.append(timeBytes[3]).append(' ');
    sb.append(timeBytes[4]);
    sb.append(':').append(timeBytes[5]);
    sb.append(':').append(timeBytes[6]);
    sb.append(", ").append(ProtocolKt.toByteArrayString(timeBytes));
    ProtocolKt.logi(tag, sb.toString());
    // Integer division drops the milliseconds, so 1,700,000,000,999 ms becomes 1,700,000,000 s,
    // split to width 4 and placed ahead of timeBytes in the frame.
    byte[] utcsec = ProtocolKt.split((int) (timestampMs / 1000), 4);
    byte[] data = ProtocolKt.packData((byte) 4, new byte[][]{utcsec, timeBytes});
    writeData(data);
  }

  /**
   * Callback awaiting the SOS parameter reply; set by getSosParams and cleared by parseData.
   */
  private l_2<? super SosParams, i_2> mSosParamsResultCb;
}
