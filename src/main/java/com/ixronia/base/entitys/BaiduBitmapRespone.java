/*
 * Holds a parsed picture translation answer: error code, message and data. Only the code, the data
 * and its content list of translated blocks have getters.
 */
package com.ixronia.base.entitys;

import java.util.List;

/**
 * Baidu picture translation answer; error_code "0" means success.
 */
public class BaiduBitmapRespone {
    private String error_code;
    private String error_msg;
    private DataDTO data;

    public String getError_code() {
        return error_code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ContentDTO> content;

        public List<ContentDTO> getContent() {
            return content;
        }
    }
}
