package unnamed;

import java.util.regex.Pattern;

/**
 * 输入检查：姓名、证件号等只能由文字和数字（及姓名中的间隔号）组成，不含符号和空白
 */
public class NameValidator {

    private static final Pattern PLAIN = Pattern.compile("[\\p{L}\\p{N}·]+");

    public static boolean isValid(String text) {
        return text != null && PLAIN.matcher(text).matches();
    }
}
