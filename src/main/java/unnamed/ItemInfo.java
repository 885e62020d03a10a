package unnamed;

import java.io.Serializable;

/**
 * One row of the backup file list: a file or folder, or the "Parent Directory" row (whose
 * lastModified is null). Natural order is by file name, ignoring case.
 */
public class ItemInfo implements Comparable<ItemInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    private final String parentName;
    private final String fileName;
    private final String label;
    private final String path;
    private final String type;
    private final Long lastModified;

    public ItemInfo(String parentName, String fileName, String label, String path, String type, Long lastModified) {
        this.parentName = parentName;
        this.fileName = fileName;
        this.label = label;
        this.path = path;
        this.type = type;
        this.lastModified = lastModified;
    }

    public String getFileName() { return fileName; }
    public String getLabel() { return label; }
    public String getPath() { return path; }
    public String getType() { return type; }
    public Long getLastModified() { return lastModified; }

    @Override
    public int compareTo(ItemInfo other) {
        return fileName.compareToIgnoreCase(other.fileName);
    }
}
