package com.zendatro.LongConn.process;

import com.zendatro.moudles.TcpUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the packs the server sends, framed like the client's (TcpUtils.buildPack: "*1", a 4-byte
 * big-endian length, then the request string), and splits them into their elements.
 */
public class ParsePackKits {

    /**
     * The next pack's elements, or null when the stream has ended.
     */
    public List<String> readPack(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        byte[] head = new byte[2];
        try {
            in.readFully(head);
        } catch (EOFException e) {
            return null;
        }
        if (head[0] != '*' || head[1] != '1') {
            throw new IOException("bad pack head");
        }
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return parse(TcpUtils.byteArrayToStr(payload).toString());
    }

    /**
     * "*n\r\n" then n elements: ":digits\r\n", "$-1\r\n" (kept as "$-1") or "$len\r\ntext\r\n".
     */
    private List<String> parse(String pack) {
        List<String> elements = new ArrayList<>();
        int lineEnd = pack.indexOf("\r\n");
        int count = Integer.parseInt(pack.substring(1, lineEnd));
        int pos = lineEnd + 2;
        for (int i = 0; i < count && pos < pack.length(); i++) {
            char kind = pack.charAt(pos);
            lineEnd = pack.indexOf("\r\n", pos);
            String line = pack.substring(pos + 1, lineEnd);
            pos = lineEnd + 2;
            if (kind == ':') {
                elements.add(line);
            } else if ("-1".equals(line)) {
                elements.add("$-1");
            } else {
                int length = Integer.parseInt(line);
                elements.add(pack.substring(pos, pos + length));
                pos += length + 2;
            }
        }
        return elements;
    }
}
