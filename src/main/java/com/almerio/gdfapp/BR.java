/*
 * Declares one int ID, _all, equal to 0, which DataBinderMapperImpl maps back to "_all".
 */
package com.almerio.gdfapp;

public class BR {
    public static final int _all = 0;
}
