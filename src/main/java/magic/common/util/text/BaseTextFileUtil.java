package magic.common.util.text;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import magic.common.util.AbstractUtil;

/**
 * 基本文本文件/String 工具
 */
public abstract class BaseTextFileUtil extends AbstractUtil {

	public BaseTextFileUtil() throws IllegalAccessException {
	}

	/**
	 * 从源路径下读取
	 * @param filePath 源路径
	 * @param filter String 过滤器
	 * @return String
	 */
	public static String readStringFromRelativePath(String filePath, StringFilter filter) throws IOException {
		// The path is resolved from the classpath root by the class loader, so it takes no leading
		// slash.
		try (InputStream inputStream = BaseTextFileUtil.class.getClassLoader().getResourceAsStream(filePath)) {
			return readStringFromInputStream(inputStream, filter);
		}
	}

	/**
	 * 从源路径下读取为 JSONObject
	 * @param filePath 源路径
	 * @param filter String 过滤器
	 * @return JSONObject
	 */
	public static JSONObject readJSONObjectFromRelativePath(String filePath, StringFilter filter) throws IOException {
		String str = readStringFromRelativePath(filePath, filter);
		return JSON.parseObject(str);
	}

	/**
	 * 从源路径下读取为 JSONArray
	 * @param filePath 源路径
	 * @param filter String 过滤器
	 * @return JSONArray
	 */
	public static JSONArray readJSONArrayFromRelativePath(String filePath, StringFilter filter) throws IOException {
		String str = readStringFromRelativePath(filePath, filter);
		return JSON.parseArray(str);
	}

	/**
	 * 从源路径下读取为 JavaBean 可处理单层或多层结构
	 * @param clazz JavaBean Class
	 * @param filePath 源路径
	 * @param filter String 过滤器
	 * @return JavaBean 实例
	 */
	public static <T> T readObjectFromRelativePath(Class<T> clazz, String filePath, StringFilter filter) throws IOException {
		JSONObject object = readJSONObjectFromRelativePath(filePath, filter);
		return JSON.toJavaObject(object, clazz);
	}

	/**
	 * 从源路径下读取为 JavaBean 集合 可处理单层或多层结构
	 * @param clazz JavaBean Class
	 * @param filePath 源路径
	 * @param filter String 过滤器
	 * @return JavaBean 集合
	 */
	public static <T> List<T> readObjectListFromRelativePath(Class<T> clazz, String filePath, StringFilter filter) throws IOException {
		JSONArray array = readJSONArrayFromRelativePath(filePath, filter);
		// Every array element must be a JSON object, or the cast throws ClassCastException. A JSON
		// array of numbers or strings cannot be read this way.
		return array.stream().map(e -> ((JSONObject) e).toJavaObject(clazz)).collect(Collectors.toList());
	}

	/**
	 * 从绝对路径下读取
	 * @param filePath 绝对路径
	 * @param filter String 过滤器
	 * @return String
	 */
	public static String readStringFromTextFile(String filePath, StringFilter filter) throws IOException {
		try (InputStream inputStream = new FileInputStream(filePath)) {
			return readStringFromInputStream(inputStream, filter);
		}
	}

	/**
	 * 从绝对路径下读取为 JSONObject
	 * @param filePath 绝对路径
	 * @param filter String 过滤器
	 * @return JSONObject
	 */
	public static JSONObject readJSONObjectFromTextFile(String filePath, StringFilter filter) throws IOException {
		String str = readStringFromTextFile(filePath, filter);
		return JSON.parseObject(str);
	}

	/**
	 * 从绝对路径下读取为 JSONArray
	 * @param filePath 绝对路径
	 * @param filter String 过滤器
	 * @return JSONArray
	 */
	public static JSONArray readJSONArrayFromTextFile(String filePath, StringFilter filter) throws IOException {
		String str = readStringFromTextFile(filePath, filter);
		return JSON.parseArray(str);
	}

	/**
	 * 从绝对路径下读取为 JavaBean 可处理单层或多层结构
	 * @param clazz JavaBean Class
	 * @param filePath 绝对路径
	 * @param filter String 过滤器
	 * @return JavaBean 实例
	 */
	public static <T> T readObjectFromTextFile(Class<T> clazz, String filePath, StringFilter filter) throws IOException {
		JSONObject object = readJSONObjectFromTextFile(filePath, filter);
		return JSON.toJavaObject(object, clazz);
	}

	/**
	 * 从绝对路径下读取为 JavaBean 集合 可处理单层或多层结构
	 * @param clazz JavaBean Class
	 * @param filePath 绝对路径
	 * @param filter String 过滤器
	 * @return JavaBean 集合
	 */
	public static <T> List<T> readObjectListFromTextFile(Class<T> clazz, String filePath, StringFilter filter) throws IOException {
		JSONArray array = readJSONArrayFromTextFile(filePath, filter);
		// Same rule as the classpath variant: every element must be a JSON object.
		return array.stream().map(e -> ((JSONObject) e).toJavaObject(clazz)).collect(Collectors.toList());
	}

	public static String readStringFromInputStream(InputStream inputStream, StringFilter filter) throws IOException {
		// Decodes as UTF-8 whatever the file's encoding. The reader is not closed here, so the
		// caller owns and closes the stream.
		BufferedReader reader = new BufferedReader (new InputStreamReader(inputStream, StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for(;;) {
			String str = reader.readLine();
			if(str == null) {break;}
			// A null filter keeps every line. Kept lines are joined with "\n", and every kept line
			// gets one, including the last. So "a\r\nb" becomes "a\nb\n". Empty input, or all
			// lines rejected, gives "".
			if(filter == null || filter.accept(str)) {
				sb.append(str);
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * 行级实体过滤器
	 */
	public interface StringFilter {
		/**
		 * Returns true to keep the line. The line arrives without its line terminator.
		 */
		boolean accept(String line);
	}

	public static void main(String[] args) throws IOException {
		String p = "C:\\Users\\demo\\Desktop\\zip.txt";
		// Drops any line containing "#" anywhere, not only at the start. So "a # b" is removed.
		String str = readStringFromTextFile(p, f -> f.indexOf("#") == -1);
		System.out.println(str);
	}

}
