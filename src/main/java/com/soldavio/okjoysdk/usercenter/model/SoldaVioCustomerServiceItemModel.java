/*
 * Plain mutable pair with no validation or defaults; both strings stay null until set, so readers
 * should expect null.
 */
package com.soldavio.okjoysdk.usercenter.model;

/**
 * 客服信息条目：title 为 info 中的键，content 为其值
 * */
public class SoldaVioCustomerServiceItemModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
