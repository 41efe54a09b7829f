/*
 * Checks that IdCardValidator.validateIdNumber does not return its accepted result for four
 * inputs. They are a 10-digit number, an 18-character number ending in 'A', an empty string and
 * null.
 */
package app.identity.validator;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import app.protect.strings.decode.impl.StringDecoder2;

public class IdCardValidatorTest {

    @Test
    public void idNumbersOfAWrongLengthOrShapeAreRefused() {
        String accepted = StringDecoder2.decode(new byte[]{}, 147); // what validateIdNumber returns for a valid number
        assertNotEquals(accepted, IdCardValidator.validateIdNumber("1101011990"));
        assertNotEquals(accepted, IdCardValidator.validateIdNumber("11010119900307123A"));
        assertNotEquals(accepted, IdCardValidator.validateIdNumber(""));
        assertNotEquals(accepted, IdCardValidator.validateIdNumber(null));
    }
}
