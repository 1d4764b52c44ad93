/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.almerio.gdfapp.model;

public class M_MessageModelMain {

}
