package com.ixronia.base.entitys;

/**
 * Baidu OCR answer. words_result is an array (general) or an object (cards), so it stays untyped.
 */
public class BaiduRespone {
    private long log_id;
    private int words_result_num;
    private Object words_result;
    private int error_code;
    private String error_msg;

    public Object getWords_result() {
        return words_result;
    }
}
