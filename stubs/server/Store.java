/*
 * Stand-in for the app's own server (which can't be had): its one in-memory store.
 * Tables of rows (each row a map of column name to text), seeded from the plain data files in
 * stubs/server/data/<table>.tsv (read from the working directory, the project root when Maven
 * runs). The first line of a data file names the columns, the first column is the row id; each
 * further line is one row, cells separated by tabs ("\n", "\t" and "\\" escapes; "#" starts a
 * comment line). A data file with only its header line declares a table that the app fills.
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
	static final Path DIR = Paths.get("stubs", "server");
	static final Path DATA = DIR.resolve("data");

	private static final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	private static final Map<String, List<String>> columns = new HashMap<>();
	/** Objects stored by OSS PUTs, by object key. */
	static final Map<String, byte[]> objects = new HashMap<>();

	private Store() {
	}

	/** Back to the seed rows: every table reloaded from its data file, uploads dropped. */
	static synchronized void reset() {
		tables.clear();
		columns.clear();
		objects.clear();
	}

	/** The live rows of a table (loaded from its data file on first use; empty if it has none). */
	static synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<>();
			List<String> cols = new ArrayList<>();
			for (String[] cells : readTsv(DATA.resolve(table + ".tsv"))) {
				if (cols.isEmpty()) {
					for (String c : cells) cols.add(c);
					continue;
				}
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < cols.size(); i++) row.put(cols.get(i), i < cells.length ? cells[i] : "");
				rows.add(row);
			}
			if (cols.isEmpty()) cols.add("c_id");
			tables.put(table, rows);
			columns.put(table, cols);
		}
		return rows;
	}

	/** The columns a table declares in its data file (the id column first). */
	static synchronized List<String> columns(String table) {
		rows(table);
		return columns.get(table);
	}

	/** Adds a row at the top (newest first), giving it the next free number in the id column. */
	static synchronized Map<String, String> insert(String table, Map<String, String> values) {
		List<Map<String, String>> rows = rows(table);
		String idCol = columns(table).get(0);
		long max = 0;
		for (Map<String, String> r : rows) {
			try {
				max = Math.max(max, Long.parseLong(r.getOrDefault(idCol, "")));
			} catch (NumberFormatException e) {
				// ids that are no numbers don't count
			}
		}
		Map<String, String> row = new LinkedHashMap<>();
		for (String c : columns(table)) row.put(c, "");
		row.putAll(values);
		if (row.get(idCol).isEmpty()) row.put(idCol, String.valueOf(max + 1));
		rows.add(0, row);
		return row;
	}

	/** Lines of a tab-separated file, split and unescaped; none if the file is absent. */
	static List<String[]> readTsv(Path file) {
		List<String[]> out = new ArrayList<>();
		if (!Files.isRegularFile(file)) return out;
		try {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] cells = line.split("\t", -1);
				for (int i = 0; i < cells.length; i++) cells[i] = unescape(cells[i].trim());
				out.add(cells);
			}
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read " + file, e);
		}
		return out;
	}

	private static String unescape(String s) {
		if (s.indexOf('\\') < 0) return s;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
