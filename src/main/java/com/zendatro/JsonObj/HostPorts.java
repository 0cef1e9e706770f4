package com.zendatro.JsonObj;

/**
 * One route entry: the hosts and ports of each service. Read and written with Gson, so the JSON
 * keys are these field names.
 */
public class HostPorts {
    API api;
    SSO sso;
    File file;
    PAY pay;
    Direct_push direct_push;

    public API getApi() {
        return api;
    }

    public SSO getSso() {
        return sso;
    }

    public File getFile() {
        return file;
    }

    public PAY getPay() {
        return pay;
    }

    public Direct_push getDirect_push() {
        return direct_push;
    }

    @Override
    public String toString() {
        return "HostPorts{" +
                "api=" + api +
                ", sso=" + sso +
                ", file=" + file +
                ", pay=" + pay +
                ", direct_push=" + direct_push +
                '}';
    }
}
