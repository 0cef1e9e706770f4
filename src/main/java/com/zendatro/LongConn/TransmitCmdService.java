/*
 * Keeps one long connection for the whole process. newInstance fixes the token, fd values and
 * listeners of its first call, and nullCmdTransmitService must run before different ones can take
 * effect. initializeCmdLongConn must succeed before any command method, because every command send
 * needs the command socket's Writer and otherwise throws or reports OnError. Outgoing packs are
 * Cmds strings that carry SEQ_REPLACE as their sequence. Incoming packs are split by the shared
 * ParsePackKits on a thread started for each connection and dispatched by handleReply on that
 * thread, so the listeners run off the caller's thread. An upload is beginFileUpload, any number
 * of fileUpload calls, then endFileUpload, all on the separate file socket.
 */
package com.zendatro.LongConn;

import com.zendatro.API.CSSLog;
import com.zendatro.JsonObj.Direct_push;
import com.zendatro.LongConn.interfaces.FileSocketReadyCallback;
import com.zendatro.LongConn.process.Cmds;
import com.zendatro.LongConn.process.CmdsConstant;
import com.zendatro.LongConn.process.CommonParam;
import com.zendatro.LongConn.process.ManageLongConnIp;
import com.zendatro.LongConn.process.ParsePackKits;
import com.zendatro.LongConn.process.SocketCustomWriter;
import com.zendatro.LongConn.process.SocketDataCache;
import com.zendatro.infs.InsideOfTcpListener;
import com.zendatro.infs.OnChatListener;
import com.zendatro.infs.OnTcpInitListener;
import com.zendatro.infs.OnTcpReBuildListener;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.moudles.TcpUtils;
import com.zendatro.requestParam.FileEnum;
import com.zendatro.requestParam.UploadParam;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The long connection to the push host (ManageLongConnIp): one command socket, authorised with the
 * account token and kept alive by heartbeats, plus a file socket opened for an upload. Replies are
 * read on their own thread: "auth" (state, fd number, fd token), "hb" and "cmn_chat" (state).
 * There is one service at a time.
 */
public class TransmitCmdService {
    private static final String TAG = TransmitCmdService.class.getSimpleName();
    /**
     * Connect timeout in milliseconds for both sockets, passed to Socket.connect; a host that does
     * not answer within it makes connect throw.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * The single service, guarded by the class lock that the synchronized newInstance and
     * nullCmdTransmitService take.
     */
    private static TransmitCmdService instance;

    /**
     * Callback type a writer can hold for its writes.
     */
    public interface SocketWriteCallback {
    }

    private final String token;
    private final String fdNum;
    private final String fdToken;
    /**
     * Set once at construction. Every newInstance form leaves at least one of the init and rebuild
     * listeners null, so onError null-checks both.
     */
    private final FileSocketReadyCallback fileSocketReadyCallback;
    private final OnTcpInitListener onTcpInitListener;
    private final OnTcpReBuildListener onTcpReBuildListener;
    private final InsideOfTcpListener insideOfTcpListener;
    /**
     * ParsePackKits holds no fields, so this one instance serves the reader thread and both
     * writers.
     */
    private final ParsePackKits kits = new ParsePackKits();
    /**
     * Concurrent because writeChatPakg hands it to the writer on the caller's thread while
     * handleReply removes entries on the reader thread.
     */
    private final ConcurrentHashMap<Integer, OnChatListener> chatListeners = new ConcurrentHashMap<>();
    /**
     * Replaced on each init or upload start and not cleared on close, except that closeFileSocket
     * nulls the file pair so the upload methods see no open upload.
     */
    private Socket cmdSocket;
    private Socket fileSocket;
    private Writer cmdWriter;
    private Writer fileWriter;

    private TransmitCmdService(String token, String fdNum, String fdToken, FileSocketReadyCallback callback,
                               OnTcpInitListener onTcpInitListener, OnTcpReBuildListener onTcpReBuildListener,
                               InsideOfTcpListener insideOfTcpListener) {
        this.token = token;
        this.fdNum = fdNum;
        this.fdToken = fdToken;
        this.fileSocketReadyCallback = callback;
        this.onTcpInitListener = onTcpInitListener;
        this.onTcpReBuildListener = onTcpReBuildListener;
        this.insideOfTcpListener = insideOfTcpListener;
    }

