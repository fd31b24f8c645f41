/*
 * Public-field holder whose price is kept as text, not a number.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class Price implements Serializable{
	private static final long serialVersionUID = 1244631567014616029L;
	
	public String price;
	public String xiangmu;
	
}
