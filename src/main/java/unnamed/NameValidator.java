package unnamed;

import com.pelrerix.tool.Validate;

import java.util.regex.Pattern;

/**
 * Input checks: Validate's ID card check under the names the claim forms use; and 输入检查：
 * 号码（数字，末位可为 X）须是有效的身份证号，姓名等文字只能由文字和数字（及姓名中的间隔号）组成，不含符号和空白
 */
public class NameValidator extends Validate {

    private static final Pattern PLAIN = Pattern.compile("[\\p{L}\\p{N}·]+");

    public static boolean isIdCardValid(String id) {
        return isIDCard(id);
    }

    public static boolean isValidIdCard(String id) {
        return isIDCard(id);
    }

    public static boolean isValid(String text) {
        if (text != null && text.matches("\\d+[Xx]?")) {
            return isIDCard(text);
        }
        return text != null && PLAIN.matcher(text).matches();
    }
}
