package unnamed;

import com.pelrerix.tool.Validate;

/**
 * Validate's ID card check under the names the claim forms use.
 */
public class NameValidator extends Validate {

    public static boolean isIdCardValid(String id) {
        return isIDCard(id);
    }

    public static boolean isValidIdCard(String id) {
        return isIDCard(id);
    }
}
