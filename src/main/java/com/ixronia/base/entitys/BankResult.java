/*
 * Holds one bank card recognition result under the answer's own key names. Values are only read
 * through getters, and the card type stays the numeric code.
 */
package com.ixronia.base.entitys;

/**
 * Baidu bank card OCR result; bank_card_type 1 debit, 2 credit, 3 semi-credit, 4 prepaid.
 */
public class BankResult {
    private String bank_card_number;
    private String valid_date;
    private int bank_card_type;
    private String bank_name;
    private String holder_name;

    public String getBank_card_number() {
        return bank_card_number;
    }

    public String getValid_date() {
        return valid_date;
    }

    public int getBank_card_type() {
        return bank_card_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHolder_name() {
        return holder_name;
    }
}
