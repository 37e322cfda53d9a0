package app.offline.config.resource;

import java.io.File;

/** Maps a web resource url to a file of the offline packages. */
public interface LocalResourceHandler {

    /** The local file for url, or null when the url is not served offline. */
    File findLocalResource(String url);
}
