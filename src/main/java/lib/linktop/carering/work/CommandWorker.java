package lib.linktop.carering.work;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(manager, "manager");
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
    public final void putCallback(byte cmd, Function1 callback) {
        if (callback != null) {
            this.callbacks.put(Byte.valueOf(cmd), callback);
        }
    }

    /**
     * Expects at least six bytes: command at index 2, result at 4, error at 5. Result 1 with an
     * error above 0 is reported as error + 2 (error 3 gives 5); every other pair passes the raw
     * result through.
     */
    public void dispatchResult(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        byte cmd = data[2];
        byte cmdResult = data[4];
        byte cmdError = data[5];
        int result = cmdResult;
        if (cmdResult == 1 && cmdError > 0) {
            result = cmdResult + cmdError + 1;
        }
        ProtocolKt.logWarn("Worker", "backPack cmd:" + cmd + " cmdResult:" + cmdResult + ", cmdError:" + cmdError + ", result:" + result + " resultMap = " + this.callbacks.get(Byte.valueOf(cmd)));
        Function1 callback = (Function1) this.callbacks.get(Byte.valueOf(cmd));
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
        Intrinsics.checkNotNullParameter(data, "<this>");
        this.manager.writeData(data);
    }
}
