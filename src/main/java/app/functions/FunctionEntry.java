/*
 * Holds one function's fixed description (index, name, argument bounds, flag byte and data bytes)
 * as an immutable value that only code in this package can create.
 */
package app.functions;

public final class FunctionEntry {

	private final int index;
	private final int minArgs;
	private final int maxArgs;
	private final byte flags;
	private final String name;
	private final byte[] data;

	FunctionEntry(int index, String name, int minArgs, int maxArgs, byte flags, byte[] data) {
		super();

		this.index = index;
		this.name = name;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
		this.flags = flags;
		this.data = data;
	}

	public int getIndex() {
		return index;
	}

	public int getMaxArgs() {
		return maxArgs;
	}

	public int getMinArgs() {
		return minArgs;
	}

	public String getName() {
		return name;
	}

	public byte[] getData() {
		// Returns a copy, so callers cannot change the stored bytes through the result.
		return (byte[]) data.clone();
	}

	public byte getFlags() {
		return flags;
	}

	public boolean isFixedArity() {
		return minArgs == maxArgs;
	}

	public boolean isVariadic() {
		// True only when maxArgs is exactly 30, whatever minArgs is.
		return 30 == maxArgs;
	}

	@Override
	public String toString() {
		return new StringBuffer(64).append(FunctionEntry.class.getName()).append(" [").append(index).append(" ").append(name).append("]")
			.toString();
	}
}
