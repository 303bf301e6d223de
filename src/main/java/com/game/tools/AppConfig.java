/*
 * Holds app-wide settings: display name, a splash delay in milliseconds, an encryption key, a
 * debug flag kept as a string, and base addresses for offline, API and update pages.
 */
package com.game.tools;

public class AppConfig {

    public static final String APP_NAME = "TPClub30";
    public static final int SPLASH_DELAY_MS = 1121;
    public static final String ENCRYPT_KEY = "YOUR_APP_KEY";
    public static final String DEBUG_MODE = "false";

    public static final String NO_NETWORK_URL = "http:$$www.playhub.example$download$No-network-playhub.html";

    //API
    public static final String API_URL = "https:$$api.playhub.example";

    public static final String UPDATE_URL = "https:$$dl.playhub.example";
    public static final String UPDATE_CODE = "5";
}
