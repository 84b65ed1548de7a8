package com.tellerel.core;

/**
 * The core module's data binding mapper; the module has no binding layouts, so it answers as the
 * base adapters' mapper does.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
