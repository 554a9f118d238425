package unnamed;

/**
 * The same helpers as com.zw.express.tool.FileUtils (AddLostAndFoundActivity reaches writeText here).
 */
public class FileUtils extends com.zw.express.tool.FileUtils {
}
