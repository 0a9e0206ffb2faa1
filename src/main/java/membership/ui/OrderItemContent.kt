/*
 * Lays out one order's row inside a ConstraintLayout supplied by the caller: a title cut from the
 * SKU name, the order number, a status icon, a dashed divider, the creation time and the amount.
 * Placement chains from the status slot at the top end. The title and order number are constrained
 * against statusRef, the divider hangs below the order number, the amount sits below the divider,
 * and the creation time follows the amount. Each constraint object is remembered with the refs it
 * reads as keys, and each element attaches its constraint through constrain, which runs
 * constrainAs in the stored scope.
 */
package membership.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorTokens
import com.ellerix.membership.api.bean.OrderBean
import app.pager.DashedLineDraw

/**
 * Holds the ConstraintLayout scope, so invoke must run where that scope is valid, and reads every
 * displayed value from order during composition.
 */
class OrderItemContent(
    private val scope: ConstraintLayoutScope,
    private val onBack: () -> Unit,
    private val order: OrderBean
) {
    /**
     * modifier.constrainAs(ref, constraint) in scope.
     */
    private fun constrain(
        modifier: Modifier,
        ref: ConstrainedLayoutReference,
        constraint: (ConstrainScope) -> Unit
    ): Modifier = with(scope) { modifier.constrainAs(ref, constraint) }

    /**
     * Creates refs, then emits the elements in turn; because constraints point at other elements'
     * refs, moving one element can shift the ones chained after it.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            val (titleRef, orderNoRef, statusRef, dividerRef, createdAtRef, amountRef) = createRefs()
            // 截取 SKU 名称中 "Line" 之后、"(CPC)" 之前的部分，出错时显示完整名称
            val parsedName = runCatching {
                // Example: "Pro Line - Monthly (CPC)" has Line at 4, so tail is " - Monthly
                // (CPC)", start becomes 2, end is 11, and the result is " Monthly ".
                // A name without "Line" fails the check, so the whole skuName is shown.
                val tail = order.skuName.substring(order.skuName.indexOf("Line").also { check(it != -1) } + 4)
                // If no "- " follows, start falls back to 0, and the increment below still skips
                // one character. Index mismatches throw inside runCatching: "Pro Line" leaves an
                // empty tail, start becomes 1 past end 0, substring throws and the full name is
                // used; "Line(CPC) - X" gives start 7 after end 0 and also falls back.
                var start = tail.indexOf("- ")
                if (start == -1) start = 0
                val cpcIndex = tail.indexOf("(CPC)")
                val end = if (cpcIndex == -1) tail.length else cpcIndex
                start++
                tail.substring(start, end)
            }
            // getOrElse turns any exception from the block, including the failed check, into the
            // unmodified skuName.
            val title = parsedName.getOrElse { order.skuName }

            val titleColor = ColorTokens.textPrimary
            val titleSize = 16.sp
            val titleWeight = FontWeight.Medium
            val modifier = Modifier

            // --- 1. 订单名称 (AnchorConstraint) ---
            // The constraint lambda is rebuilt only when statusRef changed or nothing was stored
            // yet. Otherwise the stored one is reused.
            val titleConstraint = remember(statusRef) { AnchorConstraintLambda(statusRef) }
            // Positional arguments give primary colour, 16sp, medium weight, ellipsis overflow
            // with soft wrap, and exactly one line via maxLines and minLines of 1.
            Text(
                title,
                constrain(
                    modifier,
                    titleRef,
                    titleConstraint
                ),
                titleColor,
                titleSize,
                null,
                titleWeight,
                null,
                TextUnit.Unspecified,
                null,
                null,
                TextUnit.Unspecified,
                TextOverflow.Ellipsis,
                true,
                1,
                1,
                null,
            )
            val orderNo = order.orderNo
            val textColor = ColorTokens.textSecondary
            val orderNoSize = 15.sp

            // --- 2. 订单 ID (DualAnchor) ---
            val orderNoConstraint = remember(titleRef, statusRef) { DualAnchorConstraintLambda(titleRef, statusRef) }
            // The order number uses secondary colour at 15sp with default weight, again held to a
            // single ellipsized line.
            Text(
                orderNo,
                constrain(
                    modifier,
                    orderNoRef,
                    orderNoConstraint
                ),
                textColor,
                orderNoSize,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                TextUnit.Unspecified,
                TextOverflow.Ellipsis,
                true,
                1,
                1,
                null,
            )
            val statusText = order.orderStatusText
            // The status text is lowercased before matching, so "Success" and "SUCCESS" both pick
            // the first drawable; any other text yields null and takes the fallback branch below.
            val statusPainter = when (statusText.lowercase()) {
                "success" -> painterResource(2131231073)
                "partial refund" -> painterResource(2131231072)
                "full refund" -> painterResource(2131231071)
                else -> {
                    null
                }
            }

            // --- 3. 状态图标 (EndAlign) ---
            if (statusPainter != null) {
                Image(
                    statusPainter,
                    order.orderStatusText,
                    constrain(
                        modifier.size(45.dp),
                        statusRef,
                        EndAlignConstraint
                    ),
                    Alignment.Center,
                    ContentScale.Fit,
                    DefaultAlpha,
                    null,
                )
            } else {
                // Other statuses draw no icon, but the title and order number still end at its slot.
                Box(constrain(modifier.size(45.dp), statusRef, EndAlignConstraint))
            }
            val fullWidth = modifier.fillMaxWidth()

            // --- 4. 分隔线 (OrderDividerConstraint) ---
            // The divider is anchored on orderNoRef.
            val dividerConstraint = remember(orderNoRef) { OrderDividerConstraint(orderNoRef) }

            // The dashed line gets the full-width modifier, and its constraint places it 12dp
            // lower with 26dp side margins, filling the width between them.
            DashedLineDraw.drawDashedLine(
                constrain(
                    fullWidth,
                    dividerRef,
                    dividerConstraint
                ),
            )

            // --- 5. "下单时间:" + 时间 ---
            val createdAtBuilder = AnnotatedString.Builder()
            // The label is a string resource followed by one space, so it keeps the Text's
            // secondary colour while only the time after it gets the primary-colour span.
            createdAtBuilder.append(stringResource(2131755327) + " ")
            val createdAtStyle = createdAtBuilder.pushStyle(SpanStyle(titleColor))
            try {
                createdAtBuilder.append(order.createdAt)
            } finally {
                // Runs in finally so the index from pushStyle always reaches pop, even if
                // appending createdAt throws.
                createdAtBuilder.pop(createdAtStyle)
            }
            val createdAtText = createdAtBuilder.toAnnotatedString()

            val createdAtSize = 15.sp

            // --- 6. 下单时间 (CreatedAtConstraint) ---
            // The created time is placed against amountRef, so it depends on the amount item.
            val createdAtConstraint = remember(amountRef) { CreatedAtConstraint(amountRef) }
            // The created time is capped at one ellipsized line, and its width fills the space
            // between the parent's start and the amount.
            Text(
                createdAtText,
                constrain(
                    modifier,
                    createdAtRef,
                    createdAtConstraint
                ),
                textColor,
                createdAtSize,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                TextUnit.Unspecified,
                TextOverflow.Ellipsis,
                true,
                1,
            )

            // --- 7. 订单总价 (AmountConstraint) ---
            val amountBuilder = AnnotatedString.Builder()
            // Only the amount itself gets this 20sp accent span, with the same medium weight as
            // the title.
            val amountStyle = amountBuilder.pushStyle(
                SpanStyle(
                    ColorTokens.textAccent,
                    20.sp,
                    titleWeight
                )
            )
            try {
                amountBuilder.append(order.amount)
            } finally {
                amountBuilder.pop(amountStyle)
            }
            // The currency code is appended after pop, so it falls back to the Text's 14sp
            // secondary style; "9.99" and "USD" render as "9.99 USD" with only "9.99" enlarged.
            amountBuilder.append(" " + order.currencyCode)
            val amountText = amountBuilder.toAnnotatedString()
            val amountSize = 14.sp
            // Rebuilt only when dividerRef changes; the amount's top sits 12dp under the divider,
            // 22dp from the parent's end.
            val amountConstraint = remember(dividerRef) { AmountConstraint(dividerRef) }
            // Clip rather than Ellipsis cuts an overlong amount at the edge with no ellipsis, on a
            // single line.
            Text(
                amountText,
                constrain(
                    modifier,
                    amountRef,
                    amountConstraint
                ),
                textColor,
                amountSize,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                TextUnit.Unspecified,
                TextOverflow.Clip,
                true,
                1,
            )
        }
    }
}
