package com.ixronia.base.entitys;

/**
 * One text block of Baidu's picture translation (data.content[]).
 */
public class ContentDTO {
    private String src;
    private String dst;
    private String rect;
    private String lineCount;
    private String pasteImg;
    // an array of {x, y} in the answer, so not a String
    private Object points;

    public String getSrc() {
        return src;
    }

    public String getDst() {
        return dst;
    }
}
