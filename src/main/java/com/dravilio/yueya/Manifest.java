package com.dravilio.yueya;

/**
 * Shares its simple name with android.Manifest, so imports must pick the right one.
 */
public final class Manifest {

	public static final class permission {

		/**
		 * Rename the below static string based on your own package name: like
		 * com.android.mypushdemo Do not leave the format of
		 * baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.android.mypushdemo,
		 * for it can probably lead to error of duplicated permission definition
		 * on some devices!!!
		 */
		public static final String yueya = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.dravilio.yueya";
	}

}
