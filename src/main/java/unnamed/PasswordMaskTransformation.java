package unnamed;

import android.text.method.ReplacementTransformationMethod;

/**
 * 号码输入框：小写字母显示为大写（身份证末位 x、车牌字母）；normalize 把输入转成同样的大写
 */
public class PasswordMaskTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }

    public static String normalize(String s) {
        return s == null ? null : s.toUpperCase();
    }
}
