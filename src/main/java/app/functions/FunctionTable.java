/*
 * Looks up function entries by index or by name through one shared table that is created lazily.
 */
package app.functions;

import java.util.Map;

public final class FunctionTable {

	private static FunctionTable instance;

	private final Map functionsByName;
	private final FunctionEntry[] functionsByIndex;

	FunctionTable(FunctionEntry[] functionsByIndex, Map functionsByName) {
		super();

		this.functionsByIndex = functionsByIndex;
		this.functionsByName = functionsByName;
	}

	public static FunctionEntry getFunctionByIndex(int index) {
		return getInstance().findByIndex(index);
	}

	private FunctionEntry findByIndex(int index) {
		// Each entry sits at its own index and gaps hold null; an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return functionsByIndex[index];
	}

	public static FunctionEntry getFunctionByName(String name) {
		return getInstance().findByName(name);
	}

	private FunctionEntry findByName(String name) {
		return (FunctionEntry) functionsByName.get(name);
	}

	private static FunctionTable getInstance() {
		// The table is built on the first lookup and reused by every later call.
		if (instance == null)
			instance = FunctionTableLoader.load();

		return instance;
	}

	public static short indexOf(String name) {
		FunctionEntry entry = getInstance().findByName(name);

		// A name with no entry yields -1.
		if (entry == null)
			return -1;

		return (short) entry.getIndex();
	}
}
