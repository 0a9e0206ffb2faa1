/*
 * Prefixes any string with the letter g, so abc becomes gabc.
 */
package membership

internal object KeyPrefixer: Function1<String, String> {

    override fun invoke(it: String): String = "g$it"
}
