package lib.linktop.carering.work;

import java.util.HashMap;

import k4.l_2;

import lib.linktop.carering.CareRingApiImpl;
import lib.linktop.carering.MainThread;
import lib.linktop.carering.ProtocolKt;

/* Workers send commands and proxy each command's response to the callback registered for it */
public abstract class CommandWorker {
    public final CareRingApiImpl manager;
    /**
     * Keyed by command byte, so only one callback can wait per command.
     */
    public final HashMap callbacks;

    public CommandWorker(CareRingApiImpl manager) {
        c4.d_2.v(manager, "manager");
        this.manager = manager;
        this.callbacks = new HashMap();
    }

    public static final HashMap getCallbacks(CommandWorker commandWorker) {
        return commandWorker.callbacks;
    }

    /**
     * A null callback is ignored and leaves any earlier one in place; a non-null one replaces the
     * callback stored for the same command byte.
     */
    public final void putCallback(byte cmd, l_2 callback) {
        if (callback != null) {
            this.callbacks.put(Byte.valueOf(cmd), callback);
        }
    }

    /**
     * Expects at least six bytes: command at index 2, result at 4, error at 5. Result 1 with error
     * 3 is reported as 5; every other pair passes the raw result through.
     */
    public void dispatchResult(byte[] data) {
        c4.d_2.v(data, "data");
        byte cmd = data[2];
        byte cmdResult = data[4];
        byte cmdError = data[5];
        int result = cmdResult;
        if (cmdResult == 1 && cmdError > 0) {
            result = cmdResult + cmdError + 1;
        }
        ProtocolKt.logWarn("Worker", "backPack cmd:" + cmd + " cmdResult:" + cmdResult + ", cmdError:" + cmdError + ", result:" + result + " resultMap = " + this.callbacks.get(Byte.valueOf(cmd)));
        l_2 callback = (l_2) this.callbacks.get(Byte.valueOf(cmd));
        if (callback != null) {
            MainThread.post(new CommandResultTask(callback, result, this, cmd));
        }
    }

    public final CareRingApiImpl getManager() {
        return this.manager;
    }

    public final void sendCommand(byte cmd) {
        send(ProtocolKt.packCommand(cmd));
    }

    public final void send(byte[] data) {
        c4.d_2.v(data, "<this>");
        this.manager.write(data);
    }
}
