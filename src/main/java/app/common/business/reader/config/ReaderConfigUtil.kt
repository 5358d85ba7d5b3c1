package app.common.business.reader.config

import app.reader.common.ReaderStyles

/** The reader's settings as the book end reads them: night mode follows the reader's styles. */
object ReaderConfigUtil {
    @JvmStatic
    fun isNightEnabled(): Boolean = ReaderStyles.isNightEnabled()
}
