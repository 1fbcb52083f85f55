package com.meltelix.homemaking.biscuit;

public class UrlParts {
    String url;
    String fileName;
    String extension;

    public UrlParts(String url) {
        this.url = url;
        // For "a/b/pic.jpg" fileName is "pic" and extension ".jpg", dot included.
        int lastDot = url.lastIndexOf(".");
        int lastSlash = url.lastIndexOf("/");
        // With no dot or no slash, fileName stays null; with no dot, extension stays null too. A
        // dot before the last slash, as in "http://a.com/pic", belongs to no extension.
        if (lastDot > lastSlash && lastSlash != -1)
            fileName = url.substring(lastSlash + 1, lastDot);

        if (lastDot > lastSlash)
            extension = url.substring(lastDot, url.length());
    }

}
