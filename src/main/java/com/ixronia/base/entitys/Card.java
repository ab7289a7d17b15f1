/*
 * Describes one ID photo size: a name plus width and height in millimetres and in pixels. The
 * values are set once by the constructor and only read afterwards. Serializable lets a Card be put
 * into an Intent extra or a Bundle.
 */
package com.ixronia.base.entitys;

import java.io.Serializable;

/**
 * 证件照规格：名称，毫米尺寸与像素尺寸
 */
public class Card implements Serializable {
    private String name;
    private int w;
    private int h;
    private int wPx;
    private int hPx;

    public Card(String name, int w, int h, int wPx, int hPx) {
        this.name = name;
        this.w = w;
        this.h = h;
        this.wPx = wPx;
        this.hPx = hPx;
    }

    public String getName() {
        return name;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getwPx() {
        return wPx;
    }

    public int gethPx() {
        return hPx;
    }
}
