package com.almerio.gdfapp.model;

/**
 * The copy of an M_Preview1 entry that AddMoneyActivity keeps; it carries the same fields.
 */
public class M_Preview_set extends M_Preview1 {
}
