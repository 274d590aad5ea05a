/*
 * Reads text by file path and by classpath-relative name, with a line filter, and checks the
 * results. Text comes back as a string, fastjson JSONObject or JSONArray, or Person objects bound
 * from the JSON. The person.json and people.json fixtures are classpath resources.
 */
package magic.common.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import magic.common.util.text.BaseTextFileUtil.StringFilter;

public class BaseTextFileUtilTest {

	/**
	 * Lines starting with "#" are dropped before the lines are joined.
	 */
	private static final StringFilter NO_COMMENT = line -> !line.startsWith("#");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Public static classes with public fields let fastjson create them and fill the nested
	 * "address" object by reflection.
	 */
	public static class Address {
		public String city;
	}

	public static class Person {
		public String name;
		public Address address;
	}

	private static String resourceFile(String name) throws Exception {
		// Going through toURI turns the URL's percent-escapes, such as spaces, back into a real
		// file path.
		return new File(BaseTextFileUtilTest.class.getClassLoader().getResource(name).toURI()).getPath();
	}

	private static void assertTom(Person person) {
		assertEquals("Tom", person.name);
		assertEquals("Paris", person.address.city);
	}

	private static void assertPeople(List<Person> people) {
		assertEquals(2, people.size());
		assertTom(people.get(0));
		assertEquals("Ann", people.get(1).name);
		// A person with no address keeps the field null instead of getting an empty Address.
		assertNull(people.get(1).address);
	}

	@Test
	public void readTextFileWithFilter() throws Exception {
		File file = folder.newFile("a.txt");
		// The file has no final newline and holds non-ASCII text written as UTF-8.
		Files.write(file.toPath(), "a\n#b\n城市".getBytes(StandardCharsets.UTF_8));

		// Each kept line gets "\n" added, the last one too, and the non-ASCII line reads back
		// unchanged.
		assertEquals("a\n城市\n", BaseTextFileUtil.readStringFromTextFile(file.getPath(), NO_COMMENT));
		// A null filter keeps every line.
		assertEquals("a\n#b\n城市\n", BaseTextFileUtil.readStringFromTextFile(file.getPath(), null));
	}

	@Test
	public void readJsonFromTextFile() throws Exception {
		String person = resourceFile("person.json");
		String people = resourceFile("people.json");

		JSONObject object = BaseTextFileUtil.readJSONObjectFromTextFile(person, NO_COMMENT);
		assertEquals("Paris", object.getJSONObject("address").getString("city"));
		JSONArray array = BaseTextFileUtil.readJSONArrayFromTextFile(people, NO_COMMENT);
		assertEquals("Ann", array.getJSONObject(1).getString("name"));
		assertTom(BaseTextFileUtil.readObjectFromTextFile(Person.class, person, NO_COMMENT));
		assertPeople(BaseTextFileUtil.readObjectListFromTextFile(Person.class, people, NO_COMMENT));
	}

	@Test
	public void readJsonFromRelativePath() throws Exception {
		// The bare name resolves on the classpath to the same fixtures that resourceFile finds.
		JSONObject object = BaseTextFileUtil.readJSONObjectFromRelativePath("person.json", NO_COMMENT);
		assertEquals("Paris", object.getJSONObject("address").getString("city"));
		JSONArray array = BaseTextFileUtil.readJSONArrayFromRelativePath("people.json", NO_COMMENT);
		assertEquals("Ann", array.getJSONObject(1).getString("name"));
		assertTom(BaseTextFileUtil.readObjectFromRelativePath(Person.class, "person.json", NO_COMMENT));
		assertPeople(BaseTextFileUtil.readObjectListFromRelativePath(Person.class, "people.json", NO_COMMENT));
	}
}
