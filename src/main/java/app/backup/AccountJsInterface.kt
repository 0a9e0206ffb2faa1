/*
 * Called from a WebView's JavaScript, it cuts the quoted value after data-initial-value out of the
 * given text and passes it to onAccountIdentifier.
 */
package app.backup

import android.webkit.JavascriptInterface

class AccountJsInterface(val onAccountIdentifier: (identifier: String) -> Unit) {


    /**
     * 设置账户信息
     */
    @JavascriptInterface
    fun setAccountIdentifier(value: String?) {
        val idx = value?.indexOf("data-initial-value")
        // For data-initial-value="abc1" at index 0, start is 20; the loop reads from index 22,
        // passes the quote at 24, and end-- gives substring(20, 24) = abc1.
        val start = idx!! + "data-initial-value".length + 2
        var endChar = ""
        var end = idx

        while (endChar != "\"") {
            //找到value起始位置往后的第一个"分隔符作为结束位置
            if (end - idx > 21) {
                endChar = value!![end].toString()
            }
            end++
        }
        end--
        val id = value!!.substring(start, end)
        android.util.Log.i(
            "activity",
            "setAccountIdentifier: == $id ==",
        )

        onAccountIdentifier.invoke(
            id
        )
    }
}
