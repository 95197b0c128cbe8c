package com.dravilio.yueya.utils.wheel;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {
	/**
	 * Gets number of item
	 * 
	 * @return 
	 *         the item count
	 */
	int getItemsCount();

	/**
	 * Gets a Wheel adapter item at the specified position
	 * 
	 * @param index
	 *            the item position
	 * @return the adapter item text
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width. If
	 * -1 is returned there will be no weight text view.
	 * 
	 * @return the maximum length of item
	 */
	int getMaximumLength();
}
