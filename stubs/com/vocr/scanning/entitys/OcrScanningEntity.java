// Stands in for the maker's OCR scanning module (com.vocr.scanning): one scan record.
package com.vocr.scanning.entitys;

import java.io.Serializable;

public class OcrScanningEntity implements Serializable {
    private String type;
    private String path;
    private String words_result;
    private String result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWords_result() {
        return words_result;
    }

    public void setWords_result(String words_result) {
        this.words_result = words_result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
