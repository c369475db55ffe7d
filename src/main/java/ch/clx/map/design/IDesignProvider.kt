package ch.clx.map.design

/**
 *  Contains the design configurations.
 */
interface IDesignProvider {
	/**
	 * The title [DesignFont].
	 */
	val titleFont: DesignFont

	/**
	 * The bold subtitle [DesignFont].
	 */
	val subtitleBoldFont: DesignFont

	/**
	 * The regular subtitle [DesignFont].
	 */
	val subtitleRegularFont: DesignFont

	/**
	 * The small subtitle [DesignFont].
	 */
	val subtitleSmallFont: DesignFont

	/**
	 * The bold copy text [DesignFont].
	 */
	val copyTextBoldFont: DesignFont

	/**
	 * The regular copy text [DesignFont].
	 */
	val copyTextFont: DesignFont

	/**
	 * The bold small text [DesignFont].
	 */
	val smallTextBoldFont: DesignFont

	/**
	 * The small label [DesignFont].
	 */
	val smallLabelFont: DesignFont

	/**
	 * The primary color.
	 */
	val primaryColor: Int

	/**
	 * The secondary color.
	 */
	val secondaryColor: Int

	/**
	 * The text color.
	 */
	val textColor: Int

	/**
	 * The neutral color.
	 */
	val neutralColor: Int

	/**
	 * The background color.
	 */
	val backgroundColor: Int

	/**
	 * Get the color of the given string.
	 */
	fun getColor(color: String): Int
}
