/*
 * An empty public class with no fields or methods.
 */
package com.zendatro.nexring;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
