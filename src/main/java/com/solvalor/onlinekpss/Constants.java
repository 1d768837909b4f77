/*
 * Shared constants for the socket client: the server address (overridable through the
 * chat.server.url system property), a bot request and bot username, and the answer letters.
 */
package com.solvalor.onlinekpss;

public class Constants {
	/**
	 * Read once when the class loads; without the property the default address is used.
	 */
	final static public String CHAT_SERVER_URL = System.getProperty("chat.server.url",
			"http://league-server.example/");
	final static public String CHAT_SERVER_URL_TEST = "http://test-server.example/";
	final static public String CHAT_SERVER_URL_PROD = "http://league-server.example/";
	final static public String RANDOM_BOT_REQUEST = "randombot";
	final static public String BOT_NAME = "bot0109";
	final static public String A = "A";
	final static public String B = "B";
	final static public String C = "C";
	final static public String D = "D";
	final static public String E = "E";
	final static public String DEFAULT = "F"; 
}
