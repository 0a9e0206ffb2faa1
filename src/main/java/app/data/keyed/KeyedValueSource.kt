/*
 * Pairs a string key with a value that may be null.
 */
package app.data.keyed

public interface KeyedValueSource {
    fun getKey(): String
    fun getValue(): Any?
}
