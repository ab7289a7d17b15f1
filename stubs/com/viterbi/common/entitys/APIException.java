// Stands in for the maker's base library (com.viterbi.common): request failure.
package com.viterbi.common.entitys;

public class APIException extends Exception {
    public APIException(String message) { super(message); }
}
