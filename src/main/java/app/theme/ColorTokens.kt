/*
 * Holds the app's colour values in one object, where many names share the same few colours.
 * Top-level getters below give screens further names for them. Members declared with get() read
 * the token on each access, while plain vals store the value once at initialisation.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** The app's colours: text is dark on the white pages, accents are blue, prices orange. */
object ColorTokens {
    /**
     * primary, secondary, indicatorColor and buttonBackground are separate literals with the same
     * blue, so changing one leaves the others as they are.
     */
    val primary = Color(0xFF4387FF)
    val primaryDark = Color(0xFF1F5FD1)
    val primaryLight = Color(0xFF2F7BF5)
    val secondary = Color(0xFF4387FF)
    val tertiaryDark = Color(0xFF3478F6)
    val indicatorColor = Color(0xFF4387FF)
    val linkColor = Color(0xFF2F6FE4)
    /**
     * Holds the same colour as linkColor under a second name.
     */
    val link = linkColor
    val buttonBackground = Color(0xFF4387FF)
    val gradientStart = Color(0xFF5B9BFF)
    val gradientEnd = Color(0xFF2F6BEB)
    val cardAccent = Color(0xFFEFF6FE)
    /**
     * price and textAccent are separate literals with the same orange.
     */
    val price = Color(0xFFF67358)
    val errorDark = Color(0xFFEE5730)

    val textPrimary = Color(0xFF2E2E2E)
    val textSecondary = Color(0xFF666666)
    val textAccent = Color(0xFFF67358)
    val textHint = Color(0xFF999999)
    /**
     * The JvmName is needed because TextHint and textHint would both compile to a getter named
     * getTextHint.
     */
    @get:JvmName("getTextHintAlias") val TextHint get() = textHint
    val textColor = textPrimary
    val titleText = textPrimary
    val titleTextColor get() = titleText
    val outlinedButtonTextColor get() = primary
    val outlineDark = textPrimary
    val onBackground = textPrimary
    val onSurface = textPrimary
    val onPrimaryContainer = textPrimary
    val backgroundLight = Color(0xFF3D3D3D)
    val surfaceLight = Color(0xFF3D3D3D)
    val onSurfaceVariant = textSecondary
    val surfaceVariantDark = textSecondary
    val secondaryText = Color(0xFF8A8A8A)
    val secondaryTextColor = secondaryText
    val inverseSurface = Color(0xFF8A8A8A)
    val inverseOnSurface = Color(0xFFE2E2E2)
}

// The loose names the screens import: each is the ColorTokens colour beside it.
val surfaceVariantDark get() = ColorTokens.surfaceVariantDark
val defaultBlack get() = ColorTokens.textPrimary
val MembershipSystemUrlColor get() = ColorTokens.linkColor
/**
 * Returns the whole ColorTokens object, not a single colour.
 */
val ThemeColors get() = ColorTokens
val ColorPrimary get() = ColorTokens.primary
val ColorText get() = ColorTokens.textPrimary
val PrimaryColor get() = ColorTokens.primary
/**
 * The JvmName is needed because this getter and PrimaryColor's would both be named getPrimaryColor
 * on the JVM.
 */
@get:JvmName("getPrimaryColorAlias") val primaryColor get() = ColorTokens.primary
val TextColor get() = ColorTokens.textPrimary
val HintColor get() = ColorTokens.textHint
val LinkColor get() = ColorTokens.linkColor
val LinkTextColor get() = ColorTokens.linkColor
val BodyTextColor get() = ColorTokens.textPrimary
val HintTextColor get() = ColorTokens.textHint
val ProgressTextColor get() = ColorTokens.primary
val PromptTextColor get() = ColorTokens.textSecondary
