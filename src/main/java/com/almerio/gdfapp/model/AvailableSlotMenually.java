package com.almerio.gdfapp.model;

/**
 * An on-demand pickup slot chosen by hand. MainActivity keeps a list of them and reads no member.
 */
public class AvailableSlotMenually {
}
