package common;

import app.storage.AppPaths;

/**
 * The slideshow service's name for AppPaths.
 */
public class AppDirs extends AppPaths {
}
