/*
 * A text style resolver holding one default CustomHandler.
 */
package text

import custom.CustomHandler

class TextStyleResolver(val defaultCustomHandler: CustomHandler)
