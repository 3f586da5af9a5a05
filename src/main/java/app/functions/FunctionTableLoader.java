/*
 * Reads the function list resource from POI's classpath beside FunctionMetadataRegistry, one line
 * at a time. Each line's columns become the arguments of FunctionTableBuilder.addEntry, and the
 * built table is returned. A missing resource raises IllegalStateException, read errors are
 * rethrown unchecked, and a malformed number fails in Integer.parseInt.
 */
package app.functions;

import org.apache.poi.ss.formula.function.FunctionMetadataRegistry;
import org.apache.poi.ss.formula.ptg.Ptg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Builds the FunctionTable from the function list that Apache POI ships beside its function
 * registry: one tab-separated line per function (index, name, minimum and maximum argument
 * count, return class, argument classes, volatile flag, footnote flag). A footnoted entry may be
 * replaced by a later line for the same function.
 */
final class FunctionTableLoader {

	private static final String METADATA_FILE = "functionMetadata.txt";

	private FunctionTableLoader() {
	}

	static FunctionTable load() {
		FunctionTableBuilder builder = new FunctionTableBuilder(400);
		try (InputStream stream = FunctionMetadataRegistry.class.getResourceAsStream(METADATA_FILE)) {
			if (stream == null)
				throw new IllegalStateException("resource '" + METADATA_FILE + "' not found");
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				// Skips empty lines, lines starting with '#', and lines of only whitespace.
				if (line.isEmpty() || line.charAt(0) == '#' || line.trim().isEmpty())
					continue;
				// The -1 limit keeps trailing empty columns, so an empty eighth column still
				// exists. The footnote flag is true only when that column is present and not
				// empty.
				String[] parts = line.split("\t", -1);
				builder.addEntry(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
						classCode(parts[4]), classCodes(parts[5]), parts.length > 7 && !parts[7].isEmpty());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return builder.build();
	}

	/** "-" (or nothing) gives no classes; a closing "..." repeats the last class and is dropped. */
	private static byte[] classCodes(String codes) {
		String[] names = codes.trim().split(" ");
		int count = names.length;
		// "V R ..." gives two classes, VALUE then REF, while "..." alone leaves count 0 and no
		// classes.
		if ("...".equals(names[count - 1]))
			count--;
		if (count == 0 || names[0].isEmpty() || "-".equals(names[0]))
			return new byte[0];
		byte[] result = new byte[count];
		for (int i = 0; i < count; i++)
			result[i] = classCode(names[i]);
		return result;
	}

	private static byte classCode(String name) {
		switch (name) {
			case "V":
				return Ptg.CLASS_VALUE;
			case "R":
				return Ptg.CLASS_REF;
			case "A":
				return Ptg.CLASS_ARRAY;
			default:
				// Any other letter, or an empty return-class column, stops the whole load.
				throw new IllegalArgumentException("Unexpected operand class '" + name + "'");
		}
	}
}
