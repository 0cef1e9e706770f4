package com.zendatro.oauth;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * MD5 and the block sync of files with the server. A file is cut into blocks of bs bytes (the last
 * one may be shorter); its signature "r" is the md5 hex of every block, in order. A delta ("asm")
 * rebuilds a new file from an old one: a record 0 + 4-byte block index copies that block of the
 * old file, a record 1 + 4-byte length + bytes inserts the bytes (integers big-endian).
 */
public class RsyncUtils {
    private static final byte COPY = 0;
    private static final byte DATA = 1;

    /**
     * Lower-case hex MD5 of the data.
     */
    public static String cal_MD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Request parameters describing the local file: repo, share, block size bs, the block
     * signature r and the md5 of the whole file.
     */
    public static HashMap<String, String> gen_hashmap(String repo, byte[] file, int bs, int share) {
        HashMap<String, String> map = new HashMap<>();
        map.put("repo", repo);
        map.put("share", String.valueOf(share));
        map.put("bs", String.valueOf(bs));
        StringBuilder r = new StringBuilder();
        if (bs > 0) {
            for (int start = 0; start < file.length; start += bs) {
                r.append(cal_MD5(Arrays.copyOfRange(file, start, Math.min(start + bs, file.length))));
            }
        }
        map.put("r", r.toString());
        map.put("md5", cal_MD5(file));
        return map;
    }

    /**
     * Delta that turns the file whose blocks are described by dict (bs, r) into data.
     */
    public static byte[] produce_asm(byte[] data, HashMap<String, String> dict) {
        int bs = Integer.parseInt(dict.get("bs"));
        String r = dict.get("r");
        HashMap<String, Integer> blocks = new HashMap<>();
        for (int i = 0; r != null && (i + 1) * 32 <= r.length(); i++) {
            blocks.put(r.substring(i * 32, (i + 1) * 32), i);
        }
        ByteArrayOutputStream asm = new ByteArrayOutputStream();
        ByteArrayOutputStream literal = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < data.length) {
            Integer block = null;
            int len = Math.min(bs, data.length - pos);
            if (len > 0) {
                block = blocks.get(cal_MD5(Arrays.copyOfRange(data, pos, pos + len)));
            }
            if (block != null) {
                writeData(asm, literal);
                asm.write(COPY);
                asm.write(ByteBuffer.allocate(4).putInt(block).array(), 0, 4);
                pos += len;
            } else {
                literal.write(data[pos++]);
            }
        }
        writeData(asm, literal);
        return asm.toByteArray();
    }

    /**
     * Applies the delta asm to the old file, whose blocks are bs bytes long.
     */
    public static byte[] generateNewFile(byte[] old, byte[] asm, int bs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.wrap(asm);
        while (buffer.hasRemaining()) {
            byte op = buffer.get();
            int value = buffer.getInt();
            if (op == COPY) {
                int start = value * bs;
                out.write(old, start, Math.min(bs, old.length - start));
            } else {
                byte[] bytes = new byte[value];
                buffer.get(bytes);
                out.write(bytes, 0, value);
            }
        }
        return out.toByteArray();
    }

    private static void writeData(ByteArrayOutputStream asm, ByteArrayOutputStream literal) {
        if (literal.size() > 0) {
            asm.write(DATA);
            asm.write(ByteBuffer.allocate(4).putInt(literal.size()).array(), 0, 4);
            asm.write(literal.toByteArray(), 0, literal.size());
            literal.reset();
        }
    }
}
