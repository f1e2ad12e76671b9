/*
 * Checks user-entered fields such as email, tax number, phone, supply point code and account
 * identifiers, returning a ValidationResult that tells apart a wrong length, a wrong character
 * layout and a wrong value. Most validators test emptiness and length first, so their patterns
 * only see strings of the expected size, and all of them treat null like empty through
 * TextUtils.isEmpty. Only validateCPE and validateNIF compute check characters; extractCIL instead
 * pulls a ten-digit group out of a code.
 */
package wit.edp.edpmobile.commons.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    /**
     * Allows up to three leading letters, then lazily skips digits so the capture takes exactly
     * the last ten digits before two trailing letters; for PT0000000000000530TR the group is
     * 0000000530.
     */
    private static final Pattern CIL_EXTRACTOR_PATTERN = Pattern.compile("[a-zA-Z]{0,3}[0-9]*?([0-9]{10})[a-zA-Z]{2}");
    private static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("[\\w\\s]+");
    /**
     * Ten digits, a space and three digits, which is exactly the 14 characters
     * validateIdentificationCode checks for.
     */
    private static final Pattern IDENTIFICATION_CODE_PATTERN = Pattern.compile("[0-9]{10} [0-9]{3}");
    private static final Pattern NUMBERS_PATTERN = Pattern.compile("[0-9]*");
    /**
     * The whole string must start with 91, 92, 93, 96, 2 or 3 and continue with digits only; for
     * example 912345678 passes while 951234567 does not.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^(91|92|93|96|2|3)[0-9]*");

    public static ValidationResult validateAlphaNumeric(String alphaNumericString) {
        // Null or empty input is reported as a format error here, not a size error.
        if (TextUtils.isEmpty(alphaNumericString) || !ALPHANUMERIC_PATTERN.matcher(alphaNumericString).matches()) {
            return ValidationResult.INVALID_FORMAT;
        }

        return ValidationResult.VALID;
    }

    public static ValidationResult validateEmail(String email) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return ValidationResult.INVALID_VALUE;
        }

        return ValidationResult.VALID;
    }

    public static ValidationResult validateCIL(String ciltxt) {
        // Only length is checked: 5 to 10 characters of any kind are accepted.
        if (TextUtils.isEmpty(ciltxt) || ciltxt.length() <= 4 || ciltxt.length() > 10) {
            return ValidationResult.INVALID_SIZE;
        }

        return ValidationResult.VALID;
    }

    public static ValidationResult validateCPE(String cpe) {
        ValidationResult result;
        if (TextUtils.isEmpty(cpe)) {
            result = ValidationResult.INVALID_SIZE;
        } else {
            try {

                // Trimming happens before the size test, so surrounding spaces are tolerated, and
                // a string of only spaces fails as INVALID_SIZE.
                cpe = cpe.trim();
                if (cpe.length() != 20) {
                    result = ValidationResult.INVALID_SIZE;
                } else if (!"PT".equals(cpe.substring(0, 2))) {
                    result = ValidationResult.INVALID_FORMAT;
                } else if (!TextUtils.isDigitsOnly(cpe.substring(2, 6))) { // CEP Adesão - Número sequencial ou Código de validação ou Última posição do IC
                    result = ValidationResult.INVALID_FORMAT;
                } else if (!TextUtils.isDigitsOnly(cpe.substring(6, 18))) { //CEP Sequencial/CIL
                    result = ValidationResult.INVALID_FORMAT;
                } else if (!cpe.substring(18, 20).matches("[A-Z]{2}")) { //Dígitos verificadores
                    result = ValidationResult.INVALID_FORMAT;
                } else {
                    final String codVerific[] = { "T", "R", "W", "A", "G", "M", "Y", "F", "P", "D", "X", "B", "N", "J", "Z", "S", "Q", "V", "H", "L", "C", "K", "E" };
                    // Sixteen digits are at most 9999999999999999, which fits in a long. Reducing
                    // mod 529 (23 squared) splits the value into two base-23 digits: y picks the
                    // first check letter and z the second. Example: digits 0000000000000530 give x
                    // = 1, y = 0, z = 1, so the letters must be TR.
                    long x = Long.parseLong(cpe.substring(2, 18));
                    x = x % 529;
                    double y = Math.floor(x / 23.0);
                    double z = x % 23;

                    // With x below 529, y and z are each at most 22, so both index within the
                    // 23-letter table.
                    if (z < 23 && y < 23) {
                        String charA = codVerific[(int) y];
                        String charB = codVerific[(int) z];
                        if (charA.equals(cpe.substring(18, 19)) && charB.equals(cpe.substring(19, 20))) {
                            result = ValidationResult.VALID;
                        } else {
                            result = ValidationResult.INVALID_FORMAT;
                        }
                    } else {
                        result = ValidationResult.INVALID_FORMAT;
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception raised during the checks ends as INVALID_FORMAT.
                result = ValidationResult.INVALID_FORMAT;
            }
        }
        return result;
    }

    public static String extractCIL(String cpe) {
        // cpe must not be null; a string that does not fully match yields an empty string rather
        // than null.
        Matcher matcher = CIL_EXTRACTOR_PATTERN.matcher(cpe);
        if (!matcher.matches()) {
            return "";
        }
        return matcher.group(1);
    }

    public static ValidationResult validateIdentificationCode(String identificationCode) {
        ValidationResult result;
        if (TextUtils.isEmpty(identificationCode) || identificationCode.length() != 14) {
            result = ValidationResult.INVALID_SIZE;
        } else {
            Matcher matcher = IDENTIFICATION_CODE_PATTERN.matcher(identificationCode);
            if (!matcher.matches()) {
                result = ValidationResult.INVALID_FORMAT;
            } else {
                result = ValidationResult.VALID;
            }
        }
        return result;
    }

    public static ValidationResult validateContractAccount(String contractAccount) {
        ValidationResult result;
        if (TextUtils.isEmpty(contractAccount) || contractAccount.length() != 12) {
            result = ValidationResult.INVALID_SIZE;
        } else {
            Matcher matcher = NUMBERS_PATTERN.matcher(contractAccount);
            if (!matcher.matches()) {
                result = ValidationResult.INVALID_FORMAT;
            } else {
                result = ValidationResult.VALID;
            }
        }
        return result;
    }

    public static ValidationResult validateNIF(String nif) {
        ValidationResult result;
        if (TextUtils.isEmpty(nif) || nif.length() != 9) {
            result = ValidationResult.INVALID_SIZE;
        } else {
            Matcher matcher = NUMBERS_PATTERN.matcher(nif);
            if (!matcher.matches()) {
                result = ValidationResult.INVALID_FORMAT;
            } else {
                // NUMBERS_PATTERN has already ensured digits, so this is 0 to 9; a leading 0, 3 or
                // 4 is rejected as INVALID_VALUE without computing the sum.
                final int charac = Character.digit(nif.charAt(0), 10);

                if (charac != 0 && charac != 3 && charac != 4) {
                    int comparador = 0;

                    for (int i = 0; i < nif.length(); i++) {
                        int digito = Character.digit(nif.charAt(i), 10);

                        // The weights run 9 down to 1, and the sum must be divisible by 11. A
                        // final digit of 0 stands for a check value of 10 or 11 and is weighted
                        // as 10, so the sum then leaves a remainder of 0 or 10.
                        if (i == 8 && digito == 0) {
                            digito = 10;
                        }

                        comparador = comparador + ((9 - i) * digito);
                    }

                    // Example: 123456789 weights to 9+16+21+24+25+24+21+16+9 = 165, which is 15
                    // times 11, so it is valid.
                    if (comparador % 11 == 0 || (nif.charAt(8) == '0' && comparador % 11 == 10)) {
                        result = ValidationResult.VALID;
                    } else {
                        result = ValidationResult.INVALID_VALUE;
                    }
                } else {
                    result = ValidationResult.INVALID_VALUE;
                }
            }
        }
        return result;
    }

    public static ValidationResult validatePhone(String phone) {
        ValidationResult result;
        if (TextUtils.isEmpty(phone) || phone.length() != 9) {
            result = ValidationResult.INVALID_SIZE;
        } else {
            Matcher matcher = PHONE_NUMBER_PATTERN.matcher(phone);
            if (!matcher.matches()) {
                result = ValidationResult.INVALID_FORMAT;
            } else {
                result = ValidationResult.VALID;
            }
        }
        return result;
    }

    public static ValidationResult validatePassword(String password) {
        // A length of 9 to 32 inclusive is the only rule; content is not inspected.
        if (TextUtils.isEmpty(password) || password.length() < 9 || password.length() > 32) {
            return ValidationResult.INVALID_SIZE;
        }

        return ValidationResult.VALID;
    }

    public static ValidationResult validateUsername(String username) {
        if (TextUtils.isEmpty(username) || username.length() < 6 || username.length() > 15) {
            return ValidationResult.INVALID_SIZE;
        }

        // A username of the right length still returns INVALID_FORMAT if it holds anything besides
        // word characters and whitespace.
        return validateAlphaNumeric(username);
    }

    /**
     * Every validator in this class returns one of these four values and never null.
     */
    public enum ValidationResult {
        VALID,
        // returned when field does not represent expected value (email is invalid, nif is invalid...)
        INVALID_VALUE,
        // returned when field does not respect expected size (too long, too short...)
        INVALID_SIZE,
        // returned when field does not respect expected format (not XYZ...)
        INVALID_FORMAT
    }
}
