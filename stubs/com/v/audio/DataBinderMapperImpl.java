// Stands in for the generated data-binding mapper of the maker's v.audio module; it holds no layout.
package com.v.audio;

public class DataBinderMapperImpl extends com.viterbi.common.DataBinderMapperImpl {
}
