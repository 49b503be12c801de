/*
 * Holds the backend base URL as one shared constant.
 */
package com.pritetix.mobile.utils;

public class Constants {
    public static final String BASE_URL = "https://backend.example/";
}
