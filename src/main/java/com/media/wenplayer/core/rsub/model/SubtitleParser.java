package com.media.wenplayer.core.rsub.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bad content is reported as SubtitleParsingException and read failures as IOException, so callers
 * can handle the two cases separately.
 */
public interface SubtitleParser {
	/**
	 * Parses the input stream and returns a SubtitleObject
	 *
	 * @param input is the stream which should be parsed
	 * @return a fully populated {@link SubtitleObject}
	 * @throws SubtitleParsingException occurs when a subtitle could not be parsed
	 * @throws IOException              occurs when an error occurs while processing the input stream
	 */
	public SubtitleObject parse(InputStream input) throws SubtitleParsingException, IOException;

	/**
	 * Parses the input stream and returns a SubtitleObject
	 *
	 * @param input        is the stream which should be parsed
	 * @param ignoreErrors set to true if the parser should try ignore all caught errors
	 * @return a fully populated {@link SubtitleObject}
	 * @throws SubtitleParsingException occurs when a subtitle could not be parsed
	 * @throws IOException              occurs when an error occurs while processing the input stream
	 */
	public SubtitleObject parse(InputStream input, boolean ignoreErrors) throws SubtitleParsingException, IOException;
}
