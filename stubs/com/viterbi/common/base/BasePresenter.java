// Stands in for the maker's base library (com.viterbi.common): presenter marker.
package com.viterbi.common.base;

public interface BasePresenter {
}
