/*
 * Declares an empty public class with no fields or methods.
 */
package com.almerio.gdfapp;

public class DataBindingTriggerClass {
}
