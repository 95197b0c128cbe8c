package dravilio.baselib.app;

/**
 * 应用异常: an answer that could not be read or fetched.
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

	public static AppException json(Exception e) {
		return new AppException("json", e);
	}

	public static AppException http(Exception e) {
		return new AppException("http", e);
	}
}
