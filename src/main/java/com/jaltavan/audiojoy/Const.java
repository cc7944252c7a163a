/*
 * Fixed addresses for the backend API base and the FAQ and terms pages.
 */
package com.jaltavan.audiojoy;

public class Const {
    public static final String API_LINK = "https://backend.example/api/";
    public static final String FAQ_URL = "http://vendor.example/faq/";
    public static final String TERMS_URL = "http://vendor.example/terms/";
}
