/*
 * Operations to replace a Fragment, optionally onto the back stack, return home, and show or hide
 * the drawer toggle.
 */
package com.at.textileduniya.commons;

import android.support.v4.app.Fragment;

public interface FragCommunicator {

	public void replaceFragment(Fragment fragment, boolean isBackStack);

	public void goBackToHome();

	public void updateDrawerToggleVisibility(boolean status);

}
