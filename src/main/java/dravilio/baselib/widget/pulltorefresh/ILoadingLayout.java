package dravilio.baselib.widget.pulltorefresh;

/**
 * Interface definition for a loading layout whose state changes.
 */
public interface ILoadingLayout {
	
	/**
	 * States of a pull-to-refresh loading layout, from idle through pulling and release-ready to
	 * refreshing or no more data.
	 */
	public enum State {
		/**
		 * When the UI is in a state which means that user is not interacting with the Pull-to-Refresh function.
		 */
		NONE,

		/**
		 * When the UI is in a state which means that one of the Orientation is reached.
		 */
		RESET,

		/**
		 * When the UI is in a state which means that the UI is in Pull-to-Refresh-mode.
		 */
		PULL_TO_REFRESH,

		/**
		 * When the UI is in a state which means that the UI is in Release-to-Refresh-mode.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * When the UI is in a state which means that the UI is Refreshing.
		 */
		REFRESHING,
		
		/**
		 * Marked deprecated, so any use of it raises a compiler warning.
		 */
		@Deprecated
		LOADING,

		/**
		 * When the UI is in a state which means that the last data Refreshing complete and have no data.
		 */
		NO_MORE_DATA
	  }

	/**
	 * @return the height of Layout's Content
	 */
	public int getContentSize();
	
	public void setState(State state);
	
	public State getState();
	
	public void onPull(float scale);

}
