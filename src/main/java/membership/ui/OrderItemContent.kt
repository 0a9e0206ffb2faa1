package membership.ui

import a0.a2_2
import app.theme.ColorTokens
import c2.FontWeight
import com.ellerix.membership.api.bean.OrderBean
import j0.f2_2
import j2.n_2
import l0.Composer
import m2.ConstrainScope
import m2.ConstraintLayoutScope
import app.pager.DashedLineDraw
import u1.c_2
import u1.e_2
import w0.Modifier
import x.t1_2
import x1.AnnotatedString
import x1.SpanStyle

/**
 * Draws one order row: title, order number, optional status icon, dashed divider, amount and
 * creation time, each constrained to a ref from scope.
 */
class OrderItemContent(
    private val scope: ConstraintLayoutScope,
    private val onBack: () -> Unit,
    private val order: OrderBean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when (changed and 11) xor 2 is 0 and composer.q() is true. For
        // example, changed = 3 gives 1, so the body runs.
        if ((changed and 11) xor 2 != 0 || !composer.q()) {
            scope.d()
            val refs = scope.c()
            // Each item is constrained against the ref of another: status, then title, order
            // number, divider, amount and created time.
            val titleRef = refs.a()
            val orderNoRef = refs.b()
            val statusRef = refs.c()
            val dividerRef = refs.d()
            val createdAtRef = refs.e()
            val amountRef = refs.f()
            // 截取 SKU 名称中 "Line" 之后、"(CPC)" 之前的部分，出错时显示完整名称
            val parsedName = runCatching {
                // Example: "Pro Line - Monthly (CPC)" has Line at 4, so tail is " - Monthly
                // (CPC)", start becomes 2, end is 11, and the result is " Monthly ".
                val tail = order.skuName.substring(order.skuName.indexOf("Line") + 4)
                var start = tail.indexOf("- ")
                if (start == -1) start = 0
                val cpcIndex = tail.indexOf("(CPC)")
                val end = if (cpcIndex == -1) tail.length else cpcIndex
                start++
                tail.substring(start, end)
            }
            // Any exception in the block, such as start past end, shows the unparsed skuName
            // instead.
            val title = parsedName.getOrElse { order.skuName }

            val titleColor = ColorTokens.textPrimary
            val titleSize = n_2.b(16)
            val titleWeight = FontWeight.g
            val modifier = Modifier.a_2.a

            // --- 1. 订单名称 (AnchorConstraint) ---
            composer.e(1157296644)
            val titleChanged = composer.F(statusRef)
            var titleConstraint = composer.f()
            // The constraint lambda is rebuilt only when statusRef changed or nothing was stored
            // yet. Otherwise the stored one is reused.
            if (titleChanged || titleConstraint === Composer.a_2.a) {
                titleConstraint = AnchorConstraintLambda(statusRef)
                composer.z(titleConstraint)
            }
            composer.C()
            f2_2.c(
                title,
                ConstraintLayoutScope.a(
                    modifier,
                    titleRef,
                    titleConstraint as (ConstrainScope) -> Unit
                ),
                titleColor,
                titleSize,
                null,
                titleWeight,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                null,
                null,
                composer,
                200064,
                3120,
                55248
            )
            val orderNo = order.orderNo
            val textColor = ColorTokens.textSecondary
            val orderNoSize = n_2.b(15)

            // --- 2. 订单 ID (DualAnchor) ---
            composer.e(511388516)
            // Uses or, not ||, so F is called for both refs every time.
            val orderNoChanged = composer.F(titleRef) or composer.F(statusRef)
            var orderNoConstraint = composer.f()
            if (orderNoChanged || orderNoConstraint === Composer.a_2.a) {
                orderNoConstraint = DualAnchorConstraintLambda(titleRef, statusRef)
                composer.z(orderNoConstraint)
            }
            composer.C()
            f2_2.c(
                orderNo,
                ConstraintLayoutScope.a(
                    modifier,
                    orderNoRef,
                    orderNoConstraint as (ConstrainScope) -> Unit
                ),
                textColor,
                orderNoSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                null,
                null,
                composer,
                3456,
                3120,
                55280
            )
            val statusText = order.orderStatusText
            // The comparison ignores case. Any other status yields null, and no icon is drawn.
            val statusPainter = when (statusText.lowercase()) {
                "success" -> {
                    composer.e(-2092210192)
                    val painter = c_2.a(2131231073, composer)
                    composer.C()
                    painter
                }
                "partial refund" -> {
                    composer.e(-2092210029)
                    val painter = c_2.a(2131231072, composer)
                    composer.C()
                    painter
                }
                "full refund" -> {
                    composer.e(-2092210114)
                    val painter = c_2.a(2131231071, composer)
                    composer.C()
                    painter
                }
                else -> {
                    // Every branch pairs e with C, including the empty one, so the calls stay
                    // balanced whichever status arrives.
                    composer.e(-433999102)
                    composer.C()
                    null
                }
            }
            // Opened before the null check and closed after it, so both outcomes make the same
            // pair of calls.
            composer.e(-2092209933)

            // --- 3. 状态图标 (EndAlign) ---
            if (statusPainter != null) {
                t1_2.a(
                    statusPainter,
                    order.orderStatusText,
                    ConstraintLayoutScope.a(
                        a2_2.h(modifier, 45f),
                        statusRef,
                        EndAlignConstraint
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    8,
                    120
                )
            }
            composer.C()
            val fullWidth = a2_2.e(modifier)

            // --- 4. 分隔线 (RefundIconConstraint) ---
            composer.e(1157296644)
            val dividerChanged = composer.F(orderNoRef)
            var dividerConstraint = composer.f()
            if (dividerChanged || dividerConstraint === Composer.a_2.a) {
                // The divider reuses RefundIconConstraint, anchored on orderNoRef.
                dividerConstraint = RefundIconConstraint(orderNoRef)
                composer.z(dividerConstraint)
            }
            composer.C()

            DashedLineDraw.drawDashedLine(
                ConstraintLayoutScope.a(
                    fullWidth,
                    dividerRef,
                    dividerConstraint as (ConstrainScope) -> Unit
                ),
                0.0f,
                0L,
                null,
                composer,
                0,
                14
            )

            // --- 5. "下单时间:" + 时间 ---
            composer.e(-2092209115)
            val createdAtBuilder = AnnotatedString.a_2()
            // The label text plus a trailing space stays outside the span; only createdAt gets
            // titleColor.
            createdAtBuilder.a(e_2.a(2131755327, composer) + " ")
            val createdAtStyle = createdAtBuilder.f(SpanStyle(titleColor))
            try {
                createdAtBuilder.a(order.createdAt)
            } finally {
                // Runs in finally so the index from f always reaches d, even if appending
                // createdAt throws.
                createdAtBuilder.d(createdAtStyle)
            }
            val createdAtText = createdAtBuilder.g()
            composer.C()

            val createdAtSize = n_2.b(15)

            // --- 6. 下单时间 (CreatedAtConstraint) ---
            composer.e(1157296644)
            val createdAtChanged = composer.F(amountRef)
            var createdAtConstraint = composer.f()
            if (createdAtChanged || createdAtConstraint === Composer.a_2.a) {
                // The created time is placed against amountRef, so it depends on the amount item.
                createdAtConstraint = CreatedAtConstraint(amountRef)
                composer.z(createdAtConstraint)
            }
            composer.C()
            f2_2.b(
                createdAtText,
                ConstraintLayoutScope.a(
                    modifier,
                    createdAtRef,
                    createdAtConstraint as (ConstrainScope) -> Unit
                ),
                textColor,
                createdAtSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                null,
                null,
                null,
                composer,
                3456,
                3120,
                120816
            )

            // --- 7. 订单总价 (AmountConstraint) ---
            val amountBuilder = AnnotatedString.a_2()
            val amountStyle = amountBuilder.f(
                SpanStyle(
                    ColorTokens.textAccent,
                    n_2.b(20),
                    titleWeight
                )
            )
            try {
                amountBuilder.a(order.amount)
            } finally {
                amountBuilder.d(amountStyle)
            }
            // Only the amount value carries size 20 and the accent color. The currency code is
            // appended after that span closes and uses size 14.
            amountBuilder.a(" " + order.currencyCode)
            val amountText = amountBuilder.g()
            val amountSize = n_2.b(14)
            composer.e(1157296644)
            val amountChanged = composer.F(dividerRef)
            var amountConstraint = composer.f()
            if (amountChanged || amountConstraint === Composer.a_2.a) {
                amountConstraint = AmountConstraint(dividerRef)
                composer.z(amountConstraint)
            }
            composer.C()
            f2_2.b(
                amountText,
                ConstraintLayoutScope.a(
                    modifier,
                    amountRef,
                    amountConstraint as (ConstrainScope) -> Unit
                ),
                textColor,
                amountSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                1,
                null,
                null,
                null,
                composer,
                3456,
                3072,
                122864
            )
            return
        }
        // Reached only when the check at the top skipped the body.
        composer.w()
    }
}
