/*
 * Base for ring workers: subclasses build frames and push them through writeData to the shared
 * manager, and receive replies through backPack and parseData.
 */
package lib.linktop.carering.work;

import lib.linktop.carering.ICareRingManager;
import lib.linktop.carering.ProtocolKt;

import u4.j_2;

public abstract class Worker {

  public final void writeData(byte[] bytes) {
    j_2.d(bytes, "<this>");
    this.manager.writeData(bytes);
  }

  /**
   * Packs the command byte with no payload arrays, as used for the SOS parameter query.
   */
  public final void sendCommand(byte b) {
    writeData(ProtocolKt.packData(b));
  }

  public Worker(ICareRingManager manager) {
    j_2.d(manager, "manager");
    this.manager = manager;
  }

  public abstract void backPack(byte[] data);

  public abstract void parseData(byte[] data);

  private final ICareRingManager manager;
}
