package com.ixronia.base.entitys;

/**
 * One segment of Baidu's text translation (trans_result[]).
 */
public class TransResultDTO {
    private String src;
    private String dst;

    public String getSrc() {
        return src;
    }

    public String getDst() {
        return dst;
    }
}
