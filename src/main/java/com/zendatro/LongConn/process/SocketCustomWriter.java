/*
 * Base writer for a long-lived socket. Subclasses fill in the empty hooks, while the shared code
 * frames command strings with TcpUtils and writes them to outputStream. Each write takes a
 * sequence number from locker, puts it in place of the SEQ_REPLACE placeholder, and can register a
 * chat listener under that number. A background heartbeat thread sends through the same
 * writeToStream. It pauses on stopHbSignal while stopHb is set, and on hblocker after each send.
 * outputStream, locker and hblocker must be assigned before any write or heartbeat starts.
 */
package com.zendatro.LongConn.process;

import android.text.TextUtils;

import com.zendatro.API.CSSLog;
import com.zendatro.LongConn.TransmitCmdService;
import com.zendatro.infs.OnChatListener;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.moudles.TcpUtils;
import com.zendatro.requestParam.UploadParam;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议包写入基类
 */
public abstract class SocketCustomWriter {
    private static final String TAG = SocketCustomWriter.class.getSimpleName();

    public OutputStream outputStream;
    public CmdsConstant.CMDSTR cmdType = CmdsConstant.CMDSTR.auth;

    public ArrayList<String> queue = new ArrayList<String>();

    public String nfd;
    public String nfdtoken;

    public String authorizeToken;
    public boolean excute = true;

    public Object hblocker;
    public TransmitCmdService.SocketWriteCallback socketWriteCb;
    public CommonParam locker;
    public byte[] file;
    /**
     * Placeholder written into command strings; writeToStream swaps its decimal text, 2147483647,
     * for the real sequence number.
     */
    public static final int SEQ_REPLACE = 0x7FFFFFFF;
    private Object stopHbSignal = new Object();
    /**
     * Read by the heartbeat loop without locking; stopHB sets it and hbRecover clears it.
     */
    public boolean stopHb = false;
    public ParsePackKits pushServiceKits;
    public UploadParam uploadParam;

    abstract public void setST(String sta, String stQueen);

    public void changeCmdToSendPok(String all, String face) {
    }

    public void sendChatPakg(ChatPakg pakg, OnChatListener map, ConcurrentHashMap<Integer, OnChatListener> hashmap){

    }
    /**
     * 唤醒暂停中的心跳线程
     */
    public void hbRecover() {
        // Clears stopHb and wakes one waiter, so heartbeats resume on its next pass.
        synchronized (stopHbSignal) {
            stopHb = false;
            stopHbSignal.notify();
        }
    }

    /**
     * Wakes every thread waiting on hblocker, which lets a parked heartbeat loop go on to its
     * sleep; excute is only re-read at the top of the loop, so false stops the loop after that
     * pass.
     */
    public void setExcute(boolean excute) {
        synchronized (hblocker) {
            hblocker.notifyAll();
        }
        this.excute = excute;
    }

    public void stopHB() {
        stopHb = true;
    }

    public void sendheartreal(String nfdString, String nfdTokenIdString,
                              int resetcount, int updateTime) throws IOException {
    }
    public void sendChatHisPakg(String nfd, String seqs,int count) throws IOException{
    }

    public void sendCmdReqPacks() {

    }

    public byte[] toByteArr(String content) {
        return TcpUtils.charToByteArray(content.toCharArray());
    }

    public void senHeartHistory(String nfdString, int hbCircle, int count,
                                boolean stopHisHb) throws IOException {

    }

    /**
     * Takes a sequence number from locker but caps seqNo at 1, so an authorize pack sent after
     * earlier writes still goes out with sequence 1.
     */
    public void writeAuthorizePack() throws IOException {
        locker.increase();
        if (locker.seqNo > 1) {
            locker.seqNo = 1;
        }
        CSSLog.w("Author", "nfd =" + nfd);

        // With neither nfd nor nfdtoken set, the command is built without them; if either one is
        // present, both are passed.
        if (TextUtils.isEmpty(nfd) && TextUtils.isEmpty(nfdtoken)) {
            String authorizePack = TcpUtils.buildPack(Cmds.buildAuthorizeCmd(authorizeToken, locker.seqNo, pushServiceKits));
            CSSLog.showLog("writeAuthorizePack","authorizePack length = "+authorizePack.length());
            outputStream.write(toByteArr(authorizePack));
        } else {
            String authorizePack = TcpUtils.buildPack(Cmds.buildAuthorizeCmd(authorizeToken, locker.seqNo, nfd, nfdtoken, pushServiceKits));
            CSSLog.showLog("writeAuthorizePack","authorizePack length = "+authorizePack.length());
            outputStream.write(toByteArr(authorizePack));
        }

    }

    public void setFileEnd() {
    }

    public void writeFileEnd(int checkSum) {

    }

    public void setFileParts(byte[] bytes) {
    }

    /**
     * 发送文件数据
     */
    public void writeFile(byte[] file) {
    }

    /**
     * 开始上传文件
     */
    public void writeFileBegin(UploadParam param) {
    }

    public void writeProbeMss() {

    }

    /***
     * 设置上传参数
     */
    public void setUploadParam(UploadParam param) {
    }

    /**
     * Synchronized so that a sequence number and its write stay paired when the heartbeat thread
     * and other threads send at the same time.
     */
    public synchronized int writeToStream(String cmdStr, ChatPakg chatPkg, OnChatListener map, ConcurrentHashMap<Integer, OnChatListener> hashmap) throws IOException {
        int hb_seq = locker.increase();
        if (chatPkg != null) {
            chatPkg.setHb(hb_seq);
            CSSLog.w("chat", "chatPakg = "+chatPkg.toString());
        }
        // The listener is stored before the write, so a reply keyed by hb_seq can find it; a null
        // map skips registration.
        if (hashmap!= null){
            hashmap.put(hb_seq, map);
        }
        // Replaces every occurrence of the placeholder text; for sequence 5, each 2147483647 in
        // the command becomes 5.
        cmdStr = cmdStr.replace(String.valueOf(SEQ_REPLACE), String.valueOf(hb_seq));
        String pack = TcpUtils.buildPack(cmdStr);
        CSSLog.showLog(TAG, "writeToStream = "+pack);
        outputStream.write(toByteArr(pack));
        return hb_seq;
    }

    public void writeHeartbeat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If paused, waits for hbRecover and re-checks; otherwise sends a heartbeat,
                // blocks until hblocker is notified, then sleeps 300000 ms, which is five minutes.
                while (excute) {
                    try {
                        if (stopHb) {
                            synchronized (stopHbSignal) {
                                stopHbSignal.wait();
                            }
                            continue;
                        } else {
                            String hbCmdStr = Cmds.buildHeartRateCmd(SEQ_REPLACE, pushServiceKits);
                            writeToStream(hbCmdStr, null, null,null);
                        }
                        synchronized (hblocker) {
                            hblocker.wait();
                        }
                        Thread.sleep(300000);
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
