/*
 * Callback contract for a chat TCP connection: an implementer receives a token, a response JSON
 * string and an fd through setFdNum_FdToken, and TcpReconnet holds a token, fdNum and fdToken as
 * three mutable strings.
 */
package com.zendatro.infs;

/** 聊天tcp连接监听 */
public interface InsideOfTcpListener {
    /**
     * Interface fields are implicitly public static final, so tcp_cmd and tcp_file are constants
     * shared by every implementer.
     */
    public int tcp_cmd  = 0x00 ;
    public int tcp_file = 0x01 ;
    void setFdNum_FdToken(String token , String rspJson , String fd);

    /**
     * As a member of an interface this class is implicitly static, so it can be created without
     * any outer instance; its fields are package-private.
     */
    class TcpReconnet{
        String token ;
        String fdNum ;
        String fdToken ;

        public TcpReconnet(String token, String fdNum, String fdToken) {
            this.token = token;
            this.fdNum = fdNum;
            this.fdToken = fdToken;
        }

        public String getToken() {
            return token;
        }

        public String getFdNum() {
            return fdNum;
        }

        public String getFdToken() {
            return fdToken;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setFdNum(String fdNum) {
            this.fdNum = fdNum;
        }

        public void setFdToken(String fdToken) {
            this.fdToken = fdToken;
        }
    }
}
