/*
 * Static helpers for reformatting server date strings and checking email addresses.
 */
package com.calleno.mvvm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {

	public static final FormatUtils instance = new FormatUtils();

	private FormatUtils(){}

	public static final String formatLaravelDate(String laravelDateString) throws ParseException {
		// Text must begin with yyyy-MM-dd HH:mm:ss, so 2021-03-05 14:30:00 becomes 05 March 2021
		// under an English default locale. Unparseable text throws ParseException.
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(laravelDateString);
		SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
		return format.format(date);
	}

	public static final boolean isValidEmail(String email){
		// Uses Android's built-in email pattern, and the whole string must match.
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
