package unnamed;

import com.pelrerix.tool.Validate;

/**
 * 证件号（身份证号码）校验
 */
public class NameValidator {
    public static boolean isValid(String id) {
        return Validate.isIDCard(id);
    }
}
