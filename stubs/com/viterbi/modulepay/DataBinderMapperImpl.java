// Stands in for the generated data-binding mapper of the maker's viterbi.modulepay module; it holds no layout.
package com.viterbi.modulepay;

public class DataBinderMapperImpl extends com.viterbi.common.DataBinderMapperImpl {
}
