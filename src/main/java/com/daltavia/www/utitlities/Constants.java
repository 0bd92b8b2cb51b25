/*
 * Holds shared string constants: relative API path segments, numeric request identifiers, call
 * tags, trip filter types, alert and notification settings, and the server base URLs. Most are
 * literal compile-time constants that the compiler inlines wherever they are used. SERVER_URL and
 * API_USER_VERIFY_DONUT are instead computed once, when the class is initialized.
 */
package com.daltavia.www.utitlities;

public class Constants {
	
	public static final String GUEST = "GUEST";

	/**
	 * These path segments have no leading slash, so they can be appended directly to a base URL
	 * that ends in "/", such as SERVER_URL.
	 */
	public static final String API_GET_VERSION_DETAILS = "get-version-details";
	public static final String API_REGISTER_USER = "register-user";
	public static final String API_LOGIN_USER = "donut-login-user";
	public static final String API_FORGET_PASSWORD = "forget-password";
	public static final String API_SEND_OTP = "send-otp";
	public static final String API_CHECK_EMAIL_EXISTENCE = "check-email-existence";
	public static final String API_GET_OFFERS = "get-offers-list";
	public static final String API_GET_USER_PROFILE = "get-user-profile";
	public static final String API_GET_WALLET_TRANSACTIONS = "get-wallet-transactions";
	public static final String API_GET_INVITATION_CODE = "get-invitation-code";
	public static final String API_CHANGE_PASSWORD = "change-password";
	public static final String API_SEARCH_CABS = "search-cabs";
	public static final String API_CAB_BOOKING = "cab-booking";
	public static final String API_APPLY_COUPON = "apply-coupon";
	public static final String API_GET_RECENT_ADDRESS = "get-recent-address";
	public static final String API_MAIL_INVOICE = "mail-invoice";
	public static final String API_CANCEL_DETAILS = "cancel-details";
	public static final String API_CANCEL_ORDER = "cancel-order";
	public static final String API_SUBMIT_FEEDBACK = "submit-feedback";
	public static final String API_GET_RATE_CARD = "get-rate-card";
	public static final String API_NOTIFICATION_RESPONSE = "notification-response";
	public static final String API_UPDATE_LOCATION = "update-locatesttion";
	public static final String API_ANDROID_ENQURIY = "android-enquiry";
	/**
	 * Holds the same value as API_LOGIN_USER, so both resolve to one path; editing one does not
	 * change the other.
	 */
	public static final String API_LOGIN_SOCIAL = "donut-login-user";

	
	/**
	 * Identifiers run from "1" to "25" with no repeats. "12" and "25" are assigned further down,
	 * at CHECK_EMAIL_EXISTENCE_SOCIAL and VERIFY_DONUT_SOCIAL, so the next free value is "26".
	 */
	public static final String GET_VERSION_DETAILS = "1";
	public static final String REGISTER_USER = "2";
	public static final String LOGIN_USER = "3";
	public static final String FORGET_PASSWORD = "4";
	public static final String SEND_OTP = "5";
	public static final String CHECK_EMAIL_EXISTENCE = "6";
	public static final String GET_OFFERS = "7";
	public static final String GET_USER_PROFILE = "8";
	public static final String GET_WALLET_TRANSACTIONS = "9";
	public static final String GET_INVITATION_CODE = "10";
	public static final String CHANGE_PASSWORD = "11";
	/**
	 * The sequence skips "12" here because CHECK_EMAIL_EXISTENCE_SOCIAL holds it.
	 */
	public static final String SEARCH_CABS = "13";
	public static final String CAB_BOOKING = "14";
	public static final String APPLY_COUPON = "15";
	public static final String ANDROID_ENQURIY = "16";
	public static final String GET_RECENT_ADDRESS = "17";
	public static final String MAIL_INVOICE = "18";
	public static final String CANCEL_DETAILS = "19";
	public static final String CANCEL_ORDER = "20";
	public static final String SUBMIT_FEEDBACK = "21";
	public static final String GET_RATE_CARD = "22";
	public static final String UPDATE_LOCATION = "23";
	public static final String NOTIFICATION_RESPONSE = "24";
	public static final String CHECK_EMAIL_EXISTENCE_SOCIAL = "12";
	
	
	public static final String CALLING_CHECK_USER = "CHECK_USER";
	
	//UPCOMING,COMPLETED,ALL
	public static final String TYPE_ALL = "ALL";
	public static final String TYPE_COMPLETED = "COMPLETED";
	public static final String TYPE_UPCOMING = "UPCOMING";
	public static final String DRIVER = "DRIVER";
	/**
	 * Holds the same "DRIVER" value as DRIVER, so code that compares tags by value cannot tell the
	 * two apart.
	 */
	public static final String CALLING_DRIVER_LIST = "DRIVER";
	public static final String CALLING_VEHICLE_LOCATION = "LOCATION";
	public static final String ZONE_ALERT = "ZONE";
	public static final String OVER_SPEEDING_ALERT = "OVER SPEED ALERT";
	public static final String SOUND = "SOUND";
	public static final String VIBRATION = "VIBRATION";
	public static final String SOS_ALERT = "SOS";
	public static final String VERIFY_DONUT_SOCIAL = "25";
	
	/**
	 * Reads the system property "daltavia.server" once, at class initialization, and falls back to
	 * the literal when the property is unset. Because this is a method call, the value is not
	 * inlined, and the property must be set before Constants is first loaded. An override should
	 * end in "/" so that path segments can be appended.
	 */
	public static final String SERVER_URL = System.getProperty("daltavia.server", "https://203.0.113.10/v1/c/index.php/");
	/**
	 * Written out in full rather than built from SERVER_URL, so the daltavia.server property does
	 * not change it.
	 */
	public static final String COUNTRY_CODE_API = "https://203.0.113.10/v1/c/index.php/get-country-codes";
	
	/**
	 * Static fields initialize in textual order, so SERVER_URL is already set when this line runs.
	 * With the property unset, the result is the default base followed by "donut-verify-user".
	 */
	public static final String API_USER_VERIFY_DONUT = SERVER_URL + "donut-verify-user";

	public static final String IGNITION = "IGNITION";
	public static final String TEMPER_ALERT = "TEMPER ALERT";
	public static final String PERSONAL = "PERSONAL";
	public static final String VEHICLE = "VEHICLE";
	public static final String TRIP = "TRIP";


	public static final String ENGINE_STATUS = "n";
	public static final String TRIP_START = "TRIP_START";
	public static final String TRIP_END = "TRIP_END";
	public static final String OWNER = "OWNER";

	public static final String FB_LOGIN = "FB_LOGIN";
	public static final String CALLING_SEND_NOTIFICATION_MSG = "SEND_NOTIFICATION";
	public static final String CALLING_CATEGORY_LIST_BLOG = "CATEGORY";

}
