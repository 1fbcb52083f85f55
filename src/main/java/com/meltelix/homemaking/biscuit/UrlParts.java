package com.meltelix.homemaking.biscuit;

public class UrlParts {
    String url;
    String fileName;
    String extension;

    public UrlParts(String url) {
        this.url = url;
        // Despite the names these are last occurrences. For "a/b/pic.jpg" fileName is "pic" and
        // extension ".jpg", dot included.
        int firstDot = url.lastIndexOf(".");
        int firstSlash = url.lastIndexOf("/");
        // With no dot or no slash, fileName stays null; with no dot, extension stays null too. A
        // dot before the last slash, as in "http://a.com/pic", belongs to no extension.
        if (firstDot > firstSlash && firstSlash != -1)
            fileName = url.substring(firstSlash + 1, firstDot);

        if (firstDot > firstSlash)
            extension = url.substring(firstDot, url.length());
    }

}
