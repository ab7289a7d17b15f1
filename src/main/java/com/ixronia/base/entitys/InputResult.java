/*
 * Holds a text translation answer; of its source language, target language and segments, only the
 * segment list is exposed.
 */
package com.ixronia.base.entitys;

import java.util.List;

/**
 * Baidu text translation answer.
 */
public class InputResult {
    private String from;
    private String to;
    private List<TransResultDTO> trans_result;

    public List<TransResultDTO> getTrans_result() {
        return trans_result;
    }
}
