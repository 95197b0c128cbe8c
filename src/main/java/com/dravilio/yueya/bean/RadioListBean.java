/*
 * Holds a list of RadioItem entries like RadioBean, but it has no parse method, so its content
 * must come from setContent or from deserialization done outside this class.
 */
package com.dravilio.yueya.bean;

import java.util.List;

import dravilio.baselib.bean.NetResult;

public class RadioListBean extends NetResult {
	
    private List<RadioItem> content;

    public List<RadioItem> getContent() {
        return content;
    }

    public void setContent(List<RadioItem> content) {
        this.content = content;
    }
}
