/*
 * Supplies the fixed list of ID photo sizes; each Card gives millimetres and the matching 300 dpi
 * pixels.
 */
package com.ixronia.base.common;

import com.ixronia.base.entitys.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用证件照规格（毫米尺寸，300dpi 像素尺寸）
 */
public class CardDataProvider {

    /**
     * A new list is built on every call, in the order written here. For example, 25 mm at 300 dpi
     * is 25 / 25.4 × 300, about 295 px, which matches 一寸.
     */
    public static List<Card> getListHomeSpec() {
        List<Card> list = new ArrayList<>();
        list.add(new Card("一寸", 25, 35, 295, 413));
        list.add(new Card("小一寸", 22, 32, 260, 378));
        list.add(new Card("大一寸", 33, 48, 390, 567));
        list.add(new Card("二寸", 35, 49, 413, 579));
        list.add(new Card("小二寸", 35, 45, 413, 531));
        list.add(new Card("身份证", 26, 32, 358, 441));
        list.add(new Card("护照", 33, 48, 390, 567));
        list.add(new Card("驾驶证", 22, 32, 260, 378));
        list.add(new Card("社保卡", 26, 32, 358, 441));
        list.add(new Card("教师资格证", 25, 35, 295, 413));
        return list;
    }
}
