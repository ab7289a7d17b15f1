// Stands in for the maker's base library's (com.viterbi.common) generated data-binding mapper; it holds no layout.
package com.viterbi.common;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
