/*
 * Builds image-cache keys for files: the path alone, or the path with the last-modified time
 * appended, so that an overwritten file no longer matches its old cached entry.
 */
package app.cache;

import coil.key.Keyer;
import coil.request.Options;

import java.io.File;

public final class FileKeyer implements Keyer<File> {
	public final boolean useLastModified;
	
	public FileKeyer(boolean useLastModified) {
		this.useLastModified = useLastModified;
	}
	
	@Override
	public final String key(File obj, Options imageOptions) {
		File file = (File) obj;
		// When enabled, the modification time becomes part of the key
		if (useLastModified) {
			StringBuilder sb = new StringBuilder();
			// For example, path /img/a.png last modified at 5000 gives the key /img/a.png:5000.
			sb.append(file.getPath());
			sb.append(':');
			sb.append(file.lastModified());
			return sb.toString();
		}
		return file.getPath();
	}
}
