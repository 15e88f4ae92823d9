/*
 * Single-method callback interface that hands a status string to implementers.
 */
package com.at.textileduniya.components.commons;

public interface ComplainStatusClicked {
	public void complainClickObj(String status);
}
