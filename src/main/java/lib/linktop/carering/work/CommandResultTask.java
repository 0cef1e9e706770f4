/*
 * Delivers one command result. It calls the stored callback with the result as an Integer, then
 * removes the command's entry from the owner's callback map, so each registration answers a single
 * response.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class CommandResultTask implements Runnable {
    public final Object callback;
    public final byte cmd;
    public final int result;
    public final CommandWorker owner;

    public CommandResultTask(Object callback, int result, CommandWorker owner, byte cmd) {
        this.callback = callback;
        this.result = result;
        this.owner = owner;
        this.cmd = cmd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((Function1) this.callback).invoke(Integer.valueOf(this.result));
        CommandWorker.getCallbacks(this.owner).remove(Byte.valueOf(this.cmd));
    }
}
