package com.zendatro.LongConn.process;

import com.zendatro.moudles.TcpUtils;

import java.util.ArrayList;

/**
 * Command strings of the long connection: the command word, the sequence number, then the fields,
 * in TcpUtils' request format. Pass SocketCustomWriter.SEQ_REPLACE as seq to have writeToStream put
 * the real number in.
 */
public class Cmds {

    public static String buildAuthorizeCmd(String token, int seq, ParsePackKits kits) {
        return build(CmdsConstant.CMDSTR.auth, seq, token);
    }

    public static String buildAuthorizeCmd(String token, int seq, String nfd, String nfdToken, ParsePackKits kits) {
        return build(CmdsConstant.CMDSTR.auth, seq, token, nfd, nfdToken);
    }

    public static String buildHeartRateCmd(int seq, ParsePackKits kits) {
        return build(CmdsConstant.CMDSTR.hb, seq);
    }

    public static String build(CmdsConstant.CMDSTR cmd, int seq, Object... fields) {
        ArrayList<String> request = new ArrayList<>();
        request.add(cmd.name());
        request.add(String.valueOf(seq));
        for (Object field : fields) {
            request.add(String.valueOf(field));
        }
        return TcpUtils.buildRequestString(request);
    }
}
