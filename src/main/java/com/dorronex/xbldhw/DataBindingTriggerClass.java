package com.dorronex.xbldhw;

/**
 * Empty class whose only purpose is to trigger the Data Binding code generator.
 */
public class DataBindingTriggerClass {}