    /**
     * Returns the existing service unchanged when there is one, ignoring every argument. This form
     * has an empty fd number and fd token and no init or rebuild listener, so onError codes reach
     * no one.
     */
    public static synchronized TransmitCmdService newInstance(String token, FileSocketReadyCallback callback,
                                                              InsideOfTcpListener listener) {
        if (instance == null) {
            instance = new TransmitCmdService(token, "", "", callback, null, null, listener);
        }
        return instance;
    }

    /**
     * Same singleton rule; here the init listener hears the onError codes. A null literal for the
     * listener is ambiguous between this form and the rebuild form, so it needs a cast.
     */
    public static synchronized TransmitCmdService newInstance(String token, String fdNum, String fdToken,
                                                              FileSocketReadyCallback callback,
                                                              OnTcpInitListener onTcpInitListener,
                                                              InsideOfTcpListener listener) {
        if (instance == null) {
            instance = new TransmitCmdService(token, fdNum, fdToken, callback, onTcpInitListener, null, listener);
        }
        return instance;
    }

    /**
     * Same singleton rule, with the rebuild listener receiving the onError codes instead.
     */
    public static synchronized TransmitCmdService newInstance(String token, String fdNum, String fdToken,
                                                              FileSocketReadyCallback callback,
                                                              OnTcpReBuildListener onTcpReBuildListener,
                                                              InsideOfTcpListener listener) {
        if (instance == null) {
            instance = new TransmitCmdService(token, fdNum, fdToken, callback, null, onTcpReBuildListener, listener);
        }
        return instance;
    }

