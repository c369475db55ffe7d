/*
 * Resolves design fonts and colors once, during construction, from the "Design" configuration
 * entry. Fonts pass through getFont, which either loads each configured typeface or uses a
 * built-in size with the default typeface. Color strings are parsed, with a fixed hex default when
 * no configuration exists. getColor only looks up these stored values by name.
 */
package ch.clx.map.design

import android.app.Application
import android.content.res.Resources
import android.graphics.Typeface

import ch.clx.map.logging.ILogger
import ch.clx.map.nativedesign.INativeDesignConfigurationProvider

internal class DesignProvider(
    colorParser: IColorParser,
    configurationProvider: INativeDesignConfigurationProvider,
    private val application: Application,
    private val fontLoader: IFontLoader,
    private val logger: ILogger,
) : IDesignProvider {

    /**
     * Must stay above the properties below, because Kotlin initializes them in declaration order
     * and each of them reads this value.
     */
    private val config: NativeDesignConfiguration? =
        configurationProvider.get("Design", NativeDesignConfiguration::class.java)

    override val titleFont: DesignFont = getFont(config?.fonts?.title, 32, false)
    override val subtitleBoldFont: DesignFont = getFont(config?.fonts?.subtitleBold, 24, false)
    override val subtitleRegularFont: DesignFont = getFont(config?.fonts?.subtitleRegular, 24, false)
    override val subtitleSmallFont: DesignFont = getFont(config?.fonts?.subtitleSmall, 18, false)
    override val copyTextBoldFont: DesignFont = getFont(config?.fonts?.copyTextBold, 16, false)
    override val copyTextFont: DesignFont = getFont(config?.fonts?.copyText, 16, false)
    override val smallTextBoldFont: DesignFont = getFont(config?.fonts?.smallTextBold, 15, false)
    override val smallLabelFont: DesignFont = getFont(config?.fonts?.smallLabel, 12, false)

    override val primaryColor: Int = colorParser.parse(config?.colors?.primaryColor ?: "#ffa814")
    override val secondaryColor: Int = colorParser.parse(config?.colors?.secondaryColor ?: "#666666")
    override val textColor: Int = colorParser.parse(config?.colors?.textColor ?: "#666666")
    override val neutralColor: Int = colorParser.parse(config?.colors?.neutralColor ?: "#f5f5f5")
    override val backgroundColor: Int = colorParser.parse(config?.colors?.backgroundColor ?: "#ffffff")

    private fun getFont(fontAttributes: DesignFontAttributesConfiguration?, defaultSize: Int,
                        defaultUpperCase: Boolean): DesignFont {
        // A missing entry uses the caller's defaults; for example, no title entry gives size 32,
        // the default typeface and no upper case.
        return if (fontAttributes != null) {
            // Only a missing font resource is caught; then the typeface falls back to the default
            // while the configured size and case are kept.
            val font = try {
                fontLoader.load(application, fontAttributes.fileName)
            } catch (e: Resources.NotFoundException) {
                logger.logError("Couldn't find font: [" + fontAttributes.fileName + "]. Default font will be applied.")
                Typeface.DEFAULT
            }

            DesignFont(fontAttributes.size, font, fontAttributes.upperCase)
        } else {
            DesignFont(defaultSize, Typeface.DEFAULT, defaultUpperCase)
        }
    }

    /**
     * Matching is exact and case-sensitive, so any other name, such as "PrimaryColor", throws.
     */
    override fun getColor(color: String): Int = when (color) {
        "secondaryColor" -> secondaryColor
        "primaryColor" -> primaryColor
        "textColor" -> textColor
        "neutralColor" -> neutralColor
        "backgroundColor" -> backgroundColor
        else -> throw IllegalArgumentException("Invalid design color: $color")
    }
}
