/*
 * Contract for a view-like object that can be shown and hidden on demand.
 */
package com.dravilio.yueya.ui.view;

public interface ViewBaseAction {
	public void show();
	public void hide();
}
