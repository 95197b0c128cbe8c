package dravilio.baselib.bean;

import java.io.Serializable;

import com.google.gson.Gson;

/**
 * 接口返回的公共信息, the envelope of every answer: error_code is empty or "0" when the call went through.
 */
public class NetResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final Gson gson = new Gson();

	public String error_code;
	public String error_msg;
	protected int itemViewType;

	public boolean isOK() {
		return error_code == null || "".equals(error_code) || "0".equals(error_code);
	}

	public int getItemViewType() {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}
}
