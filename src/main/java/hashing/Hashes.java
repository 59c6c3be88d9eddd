package hashing;

/** One step of a data class's hashCode: adds a field's hash (0 for null), then multiplies. */
public final class Hashes {
    private Hashes() {
    }

    public static int combine(Object field, int result, int multiplier) {
        // For example, field hash 5, result 2 and multiplier 31 give 217. Overflow wraps around.
        return (result + (field == null ? 0 : field.hashCode())) * multiplier;
    }
}
