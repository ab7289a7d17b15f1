// Stands in for the generated data-binding mapper of the maker's viterbibi.module_user module; it holds no layout.
package com.viterbibi.module_user;

public class DataBinderMapperImpl extends com.viterbi.common.DataBinderMapperImpl {
}
