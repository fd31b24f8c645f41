/*
 * Two-slot holder for Stylist objects; each setter replaces its slot without checks, so a slot can
 * also be set back to null.
 */
package com.calvilin.consumer.ui.time.faxingshi.unit;

/**
 * Holds two Stylist references. Either may stay null if its setter is never called.
 */
public class StylistPair {
	private Stylist stylist1;
	private Stylist stylist2;
	public Stylist getStylist1() {
		return stylist1;
	}
	public Stylist getStylist2() {
		return stylist2;
	}
	public void setStylist1(Stylist stylist1) {
		this.stylist1 = stylist1;
	}
	public void setStylist2(Stylist stylist2) {
		this.stylist2 = stylist2;
	}
	
}
