/*
 * Holds a card's message, image and url, named after the msg, img and url keys of the widget JSON;
 * with no setters, only reflection can fill them.
 */
package com.melvabex.app;

public final class WidgetModel {

    private String msg;
    private String img;
    private String url;

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
