package unnamed;

/**
 * FileUtils.writeText under the name the search-for-things form uses: appends text to dir/fileName.
 */
public class TextFileWriter {

    public static void append(String text, String dir, String fileName) {
        FileUtils.writeText(text, dir, fileName);
    }
}
