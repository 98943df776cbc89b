package com.zaldevex.hookder;

/**
 * DataBinding 相关信息
 */
public class DataBindingInfo {
}
