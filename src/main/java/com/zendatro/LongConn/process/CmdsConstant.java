package com.zendatro.LongConn.process;

public class CmdsConstant {
    /**
     * Command words of the long connection; each is sent as its own name.
     */
    public enum CMDSTR {
        auth, hb, hb_his, hb_real, cmn_chat, cmn_chat_his, file_begin, file_part, file_end
    }
}
