/*
 * Collects function entries keyed by both name and index and rejects duplicates unless replacement
 * is allowed, then turns them into a FunctionTable backed by an index-addressed array.
 */
package app.functions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class FunctionTableBuilder {

	private final Map entriesByName;
	private final Map entriesByIndex;
	private final Set overridable;

	private int maxIndex;

	public FunctionTableBuilder(int capacity) {
		super();

		maxIndex = -1;

		// Sizing at 1.5 times the expected count keeps that many entries under HashMap's default
		// 0.75 load factor; for example, 100 expected entries request a capacity of 150.
		entriesByName = new HashMap((capacity * 3) / 2);
		entriesByIndex = new HashMap((capacity * 3) / 2);
		overridable = new HashSet();
	}

	public void addEntry(int index, String name, int minArgs, int maxArgs, byte flags, byte[] data, boolean allowOverride) {
		FunctionEntry entry = new FunctionEntry(index, name, minArgs, maxArgs, flags, data);

		Integer key = Integer.valueOf(index);
		if (index > maxIndex)
			maxIndex = index;

		FunctionEntry existing = (FunctionEntry) entriesByName.get(name);
		if (existing != null) {
			// Replacement needs allowOverride on this call and needs the new entry's index to have
			// been added earlier with allowOverride. Adding index 5 and then index 7 under one
			// name throws even when both calls allow override, because index 7 was never marked.
			if (!allowOverride || !overridable.contains(key))
				throw new RuntimeException("Multiple entries for function name '" + name + "'");

			entriesByIndex.remove(Integer.valueOf(existing.getIndex()));
		}

		existing = (FunctionEntry) entriesByIndex.get(key);
		if (existing != null) {
			if (!allowOverride || !overridable.contains(key))
				throw new RuntimeException("Multiple entries for function index (" + index + ")");

			entriesByName.remove(existing.getName());
		}

		if (allowOverride)
			overridable.add(key);

		entriesByIndex.put(key, entry);
		entriesByName.put(name, entry);
	}

	public FunctionTable build() {
		int nFuncs = entriesByName.size();
		FunctionEntry[] functionsByName = new FunctionEntry[nFuncs];
		entriesByName.values().toArray(functionsByName);

		FunctionEntry[] functionsByIndex = new FunctionEntry[maxIndex + 1];
		for (int i = 0; i < nFuncs; ++i) {
			FunctionEntry entry = functionsByName[i];
			functionsByIndex[entry.getIndex()] = entry;
		}

		return new FunctionTable(functionsByIndex, entriesByName);
	}
}