    /**
     * Closes and forgets the current service, so the next newInstance builds a new one.
     */
    public static synchronized void nullCmdTransmitService() {
        if (instance != null) {
            try {
                instance.closeSocket4Out();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared even when closing threw, so the next newInstance builds a new service.
            instance = null;
        }
    }

    /**
     * Dials the push host, sends the authorisation and starts reading replies.
     */
    public synchronized boolean initializeCmdLongConn() {
        try {
            // If connect throws, this assignment does not happen, and closeCommandSocket below
            // closes whatever socket an earlier call left.
            cmdSocket = connect();
            cmdWriter = new Writer(cmdSocket, token, fdNum, fdToken, kits);
            // Authorisation is sent first; heartbeats start only when handleReply sees a
            // successful auth reply.
            cmdWriter.writeAuthorizePack();
        } catch (IOException e) {
            e.printStackTrace();
            closeCommandSocket();
            // Code 1 covers connecting, building the writer, or sending the authorisation.
            onError(1);
            return false;
        }
        // A final copy for the thread, which keeps reading this socket even if a later init
        // replaces cmdSocket.
        final Socket socket = cmdSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                readReplies(socket);
            }
        }).start();
        // True only means the authorisation was written. Its acceptance or refusal arrives later
        // through handleReply.
        return true;
    }

    /**
     * Stops the command writer, closes the file socket quietly, then closes the command socket,
     * and the fields keep their objects. Closing the socket makes the reader thread's blocked read
     * throw, which ends that thread.
     */
    public void closeSocket4Out() throws IOException {
        if (cmdWriter != null) {
            cmdWriter.stopHB();
            cmdWriter.setExcute(false);
        }
        closeFileSocket();
        if (cmdSocket != null) {
            cmdSocket.close();
        }
    }

    /**
     * Closes quietly and leaves the writer and its heartbeat untouched, unlike closeSocket4Out.
     */
    public void closeCommandSocket() {
        close(cmdSocket);
    }

    public void closeFileSocket() {
        close(fileSocket);
        // Nulling both makes fileUpload do nothing and endFileUpload return false until the next
        // beginFileUpload.
        fileSocket = null;
        fileWriter = null;
    }

    /**
     * Reports closed when no init ever assigned a socket, or when the socket was closed by the
     * close methods or by the reader thread after its stream ended or failed.
     */
    public SOCKETSTATE isCmdSocketClosed() {
        return cmdSocket == null || cmdSocket.isClosed() ? SOCKETSTATE.socket_closed : SOCKETSTATE.socket_connected;
    }

    /**
     * Throws IOException when no init has run or the write fails, and isReverse is sent as 1 or 0.
     * handleReply knows only auth, hb and cmn_chat, so any reply to this command is ignored.
     */
    public void getHeartHistory(String deviceId, int type, int fetchNum, boolean isReverse) throws IOException {
        write(Cmds.build(CmdsConstant.CMDSTR.hb_his, SocketCustomWriter.SEQ_REPLACE, deviceId, type, fetchNum,
                isReverse ? 1 : 0));
    }

    /**
     * Same failure rule as getHeartHistory, and its reply is likewise ignored by handleReply.
     */
    public void getHeartRealResult(String uid, String devid, int groupid, int devtype) throws IOException {
        write(Cmds.build(CmdsConstant.CMDSTR.hb_real, SocketCustomWriter.SEQ_REPLACE, uid, devid, groupid, devtype));
    }

    /**
     * Opens the file socket, authorises it and announces the file.
     */
    public void beginFileUpload(UploadParam param) {
        try {
            // Each call dials a new socket and authorises it with the same token and fd values as
            // the command socket. No reader thread runs on this socket, so replies sent on it are
            // not read.
            fileSocket = connect();
            fileWriter = new Writer(fileSocket, token, fdNum, fdToken, kits);
            fileWriter.writeAuthorizePack();
            // The share flag is 1 only for FileEnum.SHAREDFILE and 0 for any other value.
            fileWriter.writeToStream(Cmds.build(CmdsConstant.CMDSTR.file_begin, SocketCustomWriter.SEQ_REPLACE,
                    param.fn, param.share == FileEnum.SHAREDFILE ? 1 : 0, param.devType, param.deviId,
                    param.usage, param.src), null, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            closeFileSocket();
            if (fileSocketReadyCallback != null) {
                // Any I/O failure here, the connect included, is reported as
                // onGetOauthTokenFailed.
                fileSocketReadyCallback.onGetOauthTokenFailed();
            }
        }
    }

    /**
     * Sends one part of the file, its bytes carried one per char.
     */
    public void fileUpload(byte[] data) {
        // Without an open upload, the part is dropped silently.
        if (fileWriter == null) {
            return;
        }
        try {
            fileWriter.writeToStream(Cmds.build(CmdsConstant.CMDSTR.file_part, SocketCustomWriter.SEQ_REPLACE,
                    TcpUtils.byteArrayToStr(data)), null, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed part the file socket is gone, so later parts are dropped and
            // endFileUpload returns false.
            closeFileSocket();
        }
    }

    /**
     * Sends the file end and closes the file socket. False when the end was not written: the
     * upload did not start, a part failed, or this write failed.
     */
    public boolean endFileUpload() {
        if (fileWriter == null) {
            return false;
        }
        boolean sent = false;
        try {
            fileWriter.writeToStream(Cmds.build(CmdsConstant.CMDSTR.file_end, SocketCustomWriter.SEQ_REPLACE),
                    null, null, null);
            sent = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The socket is closed whether or not the end was sent.
        closeFileSocket();
        return sent;
    }

    /**
     * The chat listener hears OnError when the write fails or the server answers a non-zero state.
     */
    public void writeChatPakg(ChatPakg pakg, OnChatListener chatListener) {
        // Set before the writer check so the pack carries SEQ_REPLACE for writeToStream to swap
        // for the real number. chatListener must not be null, since it is called without a check.
        pakg.setHb(SocketCustomWriter.SEQ_REPLACE);
        if (cmdWriter == null) {
            chatListener.OnError();
            return;
        }
        try {
            // handleReply later removes the map entry keyed by the reply's sequence element.
            cmdWriter.writeToStream(TcpUtils.buildRequestString(pakg.pack()), pakg, chatListener, chatListeners);
        } catch (IOException e) {
            e.printStackTrace();
            chatListener.OnError();
        }
    }

    /**
     * Returns true whenever it returns; a failure surfaces as the IOException instead.
     */
    public boolean writeChatHisPakg(String from, String to, int id) throws IOException {
        write(Cmds.build(CmdsConstant.CMDSTR.cmn_chat_his, SocketCustomWriter.SEQ_REPLACE, from, to, id));
        return true;
    }

    private void write(String cmd) throws IOException {
        if (cmdWriter == null) {
            throw new IOException("long connection not initialised");
        }
        cmdWriter.writeToStream(cmd, null, null, null);
    }

    /**
     * Only the first listed port is dialled. A missing host or port list throws IOException, so
     * each caller's catch treats it like a network failure.
     */
    private static Socket connect() throws IOException {
        Direct_push push = ManageLongConnIp.getInstance().getDirect_push();
        if (push == null || push.getHost() == null || push.getPorts() == null || push.getPorts().isEmpty()) {
            throw new IOException("no push host");
        }
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(push.getHost(), push.getPorts().get(0)), CONNECT_TIMEOUT);
        return socket;
    }

    private void readReplies(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            List<String> pack;
            // readPack returns null at end of stream and throws on a bad pack head; either way the
            // loop ends and the finally block closes the socket.
            while ((pack = kits.readPack(in)) != null) {
                CSSLog.showLog(TAG, "reply = " + pack);
                handleReply(pack);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(socket);
        }
    }

    private void handleReply(List<String> pack) {
        // A reply needs at least the command word and the sequence; shorter packs are ignored.
        if (pack.size() < 2) {
            return;
        }
        String cmd = pack.get(0);
        // Element 2 is the state, and a pack without one counts as success.
        String state = pack.size() > 2 ? pack.get(2) : "0";
        if (CmdsConstant.CMDSTR.auth.name().equals(cmd)) {
            if ("0".equals(state)) {
                // Elements 3 and 4 are the fd number and fd token. They reach the listener, with
                // the token, only when both are present.
                if (insideOfTcpListener != null && pack.size() > 4) {
                    insideOfTcpListener.setFdNum_FdToken(token, pack.get(3), pack.get(4));
                }
                // writeHeartbeat is first called here, on the reader thread, and only after an
                // accepted authorisation.
                cmdWriter.writeHeartbeat();
            } else {
                if (fileSocketReadyCallback != null) {
                    fileSocketReadyCallback.onGetOauthTokenFailed();
                }
                // Code 2: the server refused the authorisation.
                onError(2);
            }
        } else if (CmdsConstant.CMDSTR.hb.name().equals(cmd)) {
            // Each heartbeat reply calls setExcute(true) on the command writer, the opposite of
            // what closeSocket4Out sets.
            cmdWriter.setExcute(true);
        } else if (CmdsConstant.CMDSTR.cmn_chat.name().equals(cmd)) {
            // The listener is removed on every reply, success included, so it hears at most one
            // OnError. A non-numeric sequence makes parseInt throw, which ends readReplies and
            // closes the socket.
            OnChatListener listener = chatListeners.remove(Integer.parseInt(pack.get(1)));
            if (listener != null && !"0".equals(state)) {
                listener.OnError();
            }
        }
    }

    private void onError(int code) {
        if (onTcpInitListener != null) {
            onTcpInitListener.OnError(code);
        }
        if (onTcpReBuildListener != null) {
            onTcpReBuildListener.OnError(code);
        }
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writer of one socket: the authorisation, heartbeats and commands.
     */
    private static class Writer extends SocketCustomWriter {
        /**
         * Holds the values setST receives: the ack sequence number and the end of the queue.
         */
        private final SocketDataCache dataCache = new SocketDataCache();

        Writer(Socket socket, String token, String nfd, String nfdToken, ParsePackKits kits) throws IOException {
            outputStream = socket.getOutputStream();
            authorizeToken = token;
            this.nfd = nfd;
            this.nfdtoken = nfdToken;
            pushServiceKits = kits;
            // Each writer gets a fresh CommonParam, so each socket's counter starts at 0 and its
            // first increase gives 1.
            locker = new CommonParam();
            hblocker = new Object();
        }

        /**
         * Stores what the superclass passes into this writer's own cache, not a shared one.
         */
        @Override
        public void setST(String sta, String stQueen) {
            dataCache.setAckSeqNo(sta);
            dataCache.setEndQueueNo(stQueen);
        }
    }
}
