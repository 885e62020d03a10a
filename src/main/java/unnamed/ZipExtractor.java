package unnamed;

import java.io.File;
import java.util.ArrayList;

public class ZipExtractor {
    // Extracts the entries with the given extensions (app.calls2.ZipExtractor.unzip).
    public static ArrayList<File> b(String zipPath, String destinationDirectory, long maxUnzippedSize, String[] allowedExtensions) {
        return app.calls2.ZipExtractor.unzip(zipPath, destinationDirectory, maxUnzippedSize, allowedExtensions);
    }
}
