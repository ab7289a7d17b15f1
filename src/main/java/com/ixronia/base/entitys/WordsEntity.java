package com.ixronia.base.entitys;

import java.io.Serializable;

/**
 * One recognised OCR item (words_result entry).
 */
public class WordsEntity implements Serializable {
    private String words;

    public String getWords() {
        return words;
    }
}
