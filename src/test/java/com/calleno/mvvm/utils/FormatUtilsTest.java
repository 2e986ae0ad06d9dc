package com.calleno.mvvm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    // the karaoke screen and the home list show the server's Laravel dates this way, and fall back on ParseException
    @Test
    public void formatsLaravelDatesAndRejectsOthers() throws ParseException {
        // Month names follow the default locale; US gives "March" whatever the machine's locale
        // is.
        Locale.setDefault(Locale.US);
        assertEquals("05 March 2021", FormatUtils.formatLaravelDate("2021-03-05 18:30:00"));
        try {
            // Slashes and day-first order do not match the yyyy-MM-dd HH:mm:ss form.
            FormatUtils.formatLaravelDate("05/03/2021");
            fail("a date in another format must throw");
        } catch (ParseException expected) {
        }
    }

    // registration sends only what passes this check
    @Test
    public void acceptsOnlyEmailAddresses() {
        assertTrue(FormatUtils.isValidEmail("singer@calleno.com"));
        // Has no domain after the @.
        assertFalse(FormatUtils.isValidEmail("singer@"));
        // Has a space instead of an @.
        assertFalse(FormatUtils.isValidEmail("singer calleno.com"));
    }
}
